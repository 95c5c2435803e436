// Stand-in for Mixin's annotation.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
    /**
     * One name here, where Mixin's Inject takes an array.
     */
    String method();

    At at();
}
