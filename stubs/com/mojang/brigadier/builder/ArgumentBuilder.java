// Stand-in for Mojang's brigadier: what the node builders share.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.function.Predicate;

/**
 * Unlike brigadier's ArgumentBuilder, this one has no then() for adding children.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final CommandNode<S> node;

    protected ArgumentBuilder(CommandNode<S> node, String name) {
        this.node = node;
        node.name = name;
    }

    public T requires(Predicate<S> requirement) {
        node.requirement = requirement;
        return (T) this;
    }

    public T executes(Command<S> command) {
        node.command = command;
        return (T) this;
    }
}
