// Stand-in for Mixin's callback info.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Has no cancel(), unlike Mixin's callback info.
 */
public class CallbackInfo {
}
