// Stand-in for Minecraft's client (not the real game): one entry of the server's player list (tab list): profile,
// display name and game mode.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class PlayerInfo {
    private final GameProfile profile;
    private Component tabListDisplayName;
    private GameType gameMode = GameType.SURVIVAL;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile getProfile() { return profile; }

    /** The name shown in the tab list, or null to show the profile name. */
    public Component getTabListDisplayName() { return tabListDisplayName; }
    public void setTabListDisplayName(Component name) { tabListDisplayName = name; }
    public GameType getGameMode() { return gameMode; }
    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
}
