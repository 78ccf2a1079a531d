package com.torrora.android.sdk.bean;

/**
 * The game's role that pays; the Play billing path reads nothing from it.
 */
public class QGRoleInfo {
}
