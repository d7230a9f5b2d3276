package dev.buildtool.onthego;

import java.time.DayOfWeek;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

// A second mod, with the option types that onthego's own config lacks
@Mod("testmod")
public class TestMod {
    public TestMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, new ForgeConfigSpec.Builder().configure(builder -> {
            builder.define("flag", false);
            builder.define("count", 5000000000L);
            builder.define("day", DayOfWeek.MONDAY);
            return builder.build();
        }).getRight());
    }
}
