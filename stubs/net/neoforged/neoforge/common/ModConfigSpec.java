// Stand-in for the host (NeoForge): only what the mod calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** The defined values with their checks; load reads a TOML file into them through night-config. */
public final class ModConfigSpec {
    private final ConfigSpec checks;
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(ConfigSpec checks, List<ConfigValue<?>> values) {
        this.checks = checks;
        this.values = values;
    }

    /**
     * Writes the defaults with their comments when the file is absent, else reads it; a missing
     * value, one of the wrong type or out of range, or a list with a bad element is set to its
     * default and the file saved again. The values then read what was loaded.
     */
    public synchronized void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build()) {
            if (Files.exists(file)) config.load();
            boolean added = false;
            for (ConfigValue<?> value : values) {
                if (!config.contains(value.path)) {
                    config.set(value.path, value.defaultValue);
                    added = true;
                }
            }
            int corrected = checks.correct(config);
            for (ConfigValue<?> value : values) {
                if (value.comment != null) config.setComment(value.path, value.comment);
                value.value = config.get(value.path);
            }
            if (added || corrected > 0) config.save();
        }
    }

    public static final class Builder {
        private final ConfigSpec checks = new ConfigSpec();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            checks.defineInRange(path, defaultValue, min, max);
            return add(new IntValue(path, defaultValue));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            checks.define(path, defaultValue, Boolean.class::isInstance);
            return add(new BooleanValue(path, defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            checks.defineList(path, defaultValue, elementValidator);
            return add(new ConfigValue<>(path, defaultValue));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(checks, List.copyOf(values)); }
    }

    /** The default until a file is loaded. */
    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        final T defaultValue;
        String comment;
        volatile Object value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() { return (T) value; }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, Integer defaultValue) { super(path, defaultValue); }

        public int getAsInt() { return get(); }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue) { super(path, defaultValue); }

        public boolean getAsBoolean() { return get(); }
    }
}
