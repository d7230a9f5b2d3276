// Stand-in for Mojang's brigadier: a node matched by its name.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> extends CommandNode<S> {
}
