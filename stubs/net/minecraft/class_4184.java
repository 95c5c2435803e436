// Stand-in for Minecraft's camera: placed at the focused entity's interpolated eye; in third person moved 4 blocks back
// along the entity's pitch, of which only the height is kept (up when looking down).
package net.minecraft;

public class class_4184 {
    private class_243 field_18712 = new class_243(0, 0, 0);
    private float field_18721, field_18722;

    protected void method_19327(double x, double y, double z) {
        field_18712 = new class_243(x, y, z);
    }

    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        field_18722 = field_18721 = focusedEntity.eyeHeight;
        double back = thirdPerson ? 4 * Math.sin(Math.toRadians(focusedEntity.pitch)) : 0;
        method_19327(class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + field_18721 + back,
                class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
    }

    public class_243 method_71156() {
        return field_18712;
    }
}
