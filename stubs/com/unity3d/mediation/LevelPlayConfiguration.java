/*
 * Stand-in for Unity LevelPlay's answer to a successful init.
 */
package com.unity3d.mediation;

public final class LevelPlayConfiguration {
}
