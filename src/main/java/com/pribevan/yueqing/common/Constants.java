/*
 * Holds constant values used across the yueqing code.
 */
package com.pribevan.yueqing.common;

public class Constants {
    /** The region sent with an invite code. */
    public static final String REGION = "yueqing";
}
