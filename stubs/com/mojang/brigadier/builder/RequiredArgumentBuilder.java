// Stand-in for Mojang's brigadier: builds an argument node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(new ArgumentCommandNode<S, T>(), name);
        node.type = type;
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        node.suggestions = provider;
        return this;
    }

    /**
     * Returns the same node on each call; brigadier builds a new node.
     */
    public ArgumentCommandNode<S, T> build() {
        return (ArgumentCommandNode<S, T>) node;
    }
}
