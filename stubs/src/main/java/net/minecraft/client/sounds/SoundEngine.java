// Stand-in for Minecraft's client (not the real game): "plays" a sound; there is no speaker, every sound
// with some volume starts.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    public enum PlayResult { STARTED, STARTED_SILENTLY, NOT_STARTED }

    public PlayResult play(SoundInstance sound) {
        return sound.getVolume() > 0 ? PlayResult.STARTED : PlayResult.NOT_STARTED;
    }
}
