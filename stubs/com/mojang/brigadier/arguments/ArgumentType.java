// Stand-in for Mojang's brigadier: how an argument is read from a typed line.
package com.mojang.brigadier.arguments;

import java.text.ParsePosition;

public interface ArgumentType<T> {
    // the value read at pos, pos moved past it; null where none starts there
    T parse(String line, ParsePosition pos);
}
