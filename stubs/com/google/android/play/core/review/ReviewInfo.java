/*
 * Stand-in for Play In-App Review's ReviewInfo: leave to launch the review flow.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
