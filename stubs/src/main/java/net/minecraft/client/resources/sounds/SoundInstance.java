// Stand-in for Minecraft's client (not the real game): one sound to play, by id, position, volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public class SoundInstance {
    private final Identifier id;
    private final double x, y, z;
    private final float volume, pitch;

    public SoundInstance(Identifier id, double x, double y, double z, float volume, float pitch) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    public Identifier getIdentifier() { return id; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
}
