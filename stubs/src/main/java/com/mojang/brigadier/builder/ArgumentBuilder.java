// Stand-in for Brigadier (not the real library): a node of the command tree while it is built (and, here, also
// the node the dispatcher walks): its children and the command it runs. T is the concrete builder type so that
// then/executes chain on it.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public abstract String getName();

    /** Reads this node from the input: a literal returns null, an argument its value. */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    /** Adds a child; a child of the same kind and name is merged (its command and children win). */
    public T then(ArgumentBuilder<S, ?> argument) {
        ArgumentBuilder<S, ?> existing = getChild(argument.getName());
        if (existing != null && existing.getClass() == argument.getClass()) {
            if (argument.command != null) existing.command = argument.command;
            for (ArgumentBuilder<S, ?> child : argument.arguments) existing.then(child);
        } else {
            arguments.add(argument);
        }
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() { return command; }

    public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }

    public ArgumentBuilder<S, ?> getChild(String name) {
        for (ArgumentBuilder<S, ?> child : arguments) if (child.getName().equals(name)) return child;
        return null;
    }
}
