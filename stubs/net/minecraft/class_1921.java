// Stand-in for Minecraft's render layer.
package net.minecraft;

public record class_1921(String name) {
}
