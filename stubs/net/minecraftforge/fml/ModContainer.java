// Stand-in for Forge 36: a loaded mod, its configs and its event bus.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    public final EnumMap<ModConfig.Type, ModConfig> configs = new EnumMap<>(ModConfig.Type.class);
    public final IEventBus eventBus = new IEventBus() {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        @Override
        public <T> void addListener(Consumer<T> consumer) {
            listeners.add(event -> consumer.accept((T) event));
        }

        @Override
        public void post(Object event) {
            // Every listener gets every event; Forge delivers only events of the type a listener
            // accepts.
            listeners.forEach(listener -> listener.accept(event));
        }
    };

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
