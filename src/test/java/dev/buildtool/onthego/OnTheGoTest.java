/*
 * Runs the onthego mod end to end: each test starts net.minecraft.server.Main in a child JVM with
 * OnTheGo and TestMod, feeds it console lines from a file, and checks the lines it prints or the
 * config file it writes. Within one test the console calls share the temporary folder, so a config
 * written by one run is read by the next.
 */
package dev.buildtool.onthego;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnTheGoTest {
    /**
     * JUnit gives each test a new folder, so each test starts with no config file.
     */
    @TempDir
    Path dir;

    // a second mod, with the option types that onthego's own config lacks, and a flag in a section
    @Mod("testmod")
    public static class TestMod {
        public TestMod() {
            // getRight() is the spec that configure builds after the lambda runs.
            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, new ForgeConfigSpec.Builder().configure(builder -> {
                builder.define("flag", false);
                // Beyond the int range, so this option holds a Long.
                builder.define("count", 5000000000L);
                builder.define("day", DayOfWeek.MONDAY);
                // A second flag, in section b, addressed as b.flag.
                builder.push("b").define("flag", true);
                builder.pop();
                return builder.build();
            }).getRight());
        }
    }

    // what the server stand-in, started with both mods in a temporary folder, prints for the input
    private List<String> console(String input, String... properties) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
        // Placed before the main class, so java takes them as JVM options.
        command.addAll(Arrays.asList(properties));
        command.addAll(Arrays.asList("net.minecraft.server.Main", OnTheGo.class.getName(), TestMod.class.getName()));
        // The end of this input ends Main's read loop, so the process exits and waitFor returns.
        Files.write(dir.resolve("input"), input.getBytes());
        new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectInput(dir.resolve("input").toFile())
                .redirectOutput(dir.resolve("output").toFile()).start().waitFor();
        return Files.readAllLines(dir.resolve("output"));
    }

    /**
     * Each expected line must equal a whole printed line; a failure shows the full output.
     */
    private void assertPrints(List<String> output, String... lines) {
        assertTrue(output.containsAll(Arrays.asList(lines)), output::toString);
    }

    private Path configFile() {
        return dir.resolve("config/onthego-common.toml");
    }

    @Test
    void loadsTheConfigAndLogsTheOptions() throws Exception {
        String output = console("").toString();
        assertTrue(output.contains("Found common config: onthego-common.toml") && output.contains("onthego {"), output);
        assertPrints(Files.readAllLines(configFile()), "\t\t\"test variable 3\" = 400");
    }

    @Test
    void listsEveryMod() throws Exception {
        assertPrints(console("/onthego\n"), "From: onthego", "From: testmod", "  flag = false", "  b.flag = true");
    }

    @Test
    void listsOneMod() throws Exception {
        assertPrints(console("onthego onthego\n"), "Fetched options of onthego", "  \"test level 1.test variable 1\" = -500");
    }

    @Test
    void showsOneKey() throws Exception {
        // A key with spaces is quoted so it is read as one argument.
        assertPrints(console("onthego onthego \"test level 1.test variable 2\"\nonthego testmod b.flag\n"), "Key test level 1.test variable 2 = 12.21 (Double)", "Key b.flag = true (Boolean)");
    }

    @Test
    void setsAndSavesAValue() throws Exception {
        assertPrints(console("onthego onthego \"test level 1.test variable 1\" 12\n"), "Set test level 1.test variable 1 to 12 (onthego)");
        // Saved to disk, so the next process reads 12 back.
        assertPrints(Files.readAllLines(configFile()), "\t\"test variable 1\" = 12");
        assertPrints(console("onthego onthego \"test level 1.test variable 1\"\n"), "Key test level 1.test variable 1 = 12 (Integer)");
    }

    @Test
    void refusesWhatItCannotSet() throws Exception {
        // Two lines print "Failed to set", another ends in the unexpected-error message, and the
        // last query shows flag still true.
        List<String> output = console("onthego testmod flag true\nonthego testmod flag yes\nonthego testmod count 7\nonthego testmod day FRIDAY\n"
                + "onthego testmod count abc\nonthego testmod flag\n");
        assertPrints(output, "Set flag to true (testmod)", "Set count to 7 (testmod)",
                "An unexpected error occurred trying to execute that command", "Key flag = true (Boolean)");
        assertTrue(Collections.frequency(output, "Failed to set") == 2);
    }

    @Test
    void completesModsAndQuotedKeys() throws Exception {
        assertPrints(console("onthego \t\nonthego onthego \"test l\t\n"), "onthego", "testmod", "\"test level 1.test variable 1\"");
        List<String> production = console("onthego \t\n", "-Dproduction=true");
        assertTrue(production.contains("testmod") && !production.contains("onthego"));
    }

    @Test
    void needsTheConfiguredPermissionLevel() throws Exception {
        // At level 2 the command's requirement hides it, so the default level it needs is above 2.
        assertPrints(console("onthego\n", "-DpermissionLevel=2"), "Unknown or incomplete command");
        // Replaces the whole file; loading refills the other options with their defaults.
        Files.write(configFile(), "\"Required permission level to use this command\" = 2\n".getBytes());
        assertPrints(console("onthego\n", "-DpermissionLevel=2"), "From: onthego");
    }
}
