// Stand-in for Forge 36's ForgeConfigSpec: a mod's config options, their values kept in its config file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final Builder builder;
    private Map<List<String>, String> levelComments;
    private FileConfig config;

    private ForgeConfigSpec(Builder builder) {
        this.builder = builder;
    }

    public UnmodifiableConfig getValues() {
        return builder.values;
    }

    // the host's loading: the default where the file lacks an option or holds another type
    public void load(Path file) {
        config = FileConfig.of(file);
        config.load();
        for (ConfigValue<?> value : builder.defined) {
            Object held = config.get(value.path);
            if (!value.defaultValue.getClass().isInstance(held)) config.set(value.path, value.defaultValue);
        }
        config.save();
    }

    public static class Builder {
        private final Config values = Config.inMemoryUniversal();
        private final List<ConfigValue<?>> defined = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), build());
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            // The path stays one key even if it holds dots; Forge splits it at each dot.
            return add(new ConfigValue<>(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            // min and max are ignored; Forge resets an out-of-range value to the default when it
            // corrects the file.
            return add(new IntValue(path, defaultValue));
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(this);
            defined.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.path.addAll(0, currentPath);
            values.set(value.path, value);
            defined.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path = new ArrayList<>();
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path.add(path);
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            return spec.config.getOrElse(path, defaultValue);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            spec.config.save();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue) {
            super(path, defaultValue);
        }
    }
}
