// Stand-in for Forge 36: whether the game runs in production, from the system property "production".
package net.minecraftforge.fml.loading;

public class FMLEnvironment {
    /**
     * Forge sets this from the launch, not a property.
     */
    public static final boolean production = Boolean.getBoolean("production");
}
