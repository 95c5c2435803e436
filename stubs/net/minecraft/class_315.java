// Stand-in for Minecraft's game options: the jump key, whether the HUD is hidden, and the perspective.
package net.minecraft;

public class class_315 {
    public final class_304 field_1903 = new class_304();
    public boolean field_1842;
    public class_5498 perspective = class_5498.FIRST_PERSON;

    public class_5498 method_31044() {
        return perspective;
    }
}
