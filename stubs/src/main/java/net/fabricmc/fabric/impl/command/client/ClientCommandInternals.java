// Stand-in for Fabric API (not the real library): the client command dispatcher, for the stand-in game. rebuild()
// builds it anew from ClientCommandRegistrationCallback (the game calls it on join); execute(..) runs a typed command
// when its first word is a client command, showing a parse error (or a command that threw) in the chat.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;

public final class ClientCommandInternals {
    private ClientCommandInternals() {}

    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {};
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    /** The current dispatcher, or null before the first rebuild. */
    public static synchronized CommandDispatcher<FabricClientCommandSource> getDispatcher() {
        return dispatcher;
    }

    /** Replaces the dispatcher with a new one filled by every ClientCommandRegistrationCallback listener. */
    public static synchronized void rebuild() {
        CommandDispatcher<FabricClientCommandSource> fresh = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(fresh, new CommandBuildContext());
        dispatcher = fresh;
    }

    /**
     * Runs {@code command} (without the leading '/') if its first word is a client command and returns true;
     * returns false when it is not one, so the game sends it to the server.
     */
    public static boolean execute(String command) {
        CommandDispatcher<FabricClientCommandSource> current = getDispatcher();
        String first = command.split(" ", 2)[0];
        if (current == null || first.isEmpty() || current.getRoot().getChild(first) == null) return false;
        try {
            current.execute(command, SOURCE);
        } catch (CommandSyntaxException e) {
            showError(e.getMessage());
        } catch (RuntimeException e) {
            System.err.println("[fabric] client command '" + command + "' failed: " + e);
            showError("An unexpected error occurred trying to execute that command");
        }
        return true;
    }

    private static void showError(String message) {
        Minecraft.getInstance().gui.hud.getChat().addClientSystemMessage(Component.literal(message));
    }
}
