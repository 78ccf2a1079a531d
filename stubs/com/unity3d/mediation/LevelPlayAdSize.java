/*
 * Stand-in for Unity LevelPlay's banner size, in dp.
 */
package com.unity3d.mediation;

public final class LevelPlayAdSize {
    /**
     * LevelPlay also defines LARGE and MEDIUM_RECTANGLE.
     */
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(320, 50);
    private final int width;
    private final int height;

    private LevelPlayAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
