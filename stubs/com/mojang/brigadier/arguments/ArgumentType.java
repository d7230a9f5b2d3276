// Stand-in for Mojang's brigadier: how an argument is read from a typed line.
package com.mojang.brigadier.arguments;

import java.text.ParsePosition;

public interface ArgumentType<T> {
    // null where no value starts at pos
    T parse(String line, ParsePosition pos);
}
