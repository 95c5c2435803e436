// Stand-in for Minecraft's key binding; the host presses and releases it.
package net.minecraft;

public class class_304 {
    public boolean pressed;

    public boolean method_1434() {
        return pressed;
    }
}
