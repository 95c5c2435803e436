// The host's part, played over the stand-ins in stubs/: starts the mod as Fabric does, sets up a small world,
// opens the config screen as Mod Menu's button does, and plays ticks and frames as the game does.
// Usage: Example ITEM first|third JUMP_TICKS [Category/Entry=value ...]
package example;

import com.terraformersmc.modmenu.api.ModMenuApi;
import com.velrirex.MountState;
import com.velrirex.WynncraftMountCameraClient;
import com.velrirex.mixin.CameraMixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drives the mod without a game window. main reads the usage arguments. Each tick() moves the
 * vehicle and the player, runs the mod's per-player hook and fires the end-of-tick listeners. Each
 * frame() sets up the camera, runs CameraMixin's hook on it and fires the world and HUD render
 * listeners. The tests reuse world, tick, frame and openConfigScreen on the same static client.
 */
public class Example {
    /**
     * The one client that every method reads and writes. Each world() call puts a new world and
     * player on it, so each call starts over.
     */
    private static final class_310 client = class_310.method_1551();

    /**
     * What one frame() drew: the HUD's pixel buffer and the world's vertex consumers. report reads
     * both back.
     */
    public record Frame(class_332 hud, class_4597 world) {
    }

    /**
     * Every argument after the third is a typed config value. start() must run first, because it
     * registers the listeners that tick() and frame() invoke.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        class_1297 mount = world(args[0]);
        // Any second argument other than exactly "third" gives first person.
        client.field_1690.perspective = args[1].equals("third") ? class_5498.THIRD_PERSON_BACK : class_5498.FIRST_PERSON;
        int jumpTicks = Integer.parseInt(args[2]);
        // The screen saves before the first ride tick, so typed values are in place for every tick
        // after it.
        openConfigScreen(Arrays.copyOfRange(args, 3, args.length));

        // Set once before the loop, so all five ride ticks run at speed 0.4.
        mount.speed = 0.4;
        for (int i = 1; i <= 5; i++) {
            tick();
            frame();
            class_746 player = client.field_1724;
            // The player's Y is taken at the same method_60637(true) value that frame() passed to
            // the camera, so the printed gap is the camera's height over the player as that frame
            // drew it.
            double playerY = class_3532.method_16436(client.method_61966().method_60637(true), player.field_6036, player.method_23318());
            System.out.printf("ride tick %d: camera %.3f above the player%n", i, client.field_1773.method_19418().method_71156().field_1351 - playerY);
        }
        printMountState();

        // The key is pressed here and then set again on each pass. With JUMP_TICKS 11 it is held
        // for ticks 1 to 11 and released for ticks 12 to 19, so the loop runs 19 ticks in all.
        client.field_1690.field_1903.pressed = true;
        for (int i = 1; i <= jumpTicks + 8; i++) {
            client.field_1690.field_1903.pressed = i <= jumpTicks;
            tick();
            // report prints the player's sounds and the world's particles and then clears both, so
            // each line shows only what this tick added.
            report((i <= jumpTicks ? "held tick " : "released, tick ") + i, frame());
        }

        // Dismounting is only clearing this field. The tick after it lets the mod see the change,
        // and the tests expect MountState to read inactive with A 0 afterwards.
        client.field_1724.vehicle = null;
        tick();
        printMountState();
    }

    public static void start() {
        // Runs every "client" entrypoint in the loader's order. A second call would run them again
        // and register every listener twice, which is why Mod.start keeps a started flag.
        for (ClientModInitializer entrypoint : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
    }

    // A floor of full blocks at y 0 and a mount standing on it; the player, holding the item, walks a tick and mounts.
    public static class_1297 world(String item) {
        class_638 world = new class_638();
        // x runs from -8 to 63 and z from -8 to 7, so the floor is 72 by 16, or 1152 blocks, all
        // at y 0.
        for (int x = -8; x < 64; x++) {
            for (int z = -8; z < 8; z++) world.blocks.put(new class_2338(x, 0, z), class_2680.FULL);
        }
        // tick() reads client.field_1724, so the world and the player go on the client before the
        // tick below.
        client.field_1687 = world;
        class_1297 mount = new class_1297();
        mount.setPos(0.5, 1, 0.5);
        class_746 player = new class_746(new class_1799(class_2561.method_43470(item)));
        // Stands one block in +x from the mount, and both stand on the floor's top at y 1.
        player.setPos(1.5, 1, 0.5);
        client.field_1724 = player;
        // The player takes one tick on foot with no vehicle, so the mod's hook first sees the
        // player unmounted.
        tick();
        // Mounting is only this field. The next tick() ticks the mount, and the tests show the
        // mount type then follows the held item's name.
        player.vehicle = mount;
        player.eyeHeight = 1.0f; // the mount's seat lowers the player's eye
        return mount;
    }

    /**
     * The order follows the game. The vehicle moves before the player, the mod's hook runs after
     * the player's own tick, and the end-of-tick listeners run last. With no vehicle, only the
     * player ticks.
     */
    public static void tick() {
        class_746 player = client.field_1724;
        if (player.vehicle != null) player.vehicle.method_5773();
        player.method_5773();
        WynncraftMountCameraClient.onClientTick(player); // what ClientPlayerEntityMixin injects at the tail of the player's tick
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static Frame frame() throws ReflectiveOperationException {
        class_4184 camera = client.field_1773.method_19418();
        class_9779 tickCounter = client.method_61966();
        // The same third-person flag goes both to the camera's setup and to the mixin's hook.
        boolean thirdPerson = !client.field_1690.method_31044().method_31034();
        // The camera's own method_19321 runs first. onSetup then runs on that same camera, so it
        // sees the position that call left and can replace it.
        camera.method_19321(client.field_1687, client.field_1724, thirdPerson, false, tickCounter.method_60637(true));
        // A new MergedCamera is built on each frame, copying the camera's three fields as they
        // stand at that moment.
        new MergedCamera(camera).onSetup(client.field_1687, client.field_1724, thirdPerson, false, tickCounter.method_60637(true), new CallbackInfo());
        // New consumers and a new HUD on each frame, so the Frame holds only what this frame drew.
        class_4597 consumers = new class_4597();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(), consumers));
        // The HUD takes its width and height from method_22683(). report uses that width to turn a
        // pixel index into a column.
        class_332 hud = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        HudRenderCallback.EVENT.invoker().onHudRender(hud, tickCounter);
        return new Frame(hud, consumers);
    }

    // Mod Menu's button: the modmenu entrypoint's factory with no parent. Prints the screen, types each
    // Category/Entry=value into its entry, then saves as the Save button does.
    public static ClothConfigScreen openConfigScreen(String... typed) {
        // Uses the first "modmenu" entrypoint. With none, get(0) throws.
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // The cast requires the factory to build a ClothConfigScreen. create(null) passes no
        // parent.
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        System.out.println(screen.title.getString());
        for (ConfigCategory category : screen.categories.values()) {
            System.out.println("  " + category.name);
            for (AbstractConfigListEntry<?> entry : category.entries) {
                System.out.println("    " + entry.name + " = " + entry.getValue() + " (default " + entry.defaultValue + ")");
            }
        }
        // For "Jump Bar/Mode=WORLD" the slash is at index 8 and the first '=' after it is at 13.
        // That gives category "Jump Bar", entry "Mode" and value "WORLD". A category name can't
        // contain '/', and an entry name can't contain '='.
        for (String text : typed) {
            int slash = text.indexOf('/');
            int equals = text.indexOf('=', slash + 1);
            ConfigCategory category = slash < 0 || equals < 0 ? null : screen.categories.get(text.substring(0, slash));
            AbstractConfigListEntry<?> entry = category == null ? null : category.entries.stream()
                    .filter(e -> e.name.equals(text.substring(slash + 1, equals))).findFirst().orElse(null);
            // A category or entry that isn't found leaves entry null, so type() throws
            // NullPointerException. A value the entry's parser rejects throws
            // IllegalArgumentException, and NumberFormatException is one kind of it. Either way
            // the loop only prints "skipped" and moves on.
            try {
                entry.type(text.substring(equals + 1));
                System.out.println("typed " + text);
            } catch (NullPointerException | IllegalArgumentException e) {
                System.out.println("skipped " + text + ": no such entry or value");
            }
        }
        // Runs even when nothing was typed, so every entry's save consumer gets its current value.
        screen.save();
        return screen;
    }

    private static void printMountState() {
        System.out.printf("mount state: active %s, type %s, A %s, F %s, jump bar %s, phase %.3f%n", MountState.isActive,
                MountState.currentType, MountState.currentA, MountState.currentF, MountState.isJumpBarEnabled, MountState.currentPhase);
    }

    private static void report(String when, Frame frame) {
        for (String sound : client.field_1724.sounds) System.out.println(when + ": sound " + sound);
        client.field_1724.sounds.clear();
        // Prints only the count of particles and the first of them.
        if (!client.field_1687.particles.isEmpty()) System.out.println(when + ": " + client.field_1687.particles.size() + " particles, first " + client.field_1687.particles.get(0));
        client.field_1687.particles.clear();

        // Index i is column i % width. left and right end up as the outermost non-zero columns,
        // and color as the last non-zero pixel found.
        int[] pixels = frame.hud().pixels;
        // left starts at MAX_VALUE so that any filled pixel lowers it. With no filled pixel,
        // nothing is printed.
        int filled = 0, left = Integer.MAX_VALUE, right = -1, color = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0) continue;
            filled++;
            left = Math.min(left, i % frame.hud().width);
            right = Math.max(right, i % frame.hud().width);
            color = pixels[i];
        }
        if (filled > 0) System.out.printf("%s: HUD ring of %d pixels, %d wide, colour %08X%n", when, filled, right - left + 1, color);

        class_4588 ring = frame.world().method_73477(class_12249.method_76015());
        // An empty vertex list means no world ring was drawn this frame.
        if (ring.positions.isEmpty()) return;
        class_1297 mount = client.field_1724.vehicle;
        float tickDelta = client.method_61966().method_60637(true);
        class_243 camera = client.field_1773.method_19418().method_71156();
        Vector3f first = ring.positions.get(0);
        // Vertices are relative to the camera. So the centre is the mount's X and Z at the same
        // partial tick minus the camera's, and the first vertex's horizontal distance from that
        // centre is the radius.
        double radius = Math.hypot(first.x - (class_3532.method_16436(tickDelta, mount.field_6014, mount.method_23317()) - camera.field_1352),
                first.z - (class_3532.method_16436(tickDelta, mount.field_5969, mount.method_23321()) - camera.field_1350));
        System.out.printf("%s: world ring of %d vertices, radius %.2f round the mount, colour %08X, line width %.0f%n",
                when, ring.positions.size(), radius, ring.colors.get(0), ring.lineWidths.get(0));
    }

    // CameraMixin as Mixin merges it into the camera: its shadowed fields are the camera's own, its shadowed setter the camera's.
    private static class MergedCamera extends CameraMixin {
        private final class_4184 camera;
        /**
         * This initializer runs before the constructor body. The constructor's throws clause
         * covers a NoSuchMethodException from this lookup.
         */
        private final Method setPosition = class_4184.class.getDeclaredMethod("method_19327", double.class, double.class, double.class);

        MergedCamera(class_4184 camera) throws ReflectiveOperationException {
            this.camera = camera;
            setPosition.setAccessible(true);
            // The three fields are copied once, at construction. Assigning them in the hook
            // doesn't change the camera; only the setter below writes back to it.
            for (String name : new String[] {"field_18712", "field_18721", "field_18722"}) {
                Field from = class_4184.class.getDeclaredField(name), to = CameraMixin.class.getDeclaredField(name);
                from.setAccessible(true);
                to.setAccessible(true);
                to.set(this, from.get(camera));
            }
        }

        @Override
        protected void method_19327(double x, double y, double z) {
            try {
                setPosition.invoke(camera, x, y, z);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
