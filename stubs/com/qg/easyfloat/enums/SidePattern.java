/*
 * Stand-in for EasyFloat's side pattern (EasyFloat, repackaged as com.qg.easyfloat, is not served):
 * where a float settles when a drag ends.
 */
package com.qg.easyfloat.enums;

/**
 * Only RESULT_HORIZONTAL is defined here, unlike EasyFloat's SidePattern, which has more, such as
 * DEFAULT and RESULT_SIDE.
 */
public enum SidePattern {
    /** When the drag ends, the float moves to the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
