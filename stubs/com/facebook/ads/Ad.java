/*
 * Stand-in for Meta Audience Network's ad: what every ad event names.
 */
package com.facebook.ads;

/**
 * Declares none of Audience Network's Ad methods, such as getPlacementId and destroy.
 */
public interface Ad {
}
