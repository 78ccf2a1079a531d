/*
 * Stand-in for Play Games v2's SnapshotMetadataChange: the cover and description a commit sets.
 */
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange {
    public final Bitmap coverImage;
    public final String description;

    private SnapshotMetadataChange(Bitmap coverImage, String description) {
        this.coverImage = coverImage;
        this.description = description;
    }

    public static final class Builder {
        private Bitmap coverImage;
        private String description;

        public Builder setCoverImage(Bitmap coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(coverImage, description);
        }
    }
}
