/*
 * Stand-in for Play Games v2's SnapshotMetadata: when a save was last written, and its cover and
 * description.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadata {
    private final long lastModified;
    public final String description;
    public final Bitmap coverImage;

    public SnapshotMetadata(long lastModified, String description, Bitmap coverImage) {
        this.lastModified = lastModified;
        this.description = description;
        this.coverImage = coverImage;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }
}
