// Stand-in for Minecraft's item stack: its name.
package net.minecraft;

public record class_1799(class_2561 method_7964) {
}
