/*
 * Checks start-up and the config. Starting registers one listener on each event and writes the
 * default mounts. An old file with an ifenabled flag per mount loads with types, and an empty or
 * broken file is replaced by the defaults. A value typed into the config screen reaches the
 * running config and the file.
 */
package com.velrirex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import example.Example;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Set;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartConfigTest {
    /**
     * Compared as parsed JSON, so key order and spacing don't matter. Gson's parseString is
     * lenient, so the unquoted keys parse.
     */
    private static final String DEFAULT_MOUNTS = "{flute: {A: 12.0, F: 0.02, type: FLYING}, ocarina: {A: 40.0, F: 0.07, type: GROUND},"
            + " whistle: {A: 12.0, F: 0.09, type: GROUND}}";

    @BeforeAll
    static void start() throws Exception {
        Mod.start();
    }

    @Test
    void startRegistersHandlersAndWritesDefaultConfig() throws Exception {
        // Exactly one listener on each event; starting a second time would double them.
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
        assertEquals(1, HudRenderCallback.EVENT.listeners.size());
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners.size());
        assertEquals(JsonParser.parseString(DEFAULT_MOUNTS),
                JsonParser.parseString(Files.readString(Mod.CONFIG)).getAsJsonObject().get("mounts"));
    }

    @Test
    void oldIfenabledFieldMigratesAndEmptyOrMalformedFileFallsBackToDefaults() throws Exception {
        Field instance = VelriRexConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        VelriRexConfig running = VelriRexConfig.getInstance();
        try {
            Files.writeString(Mod.CONFIG, "{\"mounts\": {\"whistle\": {\"A\": 5, \"F\": 0.1, \"ifenabled\": true},"
                    + " \"flute\": {\"A\": 5, \"F\": 0.1, \"ifenabled\": false}}}");
            // Clearing INSTANCE makes the next getInstance() load the file again.
            instance.set(null, null);
            VelriRexConfig loaded = VelriRexConfig.getInstance();
            // ifenabled true becomes GROUND and false becomes FLYING.
            assertEquals(VelriRexConfig.MountType.GROUND, loaded.mounts.get("whistle").type);
            assertEquals(VelriRexConfig.MountType.FLYING, loaded.mounts.get("flute").type);

            // An empty file and a cut-off file must both be rewritten with the defaults.
            for (String file : new String[] {"", "{\"mounts\": {"}) {
                Files.writeString(Mod.CONFIG, file);
                instance.set(null, null);
                VelriRexConfig.getInstance();
                assertEquals(JsonParser.parseString(DEFAULT_MOUNTS),
                        JsonParser.parseString(Files.readString(Mod.CONFIG)).getAsJsonObject().get("mounts"));
            }
        } finally {
            // Puts the running instance back and saves it, so later tests see the original config
            // and file.
            instance.set(null, running);
            running.save();
        }
    }

    @Test
    void configScreenListsCategoriesAndSavesTypedValue() throws Exception {
        ClothConfigScreen screen = Example.openConfigScreen("Jump Bar/Mode=WORLD");
        assertEquals(Set.of("Jump Bar", "Mount: Horses", "Mount: Adasaurs", "Mount: Wyverns"), screen.categories.keySet());
        assertEquals(VelriRexConfig.JumpBarMode.WORLD, VelriRexConfig.getInstance().jumpBar.mode);
        assertEquals("WORLD", JsonParser.parseString(Files.readString(Mod.CONFIG)).getAsJsonObject()
                .getAsJsonObject("jumpBar").get("mode").getAsString());
    }
}
