/*
 * Builds the Mod Menu settings screen with Cloth Config from the shared config instance. Every
 * entry starts from the current in-memory value and has a save consumer that writes the edited
 * value back into that same object. The saving runnable then persists the object to disk. One
 * category covers the jump bar, and one category is added for each entry in the mounts map, with
 * three known keys given friendlier names.
 */
package com.velrirex;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2561;

public class VelriRexModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The factory runs each time the screen is opened, so entries always show the latest
        // in-memory values.
        return parent -> {
            VelriRexConfig config = VelriRexConfig.getInstance();

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("Better Wynncraft Mounts Config"));

            // Save consumers only update the in-memory config; this runnable is what writes it to
            // the JSON file.
            builder.setSavingRunnable(config::save);

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            ConfigCategory jumpBarCategory = builder.getOrCreateCategory(class_2561.method_43470("Jump Bar"));
            // Defaults given to these jump-bar entries match the initial values in JumpBarConfig,
            // so resetting an entry restores the shipped value, for example AUTO here.
            jumpBarCategory.addEntry(entryBuilder.startEnumSelector(class_2561.method_43470("Mode"), VelriRexConfig.JumpBarMode.class, config.jumpBar.mode)
                    .setDefaultValue(VelriRexConfig.JumpBarMode.AUTO)
                    .setSaveConsumer(newValue -> config.jumpBar.mode = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("X Offset (HUD)"), config.jumpBar.xOffset)
                    .setDefaultValue(0)
                    .setSaveConsumer(newValue -> config.jumpBar.xOffset = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("Y Offset (HUD)"), config.jumpBar.yOffset)
                    .setDefaultValue(0)
                    .setSaveConsumer(newValue -> config.jumpBar.yOffset = newValue)
                    .build());
            // No minimum or maximum is set on these integer fields, so any integer typed,
            // including a negative one, is stored.
            jumpBarCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("Perfect End (Ticks)"), config.jumpBar.perfectEndTicks)
                    .setDefaultValue(12)
                    .setSaveConsumer(newValue -> config.jumpBar.perfectEndTicks = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("Perfect Start (Ticks)"), config.jumpBar.perfectStartTicks)
                    .setDefaultValue(10)
                    .setSaveConsumer(newValue -> config.jumpBar.perfectStartTicks = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("HUD Line Thickness"), config.jumpBar.hudThickness)
                    .setDefaultValue(1)
                    .setSaveConsumer(newValue -> config.jumpBar.hudThickness = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startIntField(class_2561.method_43470("World Line Thickness"), config.jumpBar.worldThickness)
                    .setDefaultValue(15)
                    .setSaveConsumer(newValue -> config.jumpBar.worldThickness = newValue)
                    .build());
            // Colors are kept as raw strings; this screen stores whatever text is entered without
            // checking it as hex.
            jumpBarCategory.addEntry(entryBuilder.startStrField(class_2561.method_43470("HUD Ring Color (ARGB Hex)"), config.jumpBar.hudColor)
                    .setDefaultValue("FFFFFFFF")
                    .setSaveConsumer(newValue -> config.jumpBar.hudColor = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startStrField(class_2561.method_43470("World Ring Color (ARGB Hex)"), config.jumpBar.worldColor)
                    .setDefaultValue("FFFFFFFF")
                    .setSaveConsumer(newValue -> config.jumpBar.worldColor = newValue)
                    .build());
            jumpBarCategory.addEntry(entryBuilder.startStrField(class_2561.method_43470("Perfect Effect Color (ARGB Hex)"), config.jumpBar.perfectColor)
                    .setDefaultValue("FF30FF00")
                    .setSaveConsumer(newValue -> config.jumpBar.perfectColor = newValue)
                    .build());

            // The map is a HashMap, so the order of mount categories is not fixed; keys added in
            // the file beyond the three defaults also get a category.
            for (Map.Entry<String, VelriRexConfig.MountConfig> mountEntry : config.mounts.entrySet()) {
                String mountKey = mountEntry.getKey();

                // A known key gets a friendly label, so "whistle" yields the category "Mount:
                // Horses"; any other key, such as "boat", is shown as "Mount: boat".
                String displayName = mountKey;
                if (mountKey.equals("whistle")) displayName = "Horses";
                else if (mountKey.equals("ocarina")) displayName = "Adasaurs";
                else if (mountKey.equals("flute")) displayName = "Wyverns";

                VelriRexConfig.MountConfig mountConfig = mountEntry.getValue();

                ConfigCategory mountCategory = builder.getOrCreateCategory(class_2561.method_43470("Mount: " + displayName));

                // The default here is the value captured when the screen is built, so resetting
                // restores what was loaded rather than the constructor default, for example
                // ocarina's A of 40.0 only if unchanged in the file.
                mountCategory.addEntry(entryBuilder.startEnumSelector(class_2561.method_43470("Mount Type"), VelriRexConfig.MountType.class, mountConfig.type)
                        .setDefaultValue(mountConfig.type)
                        .setSaveConsumer(newValue -> mountConfig.type = newValue)
                        .build());

                mountCategory.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Camera Amplitude (A)"), mountConfig.A)
                        .setDefaultValue(mountConfig.A)
                        .setSaveConsumer(newValue -> mountConfig.A = newValue)
                        .build());
                mountCategory.addEntry(entryBuilder.startDoubleField(class_2561.method_43470("Camera Frequency (F)"), mountConfig.F)
                        .setDefaultValue(mountConfig.F)
                        .setSaveConsumer(newValue -> mountConfig.F = newValue)
                        .build());
            }

            // Building the screen here, inside the lambda, means the config is read fresh on each
            // open.
            return builder.build();
        };
    }
}
