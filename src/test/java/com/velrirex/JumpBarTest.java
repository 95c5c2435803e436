/*
 * Checks the jump bar end to end through Example's tick and frame. Each test mounts with Mod.ride,
 * which resets the jump bar config to its defaults, and holds the jump key for some ticks. It then
 * reads what the next ticks played and spawned, or what one frame drew. overTicks records each
 * tick as a string of sounds and a particle count and clears both, so the lists compare tick by
 * tick.
 */
package com.velrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_332;
import net.minecraft.class_4588;
import net.minecraft.class_5498;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class JumpBarTest {
    /**
     * The expected strings for one tick: the jump sound, the same sound at pitch 1.3, and a tick
     * with nothing.
     */
    private static final String JUMP = "[jump volume 1.0 pitch 1.0], 0 particles";
    private static final String PERFECT = "[jump volume 1.0 pitch 1.3], 0 particles";
    private static final String NOTHING = "[], 0 particles";

    @Test
    void perfectReleasePlaysJumpThenParticlesThenSecondSound() throws Exception {
        Mod.ride("Horse Whistle");
        Mod.holdJump(11);
        // After 11 held ticks the release gives the jump sound, then two ticks of 10 particles,
        // then the higher-pitched sound on the fourth tick.
        assertEquals(List.of(JUMP, "[], 10 particles", "[], 10 particles", PERFECT), overTicks(4));
    }

    @Test
    void releaseOutsideWindowPlaysOnlyJumpAndInAirNothing() throws Exception {
        Mod.ride("Horse Whistle");
        Mod.holdJump(3);
        // Held for only 3 ticks, the release plays just the jump. With the mount then lifted to y
        // 5, off the floor, a release plays nothing.
        assertEquals(List.of(JUMP, NOTHING, NOTHING, NOTHING), overTicks(4));

        class_1297 mount = Mod.ride("Horse Whistle");
        Mod.holdJump(11);
        mount.setPos(0.5, 5, 0.5);
        assertEquals(List.of(NOTHING), overTicks(1));
    }

    @Test
    void disabledModeChargesNothing() throws Exception {
        Mod.ride("Horse Whistle");
        // Set after ride, since ride resets the jump bar config.
        VelriRexConfig.getInstance().jumpBar.mode = VelriRexConfig.JumpBarMode.DISABLED;
        Mod.holdJump(11);
        assertEquals(List.of(NOTHING), overTicks(1));
    }

    @Test
    void hudRingCentresOnScreenMovedByOffsets() throws Exception {
        Mod.ride("Horse Whistle");
        VelriRexConfig.getInstance().jumpBar.xOffset = 30;
        VelriRexConfig.getInstance().jumpBar.yOffset = -20;
        VelriRexConfig.getInstance().jumpBar.hudColor = "FF00FF00";
        Mod.client.field_1690.field_1903.pressed = true;
        Example.tick();
        Example.Frame frame = Example.frame();
        class_332 hud = frame.hud();
        int cx = hud.width / 2 + 30;
        int cy = hud.height / 2 - 20;
        // After one held tick the radius is 18 × 143/144 = 17.875 pixels. Every filled pixel must
        // lie within 2.5 of it around the centre moved by the offsets.
        double radius = 18 * (1 - 1 / 144.0);
        int filled = 0;
        for (int i = 0; i < hud.pixels.length; i++) {
            if (hud.pixels[i] == 0) continue;
            filled++;
            assertEquals(0xFF00FF00, hud.pixels[i]);
            // i / width gives the pixel's row.
            assertEquals(radius, Math.hypot(i % hud.width - cx, i / hud.width - cy), 2.5);
        }
        assertTrue(filled > 100);
        // With the defaults in first person, no world ring is drawn.
        assertTrue(ring(frame).positions.isEmpty());
    }

    @Test
    void worldRingLiesOnCircleRoundMountInThirdPerson() throws Exception {
        class_1297 mount = Mod.ride("Horse Whistle");
        Mod.client.field_1690.perspective = class_5498.THIRD_PERSON_BACK;
        VelriRexConfig.getInstance().jumpBar.worldColor = "80FF0000";
        Mod.client.field_1690.field_1903.pressed = true;
        Example.tick();
        Example.Frame frame = Example.frame();
        class_4588 ring = ring(frame);
        class_243 camera = Mod.client.field_1773.method_19418().method_71156();
        // 128 vertices, each about 2.979 blocks (3 × 143/144) from the mount horizontally and 0.05
        // above its Y, all relative to the camera.
        assertEquals(128, ring.positions.size());
        for (int i = 0; i < 128; i++) {
            Vector3f vertex = ring.positions.get(i);
            assertEquals(3 * (1 - 1 / 144.0), Math.hypot(vertex.x - (mount.method_23317() - camera.field_1352),
                    vertex.z - (mount.method_23321() - camera.field_1350)), 1e-4);
            assertEquals(mount.method_23318() + 0.05 - camera.field_1351, vertex.y, 1e-4);
            assertEquals(0x80FF0000, ring.colors.get(i));
            assertEquals(15, ring.lineWidths.get(i));
        }
        // In third person the HUD stays blank.
        assertTrue(isBlank(frame.hud()));
    }

    @Test
    void hiddenHudDrawsNoRingAndBadColourDrawsWhite() throws Exception {
        Mod.ride("Horse Whistle");
        // With field_1842 set, nothing is drawn on the HUD.
        Mod.client.field_1690.field_1842 = true;
        Mod.client.field_1690.field_1903.pressed = true;
        Example.tick();
        assertTrue(isBlank(Example.frame().hud()));

        Mod.client.field_1690.field_1842 = false;
        // A colour that isn't hex falls back to opaque white.
        VelriRexConfig.getInstance().jumpBar.hudColor = "not hex";
        class_332 hud = Example.frame().hud();
        assertTrue(!isBlank(hud));
        for (int pixel : hud.pixels) assertTrue(pixel == 0 || pixel == 0xFFFFFFFF);
    }

    // The sounds the player plays and the number of particles added on each of the next ticks.
    private static List<String> overTicks(int ticks) {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < ticks; i++) {
            Example.tick();
            // The sound list's text plus a count, such as "[], 10 particles".
            events.add(Mod.client.field_1724.sounds + ", " + Mod.client.field_1687.particles.size() + " particles");
            Mod.client.field_1724.sounds.clear();
            Mod.client.field_1687.particles.clear();
        }
        return events;
    }

    private static class_4588 ring(Example.Frame frame) {
        return frame.world().method_73477(class_12249.method_76015());
    }

    private static boolean isBlank(class_332 hud) {
        for (int pixel : hud.pixels) if (pixel != 0) return false;
        return true;
    }
}
