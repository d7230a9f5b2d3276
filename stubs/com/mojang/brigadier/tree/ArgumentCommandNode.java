// Stand-in for Mojang's brigadier: a node that reads an argument.
package com.mojang.brigadier.tree;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
}
