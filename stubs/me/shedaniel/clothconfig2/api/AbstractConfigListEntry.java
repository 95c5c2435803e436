// Stand-in for Cloth Config's entry: its name, value and default; takes a value typed as text, and saves it.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

public class AbstractConfigListEntry<T> {
    public final String name;
    public final T defaultValue;
    private final Function<String, T> parser;
    private final Consumer<T> saveConsumer;
    private T value;

    public AbstractConfigListEntry(String name, T value, T defaultValue, Function<String, T> parser, Consumer<T> saveConsumer) {
        this.name = name;
        this.value = value;
        this.defaultValue = defaultValue;
        this.parser = parser;
        this.saveConsumer = saveConsumer;
    }

    public T getValue() {
        return value;
    }

    public void type(String text) {
        value = parser.apply(text.trim());
    }

    public void save() {
        if (saveConsumer != null) saveConsumer.accept(value);
    }
}
