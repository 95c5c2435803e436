// Stand-in for Minecraft's camera: placed at the focused entity's interpolated eye.
package net.minecraft;

public class class_4184 {
    private class_243 field_18712 = new class_243(0, 0, 0);

    protected void method_19327(double x, double y, double z) {
        field_18712 = new class_243(x, y, z);
    }

    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        method_19327(class_3532.method_16436(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
                class_3532.method_16436(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + focusedEntity.eyeHeight,
                class_3532.method_16436(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
    }

    public class_243 method_71156() {
        return field_18712;
    }
}
