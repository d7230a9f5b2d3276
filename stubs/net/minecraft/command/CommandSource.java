// Stand-in for Minecraft 1.16.5: who runs a command, with a permission level, and where its feedback and errors go.
package net.minecraft.command;

import java.util.function.Consumer;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSource(int permissionLevel, Consumer<String> output) {
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        output.accept(message.getString());
    }

    public void func_197021_a(ITextComponent message) {
        output.accept(message.getString());
    }
}
