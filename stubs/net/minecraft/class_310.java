// Stand-in for Minecraft's client (MinecraftClient): the one instance, whose world and player the host sets.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_757 field_1773 = new class_757();
    private final class_1041 window = new class_1041(427, 240);
    private final class_9779 tickCounter = new class_9779();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }
}
