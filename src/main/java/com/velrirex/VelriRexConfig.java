/*
 * Loads, caches and writes the mod's settings as pretty-printed JSON in the Fabric config
 * directory using Gson. getInstance loads once and reuses that object afterwards. load parses the
 * file, migrates each mount entry, and falls back to defaults that are written straight back to
 * disk when the file is missing, unreadable or empty. Callers change the public fields directly
 * and then persist them with save.
 */
package com.velrirex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class VelriRexConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "better_wynncraft_mounts.json"
    );

    /**
     * Null until the first getInstance call, which fills it with the result of load.
     */
    private static VelriRexConfig INSTANCE;

    public enum JumpBarMode {
        HUD, WORLD, AUTO, DISABLED;
    }

    public enum MountType {
        GROUND,
        FLYING
    }

    public static class MountConfig {
        public double A;
        public double F;
        public MountType type;

        /**
         * Present only so Gson can read it from older files; migrate turns it into a type and
         * clears it, and Gson leaves nulls out by default, so it does not reappear on save.
         */
        private Boolean ifenabled;

        public MountConfig(double a, double f, MountType type) {
            this.A = a;
            this.F = f;
            this.type = type;
        }

        /**
         * Only acts when type is null: a stored true becomes GROUND and false becomes FLYING, and
         * with neither value the entry becomes GROUND; an existing type is left as is.
         */
        public void migrate() {
            if (type == null) {
                if (ifenabled != null) {
                    this.type = ifenabled ? MountType.GROUND : MountType.FLYING;
                    this.ifenabled = null;
                } else {
                    this.type = MountType.GROUND;
                }
            }
        }
    }

    public static class JumpBarConfig {
        public JumpBarMode mode = JumpBarMode.AUTO;
        public int xOffset = 0;
        public int yOffset = 0;

        public int perfectEndTicks = 12;
        public int perfectStartTicks = 10;

        public int hudThickness = 1;
        public int worldThickness = 15;

        public String hudColor = "FFFFFFFF";
        public String worldColor = "FFFFFFFF";
        public String perfectColor = "FF30FF00";
    }

    public Map<String, MountConfig> mounts = new HashMap<>();
    public JumpBarConfig jumpBar = new JumpBarConfig();

    /**
     * Gson builds the object through this no-argument constructor, so these three entries and the
     * other field defaults remain when the file omits them; a mounts map present in the file
     * replaces them entirely.
     */
    public VelriRexConfig() {
        mounts.put("flute", new MountConfig(12.0, 0.02, MountType.FLYING));
        mounts.put("ocarina", new MountConfig(40.0, 0.07, MountType.GROUND));
        mounts.put("whistle", new MountConfig(12.0, 0.09, MountType.GROUND));
    }

    public static VelriRexConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    private static VelriRexConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                VelriRexConfig config = GSON.fromJson(reader, VelriRexConfig.class);
                // mounts can be null when the file sets it to null explicitly, so it is checked
                // before iterating.
                if (config != null && config.mounts != null) {

                    for (MountConfig mc : config.mounts.values()) {
                        mc.migrate();
                    }
                }
                // An empty file parses to null; fall back to defaults in that case
                if (config != null) return config;
            } catch (IOException | JsonParseException e) {
                // After a read or parse failure control falls through to the defaults below, which
                // then overwrite the unreadable file.
                e.printStackTrace();
            }
        }
        VelriRexConfig config = new VelriRexConfig();
        // Saving right away creates the file on first run, so later loads find it.
        config.save();
        return config;
    }

    public void save() {
        // FileWriter truncates the file before writing; an IOException is only printed, and the
        // in-memory settings stay in use.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
