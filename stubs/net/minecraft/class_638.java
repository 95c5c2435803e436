// Stand-in for Minecraft's client world: its random and the particles added to it, recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public final class_5819 field_9229 = new class_5819();
    public final List<String> particles = new ArrayList<>();

    /**
     * Drops the velocity, which Minecraft passes on to the particle.
     */
    public void method_8406(class_2400 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(type.name() + " at " + x + " " + y + " " + z);
    }
}
