// Stand-in for Mojang's brigadier: runs a typed line through the command tree, and lists the completions of a partial one.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // false where the line doesn't lead to a node with a command
    public boolean execute(String line, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ParsePosition pos = new ParsePosition(0);
        CommandNode<S> node = parse(line, context, pos, false);
        if (pos.getIndex() < line.length() || node.command == null) return false;
        node.command.run(context);
        return true;
    }

    public List<String> complete(String line, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ParsePosition pos = new ParsePosition(0);
        CommandNode<S> node = parse(line, context, pos, true);
        List<String> completions = new ArrayList<>();
        for (CommandNode<S> child : node.children) {
            if (child.suggestions != null) completions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(line.substring(pos.getIndex()))).join().list);
        }
        return completions;
    }

    // follows the line's words to the children the source may use; pos stops at the first word that leads nowhere,
    // or, when completing, at a last word that no space ends
    private CommandNode<S> parse(String line, CommandContext<S> context, ParsePosition pos, boolean completing) {
        CommandNode<S> node = root;
        next:
        while (pos.getIndex() < line.length()) {
            int start = pos.getIndex();
            for (CommandNode<S> child : node.children) {
                Object value = child.type != null ? child.type.parse(line, pos) : line.startsWith(child.name, start) ? child.name : null;
                int end = child.type != null ? pos.getIndex() : start + child.name.length();
                if (value != null && child.requirement.test(context.getSource()) && (end < line.length() ? line.charAt(end) == ' ' : !completing)) {
                    if (child.type != null) context.arguments.put(child.name, value);
                    node = child;
                    pos.setIndex(Math.min(end + 1, line.length()));
                    continue next;
                }
                pos.setIndex(start);
            }
            break;
        }
        return node;
    }
}
