// Stand-in for Minecraft's render tick counter: how far the frame is between two ticks.
package net.minecraft;

public class class_9779 {
    private final float tickProgress = 0.5f;

    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }
}
