// Stand-in for Mojang's brigadier: a word of letters, digits and _-.+, or a phrase in double quotes.
package com.mojang.brigadier.arguments;

import java.text.ParsePosition;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringArgumentType implements ArgumentType<String> {
    private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|[0-9A-Za-z_.+-]+");

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    @Override
    public String parse(String line, ParsePosition pos) {
        Matcher matcher = STRING.matcher(line).region(pos.getIndex(), line.length());
        if (!matcher.lookingAt()) return null;
        pos.setIndex(matcher.end());
        return matcher.group(1) == null ? matcher.group() : matcher.group(1).replaceAll("\\\\(.)", "$1");
    }
}
