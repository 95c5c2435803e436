// Stand-in for Minecraft's draw context: fills go into a pixel buffer the window's size.
package net.minecraft;

public class class_332 {
    public final int width;
    public final int height;
    public final int[] pixels;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.max(0, y1); y < Math.min(height, y2); y++) {
            for (int x = Math.max(0, x1); x < Math.min(width, x2); x++) {
                pixels[y * width + x] = color;
            }
        }
    }
}
