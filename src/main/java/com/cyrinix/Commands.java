package com.cyrinix;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;

/**
 * Registers in-game slash commands on the client command dispatcher. Client
 * commands run only for this player and have no permission gate.
 *
 * <p>Only thin dispatcher glue lives here; every handler is wrapped so that an
 * exception it throws is logged and swallowed.
 */
public final class Commands {

    private Commands() {}

    /**
     * Registers a {@code /<name>} client command with the given handler. A throw
     * inside {@code onExecute} is logged and swallowed — a handler bug must not break
     * command dispatch.
     */
    public static void register(String name, Runnable onExecute) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) ->
                dispatcher.register(ClientCommands.literal(name)
                        .executes(ctx -> {
                            run(name, onExecute);
                            // Always reports success to Brigadier, even when the handler threw,
                            // because run swallows the exception.
                            return 1;
                        })));
    }

    /**
     * Registers a client command that takes an optional free-text argument string,
     * split on whitespace and handed over as an argument vector (e.g.
     * {@code /freecam speed 2} &rarr; {@code ["speed", "2"]}; bare {@code /freecam}
     * &rarr; {@code []}). A single greedy-string argument is accepted alongside the
     * bare form so both reach the same handler.
     */
    public static void register(String name, Consumer<String[]> onExecute) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) ->
                dispatcher.register(ClientCommands.literal(name)
                        .executes(ctx -> {
                            // The bare form hands over an empty array, never null, so handlers
                            // only need to check the length.
                            run(name, () -> onExecute.accept(new String[0]));
                            return 1;
                        })
                        .then(ClientCommands.argument("args", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    // The greedy string takes everything after the name, spaces
                                    // included, so whitespace splitting is done here rather than
                                    // by Brigadier.
                                    String raw = StringArgumentType.getString(ctx, "args").trim();
                                    // Trimming first avoids a leading empty element, and empty
                                    // input gives an empty array rather than one blank token. For
                                    // example, "  speed   2 " becomes ["speed", "2"].
                                    String[] parts = raw.isEmpty() ? new String[0] : raw.split("\\s+");
                                    run(name, () -> onExecute.accept(parts));
                                    return 1;
                                }))));
    }

    /**
     * Registers a {@code /<name>} client command gated on {@code enabled}. The
     * predicate is checked at command-tree build time (once per Fabric
     * {@link ClientCommandRegistrationCallback} dispatch), so a disabled command is
     * simply absent from the dispatcher.
     */
    public static void register(BooleanSupplier enabled, String name, Runnable onExecute) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            // Checked each time Fabric fires the callback. A predicate that turns true later has
            // no effect until the command tree is built again.
            if (!enabled.getAsBoolean()) return; // disabled means not registered at all
            dispatcher.register(ClientCommands.literal(name)
                    .executes(ctx -> {
                        run(name, onExecute);
                        return 1;
                    }));
        });
    }

    /**
     * Registers a parameterized {@code /<name> [args]} client command gated on
     * {@code enabled} — the gated analog of {@link #register(String, Consumer)} (see
     * {@link #register(BooleanSupplier, String, Runnable)} for the build-time gating).
     */
    public static void register(BooleanSupplier enabled, String name, Consumer<String[]> onExecute) {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> {
            // Same build-time gate as the Runnable overload; when disabled, neither the bare form
            // nor the argument form is registered.
            if (!enabled.getAsBoolean()) return;
            dispatcher.register(ClientCommands.literal(name)
                    .executes(ctx -> {
                        run(name, () -> onExecute.accept(new String[0]));
                        return 1;
                    })
                    .then(ClientCommands.argument("args", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                String raw = StringArgumentType.getString(ctx, "args").trim();
                                String[] parts = raw.isEmpty() ? new String[0] : raw.split("\\s+");
                                run(name, () -> onExecute.accept(parts));
                                return 1;
                            })));
        });
    }

    private static void run(String name, Runnable r) {
        try {
            r.run();
        } catch (Exception ex) {
            System.err.println("[PlayerAPI] client command /" + name + " threw: " + ex);
        }
    }
}
