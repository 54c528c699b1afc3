// Stand-in for Minecraft (not the real game): an entity attribute type (e.g. movement speed) with its default value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public String getDescriptionId() { return descriptionId; }

    public double getDefaultValue() { return defaultValue; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ATTRIBUTE.getKey(this)); }
}
