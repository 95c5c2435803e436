// Stand-in for Minecraft's client player: the item in its main hand.
package net.minecraft;

public class class_746 extends class_1297 {
    private final class_1799 mainHand;

    public class_746(class_1799 mainHand) {
        this.mainHand = mainHand;
    }

    public class_1799 method_6047() {
        return mainHand;
    }
}
