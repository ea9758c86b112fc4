// Stand-in for the host (Brigadier): a small working command tree, only what the mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word of the input. */
    T parse(String word) throws CommandSyntaxException;
}
