// Stand-in for Cloth Config's screen: its categories, and the Save button.
package me.shedaniel.clothconfig2.gui;

import java.util.Map;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_2561 title;
    public final Map<String, ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_2561 title, Map<String, ConfigCategory> categories, Runnable savingRunnable) {
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public void save() {
        for (ConfigCategory category : categories.values()) {
            for (AbstractConfigListEntry<?> entry : category.entries) entry.save();
        }
        savingRunnable.run();
    }
}
