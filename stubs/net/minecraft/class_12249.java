// Stand-in for Minecraft's render layers.
package net.minecraft;

public class class_12249 {
    private static final class_1921 LINES = new class_1921("lines");

    public static class_1921 method_76015() {
        return LINES;
    }
}
