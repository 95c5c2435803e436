// Stand-in for Mixin's annotation; the example merges the mixins by hand.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?> value();
}
