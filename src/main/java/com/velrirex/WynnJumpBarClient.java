/*
 * Drives a charge-and-release jump indicator for mounted riding. A client tick handler counts how
 * long the jump key is held, and HUD and world render callbacks draw a ring that shrinks as the
 * charge grows. The callbacks share the instance's counters (chargeTicks, heldTicks,
 * perfectReleaseTicks and the particle and sound countdowns), and only the tick handler writes
 * them. A grounded release inside the configured perfect window starts an eight-tick HUD effect,
 * two ticks of particles and a delayed second sound. Everything is gated on
 * MountState.isJumpBarEnabled and the configured JumpBarMode.
 */
package com.velrirex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class WynnJumpBarClient implements ClientModInitializer {

    /**
     * Set in onInitializeClient so other code can reach the running instance; it is null before
     * that.
     */
    public static WynnJumpBarClient INSTANCE;
    
    private VelriRexConfig config;

    /**
     * chargeTicks is heldTicks capped at perfectEndTicks and sizes the ring. heldTicks keeps
     * counting past the cap and decides whether a release falls in the perfect window.
     */
    private int chargeTicks = 0;
    private int heldTicks = 0;
    /**
     * Key state from the previous tick; a release is detected as wasDown true while the key is now
     * up.
     */
    private boolean wasDown = false;
    /**
     * Countdowns: perfectReleaseTicks drives the HUD effect, perfectParticleTicks counts the ticks
     * that spawn particles, and perfectSoundDelay counts the ticks until the second sound.
     */
    private int perfectReleaseTicks = 0;
    private int perfectParticleTicks = 0;
    private int perfectSoundDelay = 0;

    private static final int EFFECT_DURATION = 8; 

    /**
     * Each color string from the config is parsed only when it differs from the cached string, so
     * rendering does not reparse it every frame.
     */
    private String cachedWorldColorStr = "";
    private int cachedWorldColorInt = 0;
    private String cachedHudColorStr = "";
    private int cachedHudColorInt = 0;
    private String cachedPerfectColorStr = "";
    private int cachedPerfectColorInt = 0;

    private static final int SEGMENTS = 64;
    /**
     * One more entry than SEGMENTS, so index SEGMENTS repeats angle 2π and the last ring segment
     * closes back onto the first point.
     */
    private static final float[] COS_TABLE = new float[SEGMENTS + 1];
    private static final float[] SIN_TABLE = new float[SEGMENTS + 1];
    
    static {
        for (int i = 0; i <= SEGMENTS; i++) {
            double angle = 2.0 * Math.PI * i / SEGMENTS;
            COS_TABLE[i] = (float) Math.cos(angle);
            SIN_TABLE[i] = (float) Math.sin(angle);
        }
    }

    @Override
    public void onInitializeClient() {
        INSTANCE = this;
        config = VelriRexConfig.getInstance();

        // Order matters: pending effects advance first, then the key is read, and
        // perfectReleaseTicks is decremented last. A release that sets it to 8 therefore leaves 7
        // for the first rendered frame.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (config.jumpBar.mode == VelriRexConfig.JumpBarMode.DISABLED) {
                // The key is tracked even while disabled so that a stale true wasDown does not
                // read as a release on the first tick after the mode is re-enabled.
                wasDown = client.field_1690.field_1903.method_1434();
                heldTicks = 0;
                chargeTicks = 0;
                perfectReleaseTicks = 0;
                perfectParticleTicks = 0;
                return; 
            }

            if (this.perfectParticleTicks > 0) {
                // A perfect release sets this to 2 after this check has already run that tick, so
                // particles appear on the two following ticks, 10 per tick.
                spawnParticles(client, 10);
                this.perfectParticleTicks--;
            }
            
            if (this.perfectSoundDelay > 0) {
                this.perfectSoundDelay--;
                // A release sets this to 3, so it reaches 0 three ticks later and plays the same
                // sound at pitch 1.3, after the pitch 1.0 release sound.
                if (this.perfectSoundDelay == 0 && client.field_1724 != null) {
                    client.field_1724.method_5783(class_3417.field_14831, 1.0F, 1.3F);
                }
            }

            boolean isDown = client.field_1690.field_1903.method_1434();
            
            // Charging happens only while the player passes the method_5765 check and the current
            // mount has the jump bar enabled; otherwise both counters are held at zero.
            if (client.field_1724 != null && client.field_1724.method_5765() && MountState.isJumpBarEnabled) {
                if (isDown) {
                    this.heldTicks++;
                    // Example with perfectEndTicks 10: after 14 held ticks heldTicks is 14 but
                    // chargeTicks stays 10, so the ring sits at its smallest size while a release
                    // would miss the window.
                    this.chargeTicks = Math.min(this.heldTicks, config.jumpBar.perfectEndTicks);
                } else {
                    if (this.wasDown) {
                        // The ground test uses the vehicle when there is one, else the player. An
                        // airborne release resets the counters without any sound or effect.
                        boolean onGround = isEntityOnGround(client.field_1724.method_5854() != null ? client.field_1724.method_5854() : client.field_1724);
                        if (onGround) {
                            // Both bounds are inclusive; with start 8 and end 10, releases after
                            // 8, 9 or 10 held ticks count as perfect.
                            boolean isPerfectWindow = this.heldTicks >= config.jumpBar.perfectStartTicks && this.heldTicks <= config.jumpBar.perfectEndTicks;
                            if (isPerfectWindow) {
                                this.perfectReleaseTicks = EFFECT_DURATION;
                                this.perfectParticleTicks = 2; 
                                this.perfectSoundDelay = 3;
                            }
                            // Played on every grounded release, perfect or not.
                            client.field_1724.method_5783(class_3417.field_14831, 1.0F, 1.0F);
                        }
                    }
                    this.heldTicks = 0;
                    this.chargeTicks = 0;
                }
            } else {
                this.heldTicks = 0;
                this.chargeTicks = 0;
            }
            this.wasDown = isDown;

            if (this.perfectReleaseTicks > 0) this.perfectReleaseTicks--;
        });

        HudRenderCallback.EVENT.register((guiGraphics, tickCounter) -> {
            class_310 client = class_310.method_1551();
            // AUTO shows the HUD ring when method_31034 is true and the world ring otherwise, so
            // AUTO never draws both.
            boolean showHud = config.jumpBar.mode == VelriRexConfig.JumpBarMode.HUD || 
                              (config.jumpBar.mode == VelriRexConfig.JumpBarMode.AUTO && client.field_1690.method_31044().method_31034());
                              
            // Also requires a vehicle and field_1842 false. The ring is drawn only while charging
            // or while the perfect effect runs.
            if (client.field_1724 != null && client.field_1724.method_5854() != null && !client.field_1690.field_1842 && MountState.isJumpBarEnabled && showHud) {
                if (this.chargeTicks > 0 || this.perfectReleaseTicks > 0) {
                    renderJumpBar(guiGraphics);
                }
            }
        });

        // This callback checks only for a vehicle; mode, the enable flag and the counters are
        // checked inside renderWorldJumpBar.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null && client.field_1724.method_5854() != null) {
                renderWorldJumpBar(context);
            }
        });
    }

    public void renderWorldJumpBar(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        
        boolean showWorld = config.jumpBar.mode == VelriRexConfig.JumpBarMode.WORLD || 
                            (config.jumpBar.mode == VelriRexConfig.JumpBarMode.AUTO && !client.field_1690.method_31044().method_31034());
                            
        // Unlike the HUD, the world view draws only the charge ring; perfectReleaseTicks here just
        // keeps the method from returning early during the effect.
        if (!MountState.isJumpBarEnabled || !showWorld) return;

        if (this.chargeTicks == 0 && this.perfectReleaseTicks == 0) return;

        class_1297 vehicle = client.field_1724.method_5854();
        if (vehicle == null) return;

        class_4587 poseStack = context.matrices(); 
        class_4597 bufferSource = context.consumers();

        // Pushed here and popped at the end. The early returns above happen before the push, so
        // the stack stays balanced.
        poseStack.method_22903();

        class_4184 camera = client.field_1773.method_19418();
        class_243 cameraPos = camera.method_71156();

        float tickDelta = client.method_61966().method_60637(true);
        // Positions are interpolated between the previous and current tick by tickDelta, then made
        // relative to the camera, so the ring follows the vehicle smoothly between ticks.
        double x = class_3532.method_16436(tickDelta, vehicle.field_6014, vehicle.method_23317());
        double y = class_3532.method_16436(tickDelta, vehicle.field_6036, vehicle.method_23318());
        double z = class_3532.method_16436(tickDelta, vehicle.field_5969, vehicle.method_23321());
        
        double translateX = x - cameraPos.field_1352;
        double translateY = y - cameraPos.field_1351;
        double translateZ = z - cameraPos.field_1350;
        
        poseStack.method_22904(translateX, translateY, translateZ);
        poseStack.method_22904(0, 0.05, 0);

        // Lay the ring flat on the ground
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(90.0f));

        Matrix4f matrix = poseStack.method_23760().method_23761();
        class_4588 vertexConsumer = bufferSource.method_73477(class_12249.method_76015());

        // Same easing as the HUD ring: with perfectEndTicks 10 and chargeTicks 5, progress 0.5
        // squared gives 0.25, so the radius is 3 × 0.75 = 2.25 blocks, reaching 0 at full charge.
        float progressRaw = Math.min(1.0f, (float)chargeTicks / config.jumpBar.perfectEndTicks);
        float shrinkProgress = (float) Math.pow(progressRaw, 2.0);

        float hitRadius = 0.0f;
        float maxRadius = 3.0f;
        float currentRadius = hitRadius + (maxRadius - hitRadius) * (1f - shrinkProgress);

        if (chargeTicks > 0) {
            if (!config.jumpBar.worldColor.equals(cachedWorldColorStr)) {
                cachedWorldColorStr = config.jumpBar.worldColor;
                cachedWorldColorInt = parseColor(cachedWorldColorStr);
            }
            int c = cachedWorldColorInt;
            // Colors unpack with alpha in the top byte, followed by red, green and blue.
            int a = (c >> 24) & 0xFF;
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            
            drawWorldRing(vertexConsumer, matrix, currentRadius, r, g, b, a, config.jumpBar.worldThickness);
        }

        poseStack.method_22909();
    }

    /**
     * Emits two vertices per segment, for 64 segment pairs around the circle in the ring's local
     * plane. Each vertex gets the same color, the normal (0, 1, 0) and the configured thickness
     * through method_75298.
     */
    private void drawWorldRing(class_4588 vertexConsumer, Matrix4f matrix, float radius, int r, int g, int b, int a, float thickness) {
        for (int i = 0; i < SEGMENTS; i++) {
            vertexConsumer.method_22918(matrix, COS_TABLE[i] * radius, SIN_TABLE[i] * radius, 0.0f)
                    .method_1336(r, g, b, a)
                    .method_22914(0.0f, 1.0f, 0.0f)
                    .method_75298(thickness);
            vertexConsumer.method_22918(matrix, COS_TABLE[i + 1] * radius, SIN_TABLE[i + 1] * radius, 0.0f)
                    .method_1336(r, g, b, a)
                    .method_22914(0.0f, 1.0f, 0.0f)
                    .method_75298(thickness);
        }
    }

    /**
     * Centers on the screen middle plus the configured offsets. Draws the shrinking charge ring
     * and, during the perfect effect, an expanding fading ring and a short central flash.
     */
    private void renderJumpBar(class_332 guiGraphics) {
        class_310 client = class_310.method_1551();
        if (client.method_22683() == null) return;
        
        final int screenWidth = client.method_22683().method_4486();
        final int screenHeight = client.method_22683().method_4502();

        final int cx = screenWidth / 2 + config.jumpBar.xOffset;
        final int cy = screenHeight / 2 + config.jumpBar.yOffset;

        if (this.chargeTicks > 0) {
            float progressRaw = Math.min(1.0f, (float)chargeTicks / config.jumpBar.perfectEndTicks);
            float shrinkProgress = (float)Math.pow(progressRaw, 2.0);
            float hitRadius = 0.0f;
            float maxRadius = 18.0f;
            // The HUD radius runs from 18 pixels at zero charge down to 0 at full charge;
            // chargeTicks 5 of 10 gives 18 × 0.75 = 13.5.
            float currentRadius = hitRadius + (maxRadius - hitRadius) * (1f - shrinkProgress);

            float thickness = config.jumpBar.hudThickness; 
            
            if (!config.jumpBar.hudColor.equals(cachedHudColorStr)) {
                cachedHudColorStr = config.jumpBar.hudColor;
                cachedHudColorInt = parseColor(cachedHudColorStr);
            }
            
            drawSolidRing(guiGraphics, cx, cy, currentRadius, thickness, cachedHudColorInt);
        }

        if (this.perfectReleaseTicks > 0) {
            // progress rises from 0 toward 1 as perfectReleaseTicks counts down. At 7 of 8 it is
            // 0.125, giving radius 2.5 and about 0.956 of the configured alpha, since 0.125^1.5 ≈
            // 0.044.
            float progress = 1.0f - ((float)this.perfectReleaseTicks / EFFECT_DURATION);
            
            if (!config.jumpBar.perfectColor.equals(cachedPerfectColorStr)) {
                cachedPerfectColorStr = config.jumpBar.perfectColor;
                cachedPerfectColorInt = parseColor(cachedPerfectColorStr);
            }
            int c = cachedPerfectColorInt;
            int maxAlpha = (c >> 24) & 0xFF;
            // The configured alpha acts as the maximum; the effect swaps in the faded alpha and
            // keeps the color's RGB.
            int rgb = c & 0xFFFFFF;
            float effectRadius = 0.0f + (20.0f * progress);
            int effectAlpha = (int)(maxAlpha * (1.0 - Math.pow(progress, 1.5)));
            drawSolidRing(guiGraphics, cx, cy, effectRadius, config.jumpBar.hudThickness, (effectAlpha << 24) | rgb);
            
            // The flash fades linearly over the first 40 percent of the effect, which covers
            // perfectReleaseTicks values 7, 6 and 5.
            if (progress < 0.4f) {
                float flashProgress = progress / 0.4f;
                int flashAlpha = (int)(maxAlpha * (1.0f - flashProgress));
                drawSolidRing(guiGraphics, cx, cy, 2.0f, config.jumpBar.hudThickness, (flashAlpha << 24) | rgb);
            }
        }
    }

    // Fills the ring row by row, leaving the inner circle empty
    private void drawSolidRing(class_332 guiGraphics, int cx, int cy, float radius, float thickness, int color) {
        // The band spans radius minus thickness to radius plus thickness. When radius is at most
        // thickness the inner hole is dropped and a filled disc is drawn.
        int rOut = (int)Math.ceil(radius + thickness);
        float rInSq = radius > thickness ? (radius - thickness) * (radius - thickness) : 0;
        float rOutSq = (radius + thickness) * (radius + thickness);
        
        for (int y = -rOut; y <= rOut; y++) {
            int xOut = (int)Math.sqrt(Math.max(0, rOutSq - y*y));
            // Rows outside the inner circle, or where the inner half-width truncates to 0, are
            // filled edge to edge; other rows get a left and a right span. Example with radius 18
            // and thickness 2: row 0 covers x 16 to 20 on each side, while row 16 has no inner
            // part and is filled across.
            if (rInSq - y*y > 0) {
                int xIn = (int)Math.sqrt(rInSq - y*y);
                if (xIn > 0) {
                    // The +1 on the right edge makes each span include its last pixel column, and
                    // each row is one pixel high.
                    guiGraphics.method_25294(cx - xOut, cy + y, cx - xIn + 1, cy + y + 1, color);
                    guiGraphics.method_25294(cx + xIn, cy + y, cx + xOut + 1, cy + y + 1, color);
                } else {
                    guiGraphics.method_25294(cx - xOut, cy + y, cx + xOut + 1, cy + y + 1, color);
                }
            } else {
                guiGraphics.method_25294(cx - xOut, cy + y, cx + xOut + 1, cy + y + 1, color);
            }
        }
    }

    /**
     * Accepts RRGGBB or AARRGGBB with an optional '#': "#00FF00" becomes "FF00FF00" and returns
     * 0xFF00FF00. Null or unparsable input gives opaque white 0xFFFFFFFF.
     */
    private int parseColor(String hex) {
        if (hex == null) return 0xFFFFFFFF;
        hex = hex.replace("#", "").trim();
        if (hex.length() == 6) hex = "FF" + hex;
        try {
            // Parsing as a long lets values above 0x7FFFFFFF fit; the cast then keeps the low 32
            // bits.
            return (int) Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return 0xFFFFFFFF; 
        }
    }

    private void spawnParticles(class_310 client, int count) {
        class_638 level = client.field_1687;
        if (level == null || client.field_1724 == null) return;
        // Particles center on the vehicle if there is one, otherwise on the player.
        class_1297 seatedEntity = client.field_1724.method_5854() != null ? client.field_1724.method_5854() : client.field_1724;
        double floorY = seatedEntity.method_23318();
        class_2338 feetBlockPos = seatedEntity.method_24515();

        // Search downwards for the first non-air block to place the particles on
        for (int d = 0; d <= 15; d++) {
            // Checks the feet block and up to 15 blocks below it; if all 16 are air, floorY keeps
            // the entity's own Y.
            class_2338 checkPos = feetBlockPos.method_10087(d);
            class_2680 state = level.method_8320(checkPos);
            if (!state.method_26215()) {
                class_265 shape = state.method_26218(level, checkPos);
                // A non-empty shape places particles 0.05 above the offset method_1105 gives for
                // it. An empty shape falls back to a full block height, 1.05.
                if (!shape.method_1110()) {
                    floorY = checkPos.method_10264() + shape.method_1105(class_2350.class_2351.field_11052) + 0.05; 
                } else {
                    floorY = checkPos.method_10264() + 1.05;
                }
                break;
            }
        }
        
        // Each particle gets a random direction, a horizontal speed of 0.5 to 1.1 and an upward
        // speed of 0.1 to 0.3. It starts up to 2.5 times method_17681 from the center along that
        // same direction, so particles move outward.
        for (int i = 0; i < count; i++) {
            double angle = level.field_9229.method_43058() * Math.PI * 2.0;
            double speed = 0.5 + level.field_9229.method_43058() * 0.6;
            double vx = Math.cos(angle) * speed;
            double vz = Math.sin(angle) * speed;
            double vy = 0.1 + level.field_9229.method_43058() * 0.2; 
            
            double distance = level.field_9229.method_43058() * seatedEntity.method_17681() * 2.5; 
            double px = seatedEntity.method_23317() + Math.cos(angle) * distance;
            double pz = seatedEntity.method_23321() + Math.sin(angle) * distance;
            
            level.method_8406(class_2398.field_11205, px, floorY, pz, vx, vy, vz);
        }
    }

    /**
     * Counts as grounded when either the block at the entity's position or the one below it is not
     * air.
     */
    private boolean isEntityOnGround(class_1297 entity) {
        if (entity == null) return false;
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) return false;
        class_2338 pos = entity.method_24515();
        if (!level.method_8320(pos.method_10074()).method_26215()) return true;
        if (!level.method_8320(pos).method_26215()) return true;
        return false;
    }
}
