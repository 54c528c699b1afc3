// Stand-in for Fabric API (not the real library): events for what the player sends; the stand-in game asks
// ALLOW_COMMAND before a typed command goes to the server (any listener returning false consumes it).
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class ClientSendMessageEvents {
    private ClientSendMessageEvents() {}

    public static final Event<AllowCommand> ALLOW_COMMAND = EventFactory.createArrayBacked(AllowCommand.class,
            listeners -> command -> {
                for (AllowCommand listener : listeners) {
                    if (!listener.allowCommand(command)) return false;
                }
                return true;
            });

    /** {@code command} is the command line without its leading '/'. */
    @FunctionalInterface
    public interface AllowCommand {
        boolean allowCommand(String command);
    }
}
