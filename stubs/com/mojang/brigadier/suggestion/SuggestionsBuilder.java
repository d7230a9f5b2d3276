// Stand-in for Mojang's brigadier: collects the completions of what is typed.
package com.mojang.brigadier.suggestion;

import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final Suggestions suggestions = new Suggestions();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return remaining;
    }

    /**
     * Adds text even when it equals what is typed; brigadier skips that case.
     */
    public SuggestionsBuilder suggest(String text) {
        suggestions.list.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(suggestions);
    }
}
