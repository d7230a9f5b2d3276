// Stand-in for Mojang's brigadier: a node of the command tree, a literal where type is null.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    public String name = "";
    public ArgumentType<?> type;
    public SuggestionProvider<S> suggestions;
    public Command<S> command;
    public Predicate<S> requirement = source -> true;
    public final List<CommandNode<S>> children = new ArrayList<>();

    /**
     * Brigadier merges same-named children; this adds duplicates.
     */
    public void addChild(CommandNode<S> node) {
        children.add(node);
    }
}
