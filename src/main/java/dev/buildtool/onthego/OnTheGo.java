/*
 * Collects every loaded mod's config options at common setup and registers an "onthego" command
 * that lists, reads and sets them. setupCommon reads each mod container's config specs through
 * reflection and flattens each one into a key-to-ConfigValue map stored in the static
 * modsAndOptions multimap. The command executors and suggestion providers only read that multimap,
 * so they see options only after common setup has run. Nested options are keyed by their
 * dot-joined path, and any key containing a space is stored wrapped in double quotes; every lookup
 * adds the same quotes back before searching.
 */
package dev.buildtool.onthego;

import com.electronwill.nightconfig.core.AbstractConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.google.common.collect.HashMultimap;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("onthego")
@Mod.EventBusSubscriber
public class OnTheGo {

    // Directly reference a log4j logger.
    public static final Logger LOGGER = LogManager.getLogger("On the go");
    /**
     * The last three names are both the argument names registered on the command nodes and the
     * names passed to getArgument, so each pair must stay identical.
     */
    public static final String ONTHEGO = "onthego";
    public static final String MOD = "mod";
    public static final String OPTION_KEY = "option_key";
    public static final String SET_VALUE = "set_value";

    /**
     * Assigned inside the constructor's configure callback and read by the command's requires
     * predicate, so it holds a value only after the constructor has run; its range is 1 to 4,
     * default 4.
     */
    static ForgeConfigSpec.IntValue COMMAND_PERMISSION_LEVEL;

    public OnTheGo() {
        // configure hands the builder to the lambda and returns a pair; getRight() is the
        // ForgeConfigSpec the builder produced, and that spec is what gets registered as this
        // mod's COMMON config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, new ForgeConfigSpec.Builder().configure(builder -> {
            COMMAND_PERMISSION_LEVEL = builder.defineInRange("Required permission level to use this command", 4, 1, 4);

            // Just some testing
            builder.push("test level 1");
            // Values defined after push sit inside that section, so findOptionKeys keys this one
            // by its path: ["test level 1", "test variable 1"] joins to test level 1.test variable
            // 1, which contains spaces and is stored as "test level 1.test variable 1" with the
            // quotes included.
            builder.define("test variable 1", -500);
            builder.define("test variable 2", 12.21);

            builder.push("test level2 ");
            builder.define("test variable 3", 400);
            builder.define("test variable 4", "8 kg");
            // Each pop closes one push; with two pushes and two pops, any later define would land
            // at the top level again.
            builder.pop();

            builder.pop();

            return builder.build();
        }).getRight());

        IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Only setupCommon goes on the mod bus; addCommands is a static @SubscribeEvent method
        // picked up through the @Mod.EventBusSubscriber annotation.
        eventBus.addListener(this::setupCommon);
    }

    // This mysterious data structure is a map of every mod having a map of config files having a map of config options
    static HashMultimap<String, Map<String, Object>> modsAndOptions = HashMultimap.create();

    /**
     * Each mod gets one option map per config type it registers. Because HashMultimap keeps a set
     * per key, equal maps for one mod collapse: two configs that yield no options store a single
     * empty map.
     */
    public void setupCommon(final FMLCommonSetupEvent event) {
        ModList.get().forEachModContainer( (modId, modContainer) -> {
            LOGGER.info("Getting contents of {}", modId);
            try {
                // Use reflection to get all the ModConfigs loaded by this ModContainer
                Field fieldConfigs = ModContainer.class.getDeclaredField("configs");
                // setAccessible lets the read succeed even if the field is not public; if the
                // field cannot be found or read, the stack trace is printed and that mod is
                // skipped.
                fieldConfigs.setAccessible(true);
                EnumMap<ModConfig.Type, ModConfig> modConfigEnumMap = (EnumMap<ModConfig.Type, ModConfig>) fieldConfigs.get(modContainer);

                // For each type of Config (Common, Client, Server)
                modConfigEnumMap.forEach((type, modConfig) -> {
                    LOGGER.info(" Found " + type.extension() + " config: " + modConfig.getFileName());
                    ForgeConfigSpec spec = modConfig.getSpec();
                    // All option collection for this config sits inside this try, so if spec has
                    // no levelComments field, this config adds nothing to modsAndOptions.
                    try {
                        // Unused right now
                        Field fieldComments = spec.getClass().getDeclaredField("levelComments");
                        fieldComments.setAccessible(true);

                        // Let's look for the ConfigValue options
                        Map<String, Object> optionValues = new HashMap<>();

                        // The values tree holds section configs (AbstractConfig) and ConfigValue
                        // leaves; only leaves are kept.
                        UnmodifiableConfig values = spec.getValues(); // we want values
                        values.valueMap().forEach((key, value) -> { // recursively fill the optionValues map
                            // Sections go through findOptionKeys and get full-path keys; top-level
                            // leaves keep their own key, so the permission option is stored as
                            // "Required permission level to use this command" in quotes.
                            if (value instanceof AbstractConfig) {
                                AbstractConfig abstractConfig = (AbstractConfig) value;
                                findOptionKeys(optionValues, abstractConfig);
                            } else if (value instanceof ForgeConfigSpec.ConfigValue) {
                                if(key.contains(" ")) {
                                    // References to multi-word keys need to be enclosed in quotes
                                    key = "\""+ key +"\"";
                                }
                                optionValues.put(key, value);
                            }
                        });
                        // Added even when empty, so a config with no collectable leaves still
                        // shows up as an empty map.
                        modsAndOptions.put(modId, optionValues);

                    } catch (NoSuchFieldException e1) {
                        e1.printStackTrace();
                    }
                });

            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        });

        // Debug print
        modsAndOptions.forEach((modId, optionMap) -> {
            LOGGER.info("{} {}", modId, optionMap);
        });

    }

    // Register the commands
    @SubscribeEvent
    public static void addCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSource> commandDispatcher = event.getDispatcher();
        RootCommandNode<CommandSource> rootCommandNode = commandDispatcher.getRoot();

        // The permission check in requires reads COMMAND_PERMISSION_LEVEL each time it runs, so a
        // changed config value takes effect without re-registering.
        LiteralArgumentBuilder<CommandSource> command = Commands.func_197057_a(ONTHEGO)
                .requires(commandSource -> commandSource.func_197034_c(COMMAND_PERMISSION_LEVEL.get()));
        command.executes(context -> {
            ModList.get().forEachModContainer( (modId, modContainer) -> {
                // A mod missing from the multimap gets one empty map, so it still prints a "From:"
                // header with no options; a mod with two option maps prints its header twice, once
                // per map.
                Collection<Map<String, Object>> set = modsAndOptions.asMap().getOrDefault(modId, Collections.singleton(Collections.emptyMap()));

                set.forEach(optionMap -> {
                    context.getSource().func_197030_a(new StringTextComponent("From: " + modId), false);

                    optionMap.forEach((key, value) -> {
                        if(value instanceof ForgeConfigSpec.ConfigValue) {
                            context.getSource().func_197030_a(new StringTextComponent("  " + key + " = " + ((ForgeConfigSpec.ConfigValue<?>) value).get()), false);
                        }
                    });
                });
            });

            // Every executor here returns 1 whether or not anything was found.
            return 1;
        });

        // Suggest the ids of installed mods that have configs
        SuggestionProvider<CommandSource> mods = ((context, builder) -> {
            return ISuggestionProvider.func_197005_b(() -> {
                Set<String> modset = ModList.get().getMods().stream().map(ModInfo::getModId).collect(Collectors.toSet());

                // The TreeSet sorts the suggested ids and drops duplicates.
                final Set<String> modIds = new TreeSet<>();
                modset.forEach(modId -> {
                    // hide ourselves in production
                    if(modId.equals(ONTHEGO) && FMLEnvironment.production) {
                        return;
                    }
                    // Only actual Configurable mods visible
                    ModList.get().getModContainerById(modId).ifPresent(modContainer -> {
                        // Mods whose configs EnumMap is empty are not suggested.
                        if(! getModConfigsOf(modContainer).isEmpty()) modIds.add(modContainer.getModId());
                    });
                });

                return modIds.iterator();
            }, builder);
        });

        // choose mod to see its config options
        RequiredArgumentBuilder<CommandSource, String> modArg = Commands.func_197056_a(MOD, StringArgumentType.string()).suggests(mods);
        modArg.executes(context -> {
            // An id with no loaded container produces no output at all, because everything happens
            // inside ifPresent.
            String mod =  context.getArgument(MOD, String.class);

            Optional<? extends ModContainer> optionalModContainer = ModList.get().getModContainerById(mod);
            optionalModContainer.ifPresent(modContainer -> {

                context.getSource().func_197030_a(new StringTextComponent("Fetched options of " + mod), false);

                // Multimap.get returns an empty set for an unknown key, so a loaded mod with no
                // stored options prints only the header line.
                modsAndOptions.get(mod).forEach(optionMap -> {
                    optionMap.forEach((key, value) -> {
                        if (value instanceof ForgeConfigSpec.ConfigValue) {
                            context.getSource().func_197030_a(new StringTextComponent("  " + key + " = " + ((ForgeConfigSpec.ConfigValue<?>) value).get()), false);
                        }
                    });
                });

            });

            return 1;
        });

        // Suggest the keys (options) within a config
        SuggestionProvider<CommandSource> configKeys = (context, builder) -> {
            final String mod =  context.getArgument(MOD, String.class);
            // All of the mod's option maps are merged into one TreeMap so the key suggestions come
            // out sorted and with duplicates dropped.
            final Map<String, Object> valueMap = new TreeMap<>();

            ModList.get().getModContainerById(mod).ifPresent(modContainer -> {
                final Set<Map<String, Object>> options = modsAndOptions.get(mod);
                options.forEach(valueMap::putAll);
            });

            // Suggested keys keep their surrounding quotes; StringArgumentType.string() removes
            // the quotes when it parses the argument, so the executors add them back before each
            // lookup.
            return ISuggestionProvider.func_197005_b(valueMap.keySet(), builder);
        };

        // choose key to print its settings
        RequiredArgumentBuilder<CommandSource, String> configKey = Commands.func_197056_a(OPTION_KEY, StringArgumentType.string()).suggests(configKeys);
        configKey.executes(context -> {
            String mod =  context.getArgument(MOD, String.class);
            String keyName = context.getArgument(OPTION_KEY, String.class);

            ModList.get().getModContainerById(mod).ifPresent(modContainer -> {
                Set<Map<String,Object>> maps = modsAndOptions.get(mod);
                for (Map<String, Object> map : maps) {
                    final Object obj;
                    // Re-adds the quotes the argument parser removed, e.g. typed "a b" arrives as
                    // a b and is looked up as "a b".
                    if(keyName.contains(" "))
                        obj =  map.get("\"" + keyName + "\"");
                    else
                        obj =  map.get(keyName);

                    if(obj instanceof ForgeConfigSpec.ConfigValue) {
                        ForgeConfigSpec.ConfigValue<?> configValue = (ForgeConfigSpec.ConfigValue<?>) obj;
                        // Prints the value followed by its runtime class, e.g. Key count = 5
                        // (Integer).
                        context.getSource().func_197030_a(new StringTextComponent("Key " + keyName + " = " + configValue.get() + " (" + configValue.get().getClass().getSimpleName() + ")"), false);
                        // The first option map that holds the key wins; other config types of the
                        // same mod are not checked.
                        break;
                    }

                }
            });

            return 1;
        });

        // choose value to set
        RequiredArgumentBuilder<CommandSource, String> setValue = Commands.func_197056_a(SET_VALUE,StringArgumentType.string());
        setValue.executes(context -> {
            String mod =  context.getArgument(MOD, String.class);
            final Set<Map<String, Object>> options = modsAndOptions.get(mod);
            next:
            for (Map<String, Object> option : options) {
                String key = context.getArgument(OPTION_KEY, String.class);
                Object obj;
                if(key.contains(" "))
                    obj = option.get("\"" + key + "\"");
                else
                    obj = option.get(key);

                if(obj instanceof ForgeConfigSpec.ConfigValue) {
                    String value = context.getArgument(SET_VALUE, String.class);
                    // The key passed here is the parsed, unquoted one; setValue applies the
                    // quoting itself.
                    if(setValue(option, key, value)) {
                        context.getSource().func_197030_a(new StringTextComponent("Set " + key + " to " + value  + " (" + mod + ")"), true);
                    } else {
                        context.getSource().func_197021_a(new StringTextComponent("Failed to set"));
                    }
                    // Stops after the first map whose entry is a ConfigValue, whether setting it
                    // worked or not.
                    break next;
                }
            }

            return 1;
        });

        // Regular command node creation
        LiteralCommandNode<CommandSource> commandNode = command.build();
        ArgumentCommandNode<CommandSource, String> modNode = modArg.build();
        ArgumentCommandNode<CommandSource, String> configKeyNode = configKey.build();
        ArgumentCommandNode<CommandSource, String> setValueNode = setValue.build();

        // Nested command
        commandNode.addChild(modNode);
        modNode.addChild(configKeyNode);
        configKeyNode.addChild(setValueNode);

        // The finished tree is attached straight to the dispatcher's root node.
        rootCommandNode.addChild(commandNode);
    }

    /**
     * Recursively walks section configs and puts every ConfigValue leaf into container under its
     * full dot-joined path, so leaves with the same name in different sections get different keys;
     * keys containing a space are wrapped in quotes to match the lookups.
     */
    private static void findOptionKeys(Map<String, Object> container, AbstractConfig config) {
        config.valueMap().forEach((key, value) -> {
            if (value instanceof AbstractConfig) {
                findOptionKeys(container, (AbstractConfig) value);
            } else if (value instanceof ForgeConfigSpec.ConfigValue) {
                key = String.join(".", ((ForgeConfigSpec.ConfigValue<?>) value).getPath()); // the same name may be in another section
                if(key.contains(" ")) {
                    // References to multi-word keys need to be enclosed in quotes
                    key = "\""+ key +"\"";
                }
                container.put(key, value);
            }
        });
    }

    /**
     * Reads the same configs field as setupCommon; returns null when the field cannot be found or
     * read.
     */
    private static EnumMap<ModConfig.Type, ModConfig> getModConfigsOf(ModContainer mod) {
        try {
            Field fieldConfigs = ModContainer.class.getDeclaredField("configs"); // Use reflection once again to get
            fieldConfigs.setAccessible(true);                                             // our beloved EnumMap<ModConfig.Type, ModConfig>
            return (EnumMap<ModConfig.Type, ModConfig>) fieldConfigs.get(mod);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up key (quoted if it contains a space) in options, converts value to the type of the
     * option's current value, sets it and saves it. Returns true on success and false when the key
     * is not found or the type is an enum or any other unhandled type. For Integer, Long and
     * Double, text that does not parse, such as abc, throws NumberFormatException out to the
     * command.
     */
    private static boolean setValue(Map<String, Object> options, String key, String value) {
        if(key.contains(" "))
            key = "\"" + key + "\"";

        for (Map.Entry<String, Object> entry : options.entrySet()) {
            String entryKey = entry.getKey();
            Object entryValue = entry.getValue();
            if (entryValue instanceof AbstractConfig) {
                AbstractConfig abstractConfig = (AbstractConfig) entryValue;
                // A section entry hands the whole search to that section's own value map and
                // returns its result.
                return setValue(abstractConfig.valueMap(), key, value);
            }
            if (entryValue instanceof ForgeConfigSpec.ConfigValue) {
                if(entryKey.equals(key)) { // the real search begins
                    ForgeConfigSpec.ConfigValue dynConfigValue = (ForgeConfigSpec.ConfigValue) entryValue;

                    // Let's check the type of the config
                    final Object valueGet = dynConfigValue.get();
                    if (valueGet instanceof Boolean) {
                        // Only the exact lowercase text true or false is accepted; anything else
                        // skips this entry and goes on searching the remaining entries.
                        if(!value.equals("true") && !value.equals("false"))
                            continue; // continue search if we find a boolean that isn't in the schema we wanted

                        dynConfigValue.set(Boolean.valueOf(value));
                        // Writing after set persists the change to the config file instead of
                        // keeping it only in memory.
                        dynConfigValue.save();

                        return true;
                    } else if (valueGet instanceof String) {
                        // String options take the argument text unchanged.
                        dynConfigValue.set(value);
                        dynConfigValue.save();

                        return true;
                    } else if (valueGet instanceof Double) {
                        dynConfigValue.set(Double.valueOf(value));
                        dynConfigValue.save();

                        return true;
                    } else if (valueGet instanceof Integer) {
                        dynConfigValue.set(Integer.valueOf(value));
                        dynConfigValue.save();

                        return true;
                    } else if (valueGet instanceof Long) {
                        dynConfigValue.set(Long.valueOf(value));
                        dynConfigValue.save();

                        return true;
                    } else if (valueGet instanceof Enum) {
                        LOGGER.info(key + " " + valueGet);
                        LOGGER.warn("Setting Enums not implemented");
                        return false;
                    }
                    LOGGER.info(key + " " + valueGet);
                    LOGGER.info("Setting " + valueGet.getClass() + " not implemented");
                    return false;
                }
            }
        }

        // Reached when no entry matched the key, or when the only matching Boolean was given text
        // other than true or false.
        return false;
    }

}
