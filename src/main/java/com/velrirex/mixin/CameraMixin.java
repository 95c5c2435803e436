/*
 * Raises the camera after the target's setup method (method_19321) finishes, but only when the
 * focused entity is the local player, that player is riding something and MountState.isActive is
 * set. It adds the gap between the standing eye height and the current interpolated eye height,
 * and in first person also adds a sine bob from MountState's phase and amplitude. The sum moves
 * the shadowed position vector through method_19327.
 */
package com.velrirex.mixin;

import com.velrirex.MountState;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow
    private class_243 field_18712;

    @Shadow
    private float field_18721;

    @Shadow
    private float field_18722;

    @Shadow
    protected abstract void method_19327(double x, double y, double z);

    @Inject(method = "method_19321", at = @At("TAIL"))
    public void onSetup(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        // If focusedEntity and field_1724 are both null, the first test is true, so the null check
        // that follows must stay before method_5854 is called.
        class_310 client = class_310.method_1551();

        // Safety checks
        boolean isWynnMount = focusedEntity == client.field_1724
                && client.field_1724 != null
                && client.field_1724.method_5854() != null
                && MountState.isActive;

        double extraY = 0;

        if (isWynnMount) {
            // Calculate how much we lowered by
            double currentEyeHeight = class_3532.method_16439(tickDelta, this.field_18722, this.field_18721);

            // Target standing eye height
            double standingEyeHeight = client.field_1724.method_18381(class_4050.field_18076);
            
            // Calculate the correction needed to stay relative to the drop
            extraY += (standingEyeHeight - currentEyeHeight);
        }

        if (!thirdPerson && isWynnMount) {
             double interpolatedPhase = class_3532.method_16436(tickDelta, MountState.lastPhase, MountState.currentPhase);
             // currentA 50 gives amplitude 0.5, so the bob swings between -0.5 and +0.5.
             double amplitude = MountState.currentA / 100.0;
             double bobAmount = Math.sin(interpolatedPhase) * amplitude;
             extraY += bobAmount;
        }

        // Skipped whenever isWynnMount is false, since extraY then stays 0.
        if (extraY != 0) {
            this.method_19327(this.field_18712.field_1352, this.field_18712.field_1351 + extraY, this.field_18712.field_1350);
        }
    }
}
