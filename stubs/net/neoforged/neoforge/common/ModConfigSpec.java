// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** TODO(config): file loading with night-config. */
public final class ModConfigSpec {
    public void load(Path file) {}

    public static final class Builder {
        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(defaultValue); }

        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return new ConfigValue<>(defaultValue);
        }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        T value;

        ConfigValue(T value) { this.value = value; }

        @Override
        public T get() { return value; }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(Integer value) { super(value); }

        public int getAsInt() { return get(); }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean value) { super(value); }

        public boolean getAsBoolean() { return get(); }
    }
}
