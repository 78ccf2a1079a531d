/*
 * Stand-in for Play Games v2's SnapshotsClient: saved games kept in the application's GamesStore.
 * A commit made on an older version than the saved one (two writes that raced) is kept as a
 * conflict, which every later open reports, oldest first, until resolveConflict settles it. The
 * conflict policy is not applied: a pending conflict is always reported. The select screen is an
 * Intent that nothing answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.Map;

public final class SnapshotsClient {
    private final GamesStore store;

    SnapshotsClient(GamesStore store) {
        this.store = store;
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return store.answer(() -> new Intent("com.google.android.gms.games.stand_in.SELECT_SNAPSHOT")
                .putExtra("title", title).putExtra("allowAdd", allowAddButton)
                .putExtra("allowDelete", allowDelete).putExtra("max", maxSnapshots));
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return open(fileName, createIfNotFound, -1);
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        return store.answer(() -> {
            Saved saved = store.snapshots.get(fileName);
            if (saved == null) {
                if (!createIfNotFound) {
                    // A missing save fails here with FileNotFoundException, whereas Play Games
                    // fails the task with an ApiException whose status code means the snapshot was
                    // not found.
                    throw new FileNotFoundException("no snapshot " + fileName);
                }
                saved = new Saved(fileName, store.tick());
                store.snapshots.put(fileName, saved);
            }
            return saved.current();
        });
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        return store.answer(() -> {
            Saved saved = store.snapshots.get(snapshot.name);
            SnapshotMetadata metadata = new SnapshotMetadata(store.tick(), change.description, change.coverImage);
            byte[] bytes = snapshot.getSnapshotContents().readFully();
            // Nothing here stops the same snapshot being committed twice, whereas in Play Games a
            // commit closes the snapshot's contents.
            if (snapshot.baseVersion != saved.version) {
                saved.conflicts.add(new Snapshot(snapshot.name, snapshot.baseVersion, bytes, metadata));
            } else {
                saved.write(bytes, metadata);
            }
            return metadata;
        });
    }

    /** Saves the chosen snapshot over the conflict; the answer is the next conflict, or the save. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        return store.answer(() -> {
            for (Map.Entry<String, Saved> entry : store.snapshots.entrySet()) {
                Saved saved = entry.getValue();
                if (!saved.conflicts.isEmpty() && saved.conflictId().equals(conflictId)) {
                    saved.conflicts.poll();
                    saved.resolved++;
                    SnapshotMetadata chosen = snapshot.getMetadata();
                    saved.write(snapshot.getSnapshotContents().readFully(),
                            new SnapshotMetadata(store.tick(), chosen.description, chosen.coverImage));
                    return saved.current();
                }
            }
            throw new IllegalArgumentException("no conflict " + conflictId);
        });
    }

    /** One saved game: its bytes and version, and the commits that lost a race to it. */
    static final class Saved {
        final String name;
        byte[] data = new byte[0];
        int version;
        int resolved;
        SnapshotMetadata metadata;
        final ArrayDeque<Snapshot> conflicts = new ArrayDeque<>();

        Saved(String name, long created) {
            this.name = name;
            this.metadata = new SnapshotMetadata(created, "", null);
        }

        void write(byte[] bytes, SnapshotMetadata newMetadata) {
            data = bytes;
            metadata = newMetadata;
            version++;
        }

        String conflictId() {
            return name + "#" + resolved;
        }

        DataOrConflict<Snapshot> current() {
            Snapshot saved = new Snapshot(name, version, data, metadata);
            Snapshot conflicting = conflicts.peek();
            return conflicting == null ? new DataOrConflict<>(saved, null)
                    : new DataOrConflict<>(null, new SnapshotConflict(conflictId(), saved, conflicting));
        }
    }

    public static final class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static final class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        /** The saved snapshot. */
        public Snapshot getSnapshot() {
            return snapshot;
        }

        /** The commit that lost the race. */
        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
