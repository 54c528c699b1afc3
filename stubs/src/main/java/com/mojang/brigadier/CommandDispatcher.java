// Stand-in for Brigadier (not the real library): holds the command tree and runs a command line through it.
// Words are separated by single spaces; at each node literal children are tried before argument children,
// and the command of the last node reached runs.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /** Adds a top-level command; one with the same name as an existing one is merged into it. */
    @SuppressWarnings("unchecked")
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return (LiteralArgumentBuilder<S>) root.getChild(command.getName());
    }

    /** The unnamed root whose children are the top-level commands. */
    public LiteralArgumentBuilder<S> getRoot() {
        return root;
    }

    /** Parses {@code input} (no leading '/') and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            int start = reader.getCursor();
            List<ArgumentBuilder<S, ?>> children = node.getArguments().stream()
                    .sorted(Comparator.comparing(c -> c instanceof RequiredArgumentBuilder)).toList();
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : children) {
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(
                                "Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                    }
                    if (child instanceof RequiredArgumentBuilder) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null || child instanceof RequiredArgumentBuilder) error = e;
                }
            }
            if (next == null) {
                if (node == root) throw new CommandSyntaxException("Unknown command", input, start);
                throw error != null ? error : new CommandSyntaxException("Incorrect argument for command", input, start);
            }
            node = next;
            if (reader.canRead()) reader.skip();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }
}
