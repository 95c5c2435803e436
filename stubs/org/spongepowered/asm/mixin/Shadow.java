// Stand-in for Mixin's annotation.
package org.spongepowered.asm.mixin;

public @interface Shadow {
}
