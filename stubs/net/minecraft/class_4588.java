// Stand-in for Minecraft's vertex consumer: records each vertex's position through the matrix, its colour and line width.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public final List<Float> lineWidths = new ArrayList<>();

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        positions.add(matrix.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    public class_4588 method_1336(int r, int g, int b, int a) {
        colors.add(a << 24 | r << 16 | g << 8 | b);
        return this;
    }

    /**
     * The normal is dropped in this stub, whereas Minecraft's vertex consumer stores it with the
     * vertex.
     */
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public class_4588 method_75298(float width) {
        lineWidths.add(width);
        return this;
    }
}
