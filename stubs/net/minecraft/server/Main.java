// Stand-in for the Minecraft 1.16.5 server with Forge 36: loads the mods named in the arguments, then runs console lines as commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.command.CommandSource;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        List<Method> listeners = new ArrayList<>();
        for (String className : args) {
            Class<?> modClass = Class.forName(className);
            ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
            ModList.get().containers.put(container.getModId(), container);
            ModLoadingContext.get().activeContainer = container;
            modClass.getConstructor().newInstance();
            for (Method method : modClass.getMethods()) {
                // Only the mod's main class is searched for listeners; Forge registers every
                // EventBusSubscriber class in the mod.
                if (modClass.isAnnotationPresent(Mod.EventBusSubscriber.class) && method.isAnnotationPresent(SubscribeEvent.class)) listeners.add(method);
            }
        }
        Path configDir = Files.createDirectories(Paths.get("config"));
        // SERVER configs load from config too; Forge reads them from the world's serverconfig
        // folder.
        ModList.get().forEachModContainer((modId, container) -> container.configs.values().forEach(config -> config.getSpec().load(configDir.resolve(config.getFileName()))));
        ModList.get().forEachModContainer((modId, container) -> container.eventBus.post(new FMLCommonSetupEvent()));
        CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
        RegisterCommandsEvent event = new RegisterCommandsEvent(dispatcher);
        for (Method listener : listeners) {
            if (listener.getParameterTypes()[0].isInstance(event)) listener.invoke(null, event);
        }

        CommandSource console = new CommandSource(Integer.getInteger("permissionLevel", 4));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            line = line.startsWith("/") ? line.substring(1) : line;
            // A trailing tab lists completions, input the real server console does not accept.
            if (line.endsWith("\t")) {
                dispatcher.complete(line.substring(0, line.length() - 1), console).forEach(System.out::println);
            } else try {
                if (!dispatcher.execute(line, console)) System.out.println("Unknown or incomplete command");
            } catch (RuntimeException e) {
                System.out.println("An unexpected error occurred trying to execute that command");
            }
        }
    }
}
