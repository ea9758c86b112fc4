// Stand-in for the host (Brigadier): a small working command tree, only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /**
     * Walks the tree one word at a time: a literal child first, then an argument child that parses
     * the word; a node whose requirement fails is not there for this source. The last node's
     * command runs with the parsed arguments.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<? extends ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException parseError = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.literal.equals(word) && child.requirement.test(source)) {
                    next = child;
                    break;
                }
            }
            for (int i = 0; next == null && i < children.size(); i++) {
                if (children.get(i) instanceof RequiredArgumentBuilder<S, ?> argument && argument.requirement.test(source)) {
                    try {
                        arguments.put(argument.name, argument.type.parse(word));
                        next = argument;
                    } catch (CommandSyntaxException exception) {
                        parseError = exception;
                    }
                }
            }
            if (next == null) throw parseError != null ? parseError : new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            children = next.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
