// Stand-in for Minecraft's block state: air, or a block with an outline shape.
package net.minecraft;

public record class_2680(boolean method_26215, class_265 shape) {
    public static final class_2680 AIR = new class_2680(true, new class_265(0));
    public static final class_2680 FULL = new class_2680(false, new class_265(1));

    /**
     * Ignores world and pos, which Minecraft's block state passes on.
     */
    public class_265 method_26218(class_1937 world, class_2338 pos) {
        return shape;
    }
}
