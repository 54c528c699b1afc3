// Stand-in for Fabric API (not the real library): events for messages arriving from the server. The stand-in game
// asks ALLOW_CHAT / ALLOW_GAME first (any listener returning false hides the message) and then fires CHAT / GAME
// for a message it shows.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

public final class ClientReceiveMessageEvents {
    private ClientReceiveMessageEvents() {}

    public static final Event<AllowChat> ALLOW_CHAT = EventFactory.createArrayBacked(AllowChat.class,
            listeners -> (message, signedMessage, sender, params, receptionTimestamp) -> {
                for (AllowChat listener : listeners) {
                    if (!listener.allowChat(message, signedMessage, sender, params, receptionTimestamp)) return false;
                }
                return true;
            });

    public static final Event<AllowGame> ALLOW_GAME = EventFactory.createArrayBacked(AllowGame.class,
            listeners -> (message, overlay) -> {
                for (AllowGame listener : listeners) {
                    if (!listener.allowGame(message, overlay)) return false;
                }
                return true;
            });

    public static final Event<Chat> CHAT = EventFactory.createArrayBacked(Chat.class,
            listeners -> (message, signedMessage, sender, params, receptionTimestamp) -> {
                for (Chat listener : listeners) listener.onChat(message, signedMessage, sender, params, receptionTimestamp);
            });

    public static final Event<Game> GAME = EventFactory.createArrayBacked(Game.class,
            listeners -> (message, overlay) -> {
                for (Game listener : listeners) listener.onGame(message, overlay);
            });

    /** A player's chat message; {@code sender} may be null. */
    @FunctionalInterface
    public interface AllowChat {
        boolean allowChat(Component message, PlayerChatMessage signedMessage, GameProfile sender, ChatType params,
                Instant receptionTimestamp);
    }

    /** A system message; {@code overlay} is true for the action bar. */
    @FunctionalInterface
    public interface AllowGame {
        boolean allowGame(Component message, boolean overlay);
    }

    @FunctionalInterface
    public interface Chat {
        void onChat(Component message, PlayerChatMessage signedMessage, GameProfile sender, ChatType params,
                Instant receptionTimestamp);
    }

    @FunctionalInterface
    public interface Game {
        void onGame(Component message, boolean overlay);
    }
}
