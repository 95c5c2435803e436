/*
 * Hooks the end of method_5773 on class_746 and passes the instance to
 * WynncraftMountCameraClient.onClientTick, so the mount logic runs once after each call.
 */
package com.velrirex.mixin;

import com.velrirex.WynncraftMountCameraClient;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_746.class)
public class ClientPlayerEntityMixin {

    @Inject(method = "method_5773", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {
        // Run the mount logic at the end of every player tick.
        WynncraftMountCameraClient.onClientTick((class_746) (Object) this);
    }
}
