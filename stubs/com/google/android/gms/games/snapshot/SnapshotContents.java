/*
 * Stand-in for Play Games v2's SnapshotContents: the bytes of an opened save, kept in memory.
 */
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents {
    private byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data.clone();
    }

    public byte[] readFully() throws IOException {
        return data.clone();
    }

    /**
     * Always true here, even after a commit, whereas in Play Games the answer says whether the
     * write succeeded.
     */
    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }
}
