// Stand-in for Minecraft's entity: position, pitch, vehicle, eye height and the sounds it plays, recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1297 {
    public double field_6014, field_6036, field_5969;
    private double x, y, z;
    public double speed;
    private final float width = 0.6f;
    public float eyeHeight = 1.62f;
    public float pitch;
    public float standingEyeHeight = 1.62f;
    public class_1297 vehicle;
    public final List<String> sounds = new ArrayList<>();

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // One tick: a rider goes where its vehicle is, anything else moves `speed` along x.
    public void method_5773() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        if (vehicle != null) setPos(vehicle.x, vehicle.y, vehicle.z);
        else x += speed;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_17681() {
        return width;
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    /**
     * Only records a text line; unlike Minecraft, no sound is played.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        sounds.add(sound.id() + " volume " + volume + " pitch " + pitch);
    }

    /**
     * Ignores the pose and returns one height, unlike Minecraft, where eye height depends on pose.
     */
    public float method_18381(class_4050 pose) {
        return standingEyeHeight;
    }
}
