// Stand-in for Minecraft 1.16.5: suggests the candidates that start with what is typed, ignoring case.
package net.minecraft.command;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public interface ISuggestionProvider {
    static CompletableFuture<Suggestions> func_197005_b(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining();
        for (String candidate : candidates) {
            if (candidate.regionMatches(true, 0, typed, 0, typed.length())) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
