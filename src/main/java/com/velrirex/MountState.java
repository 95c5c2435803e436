/*
 * Holds mutable static state for the current mount, shared across the program without any
 * instance.
 */
package com.velrirex;

public class MountState {
    public static boolean isActive = false;
    public static boolean isJumpBarEnabled = false;

    public static VelriRexConfig.MountType currentType = null;

    public static double currentA = 0;
    public static double currentF = 0;
    public static double lastPhase = 0;
    public static double currentPhase = 0;

    /**
     * Puts every field back to its starting value: flags false, type null, and all numbers zero.
     */
    public static void reset() {
        isActive = false;
        isJumpBarEnabled = false;
        currentType = null;
        currentA = 0;
        currentF = 0;
        lastPhase = 0;
        currentPhase = 0;
    }
}
