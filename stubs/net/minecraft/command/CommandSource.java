// Stand-in for Minecraft 1.16.5: the console running a command, with a permission level; its feedback and errors are printed.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final int permissionLevel;

    public CommandSource(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        System.out.println(message.getString());
    }

    public void func_197021_a(ITextComponent message) {
        System.out.println(message.getString());
    }
}
