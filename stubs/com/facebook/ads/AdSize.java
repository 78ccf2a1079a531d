/*
 * Stand-in for Meta Audience Network's banner size, in dp (-1 is the parent's width).
 */
package com.facebook.ads;

public final class AdSize {
    /**
     * Only the 50 dp banner size is defined here.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
