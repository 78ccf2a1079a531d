/*
 * Stand-in for Play Games v2's Snapshot: a saved game as opened, with the version of the save it
 * was opened on (a commit made on an older version becomes a conflict).
 */
package com.google.android.gms.games.snapshot;

public final class Snapshot {
    public final String name;
    public final int baseVersion;
    private final SnapshotContents contents;
    private final SnapshotMetadata metadata;

    public Snapshot(String name, int baseVersion, byte[] data, SnapshotMetadata metadata) {
        this.name = name;
        this.baseVersion = baseVersion;
        this.contents = new SnapshotContents(data);
        this.metadata = metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
