// Stand-in for Mojang's brigadier: builds a literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.LiteralCommandNode;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(new LiteralCommandNode<>(), literal);
    }

    /**
     * Returns the same node on each call, unlike brigadier.
     */
    public LiteralCommandNode<S> build() {
        return (LiteralCommandNode<S>) node;
    }
}
