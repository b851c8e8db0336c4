/*
 * A static flag shared across the process; resetFlag sets it back to false.
 */
package com.renrilin.stepaward.business.utils;

/** App-wide flags of the sign reward. */
public class AppFlagUtils {

    public static boolean rewardDialogShown;

    public static void resetFlag() {
        rewardDialogShown = false;
    }
}
