// Stand-in for Forge 36: posted on each mod's event bus once the configs are loaded.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
