// Stand-in for Minecraft's voxel shape: a box from the block's floor up to its top.
package net.minecraft;

public record class_265(double top) {
    public boolean method_1110() {
        return top <= 0;
    }

    public double method_1105(class_2350.class_2351 axis) {
        return top;
    }
}
