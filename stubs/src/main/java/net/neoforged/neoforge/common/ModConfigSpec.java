// Stand-in for NeoForge's ModConfigSpec: named values with defaults and ranges; nothing is read from disk.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    public Map<String, ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }

        private String key(String name) { return String.join(".", path) + (path.isEmpty() ? "" : ".") + name; }

        public BooleanValue define(String name, boolean def) {
            BooleanValue v = new BooleanValue(key(name), def);
            values.put(v.path, v);
            return v;
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            DoubleValue v = new DoubleValue(key(name), def, min, max);
            values.put(v.path, v);
            return v;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            IntValue v = new IntValue(key(name), def, min, max);
            values.put(v.path, v);
            return v;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private T value;

        ConfigValue(String path, T def) {
            this.path = path;
            this.value = def;
        }

        @Override
        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(String path, boolean def) { super(path, def); }

        @Override
        public boolean getAsBoolean() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
        DoubleValue(String path, double def, double min, double max) { super(path, def); }

        @Override
        public double getAsDouble() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(String path, int def, int min, int max) { super(path, def); }

        @Override
        public int getAsInt() { return get(); }
    }
}
