package com.velrirex;

import example.Example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_5498;

// Starts the mod once for all the tests, as the example does, in the tests' game directory (target/run) with no config file yet.
final class Mod {
    static final class_310 client = class_310.method_1551();
    /**
     * Relative to the tests' working directory.
     */
    static final Path CONFIG = Path.of("run", "config", "better_wynncraft_mounts.json");

    private static boolean started;

    static void start() throws IOException {
        // A second start would register every handler again; StartConfigTest counts exactly one
        // each.
        if (started) return;
        started = true;
        // With no file, start writes the defaults that StartConfigTest reads back.
        Files.deleteIfExists(CONFIG);
        Example.start();
    }

    // The player, holding the item, mounts on the example's floor and rides one tick, in first person with the jump bar's defaults.
    static class_1297 ride(String item) throws IOException {
        start();
        // The config instance is shared by all tests, so each ride starts from fresh jump bar
        // defaults.
        VelriRexConfig.getInstance().jumpBar = new VelriRexConfig.JumpBarConfig();
        client.field_1690.perspective = class_5498.FIRST_PERSON;
        client.field_1690.field_1842 = false;
        client.field_1690.field_1903.pressed = false;
        class_1297 mount = Example.world(item);
        Example.tick();
        return mount;
    }

    static void holdJump(int ticks) {
        client.field_1690.field_1903.pressed = true;
        for (int i = 0; i < ticks; i++) Example.tick();
        client.field_1690.field_1903.pressed = false;
    }
}
