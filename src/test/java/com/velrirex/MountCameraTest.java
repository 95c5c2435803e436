/*
 * Checks that riding recognises the mount from the held item's name and loads its A, F, type and
 * jump bar flag into MountState. It also checks that the phase grows with distance ridden, and
 * where the camera sits in first and third person. Each test mounts anew with Mod.ride, ticks,
 * then reads MountState or the camera's Y after Example.frame().
 */
package com.velrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import net.minecraft.class_1297;
import net.minecraft.class_5498;

import org.junit.jupiter.api.Test;

class MountCameraTest {
    /**
     * The camera is expected at this height over the floor's top, even though world() lowers the
     * mounted player's eye to 1.0.
     */
    private static final double STANDING_EYE = 1.62;

    @Test
    void recognisesMountAndAdvancesPhaseByDistanceRidden() throws Exception {
        class_1297 mount = Mod.ride("Wynncraft Horse Whistle");
        assertTrue(MountState.isActive);
        assertEquals(VelriRexConfig.MountType.GROUND, MountState.currentType);
        assertEquals(12.0, MountState.currentA);
        assertEquals(0.09, MountState.currentF);
        assertTrue(MountState.isJumpBarEnabled);

        mount.speed = 0.5;
        for (int i = 1; i <= 3; i++) {
            Example.tick();
            // The phase grows by 2π × F × speed each tick. With F 0.09 and speed 0.5 that is about
            // 0.2827 per tick.
            assertEquals(2 * Math.PI * 0.09 * 0.5 * i, MountState.currentPhase, 1e-9);
        }
    }

    @Test
    void laterMountKeyInItemNameWins() throws Exception {
        Mod.ride("Flute Whistle");
        // "Flute Whistle" names two keys, and whistle's F of 0.09 wins because "Whistle" comes
        // later in the name.
        assertEquals(0.09, MountState.currentF);
    }

    @Test
    void itemNamingNoMountIsInactiveAndDismountingResets() throws Exception {
        Mod.ride("Diamond Sword");
        assertFalse(MountState.isActive);

        Mod.ride("Horse Whistle");
        Mod.client.field_1724.vehicle = null;
        Example.tick();
        assertFalse(MountState.isActive);
        // Dismounting also sets A back to 0.
        assertEquals(0, MountState.currentA);
    }

    @Test
    void groundMountOverAirKeepsPhaseButFlyingMountAdvancesWithoutJumpBar() throws Exception {
        class_1297 horse = Mod.ride("Horse Whistle");
        horse.setPos(0.5, 5, 0.5);
        horse.speed = 0.5;
        Example.tick();
        // A ground mount off the floor keeps its phase at 0.
        assertEquals(0, MountState.currentPhase);

        class_1297 wyvern = Mod.ride("Wyvern Flute");
        assertFalse(MountState.isJumpBarEnabled);
        wyvern.setPos(0.5, 5, 0.5);
        wyvern.speed = 0.5;
        Example.tick();
        // A flute mount flies with F 0.02, so the phase still grows, by about 0.0628 per tick.
        assertEquals(2 * Math.PI * 0.02 * 0.5, MountState.currentPhase, 1e-9);
    }

    @Test
    void firstPersonCameraSitsAtStandingEyeHeightPlusBob() throws Exception {
        class_1297 mount = Mod.ride("Horse Whistle");
        mount.speed = 0.5;
        Example.tick();
        Example.tick();
        Example.frame();
        double phase = (MountState.lastPhase + MountState.currentPhase) / 2; // the frame is half way between two ticks
        // Floor top 1, plus the standing eye height, plus a bob of amplitude 0.12.
        assertEquals(1 + STANDING_EYE + Math.sin(phase) * 0.12, cameraY(), 1e-6);
        assertNotEquals(0, Math.sin(phase), 0.01);
    }

    @Test
    void thirdPersonCameraGetsEyeHeightLiftAndKeepsItsPitchOffsetButNoBob() throws Exception {
        class_1297 mount = Mod.ride("Horse Whistle");
        Mod.client.field_1690.perspective = class_5498.THIRD_PERSON_BACK;
        Mod.client.field_1724.pitch = 30; // looking down: the camera, 4 blocks back, is 2 blocks above the eye
        mount.speed = 0.5;
        Example.tick();
        Example.tick();
        Example.frame();
        // 1 + 1.62 + 2 = 4.62, with no bob term.
        assertEquals(1 + STANDING_EYE + 2, cameraY(), 1e-6);
    }

    private static double cameraY() {
        return Mod.client.field_1773.method_19418().method_71156().field_1351;
    }
}
