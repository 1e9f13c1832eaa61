// Stand-in for Forge 47: a mod's config: values by section, with comments, defaults and ranges, kept in a TOML file.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file, clamps each value to its range and writes the file back whole, defaults in for missing keys. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.read(config.get(value.path));
                config.set(value.path, value.get());
                config.setComment(value.path, value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * This stub keeps a pending comment for the next value defined, unlike Forge, which gives
         * it to the section being pushed.
         */
        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return define(key, new DoubleValue(defaultValue, min, max));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return define(key, new BooleanValue(defaultValue));
        }

        private <V extends ConfigValue<?>> V define(String key, V value) {
            value.path = new ArrayList<>(section);
            value.path.add(key);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T built = consumer.apply(this);
            return Pair.of(built, new ForgeConfigSpec(values));
        }
    }

    public abstract static class ConfigValue<T> {
        List<String> path;
        String comment;
        final T defaultValue;
        T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
            value = defaultValue;
        }

        public T get() {
            return value;
        }

        abstract void read(Object stored);
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(double defaultValue, double min, double max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        void read(Object stored) {
            double read = stored instanceof Number number ? number.doubleValue() : defaultValue;
            value = Math.max(min, Math.min(max, read));
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        @Override
        void read(Object stored) {
            value = stored instanceof Boolean flag ? flag : defaultValue;
        }
    }
}
