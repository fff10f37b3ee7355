// Stand-in for NeoForge's ModConfigSpec: values with defaults and ranges; nothing is read from disk.
package net.neoforged.neoforge.common;

import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class ModConfigSpec {
    public static class Builder {
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }

        public BooleanValue define(String name, boolean def) { return new BooleanValue(def); }

        /**
         * Name, min and max are ignored here; NeoForge corrects config values outside the range.
         */
        public DoubleValue defineInRange(String name, double def, double min, double max) { return new DoubleValue(def); }

        public IntValue defineInRange(String name, int def, int min, int max) { return new IntValue(def); }

        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private T value;

        ConfigValue(T def) { this.value = def; }

        /**
         * Gives the held value at once; NeoForge's get throws before its config loads.
         */
        @Override
        public T get() { return value; }

        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(boolean def) { super(def); }

        @Override
        public boolean getAsBoolean() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
        DoubleValue(double def) { super(def); }

        @Override
        public double getAsDouble() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(int def) { super(def); }

        @Override
        public int getAsInt() { return get(); }
    }
}
