// Stand-in for Minecraft (not the real game): the attributes an entity has and their values (no modifiers).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class AttributeMap {
    private static final String[] LIVING = {
        "armor", "armor_toughness", "burning_time", "explosion_knockback_resistance", "fall_damage_multiplier", "gravity",
        "jump_strength", "knockback_resistance", "max_absorption", "max_health", "movement_efficiency", "movement_speed",
        "oxygen_bonus", "safe_fall_distance", "scale", "step_height", "water_movement_efficiency",
    };
    private static final String[] PLAYER_EXTRA = {
        "attack_damage", "attack_knockback", "attack_speed", "block_break_speed", "block_interaction_range",
        "entity_interaction_range", "luck", "mining_efficiency", "sneaking_speed", "submerged_mining_speed",
        "sweeping_damage_ratio",
    };

    private final Map<Attribute, Double> values = new LinkedHashMap<>();

    /** An empty map. */
    public AttributeMap() {}

    /** The attributes every living entity has, at their defaults. */
    public static AttributeMap forLiving() {
        AttributeMap map = new AttributeMap();
        for (String id : LIVING) map.set(id, attribute(id).getDefaultValue());
        return map;
    }

    /** The attributes of a player: the living ones plus reach, attack, mining...; walking speed 0.1, fist damage 1. */
    public static AttributeMap forPlayer() {
        AttributeMap map = forLiving();
        for (String id : PLAYER_EXTRA) map.set(id, attribute(id).getDefaultValue());
        map.set("movement_speed", 0.1);
        map.set("attack_damage", 1.0);
        return map;
    }

    private static Attribute attribute(String id) {
        Attribute a = BuiltInRegistries.ATTRIBUTE.getValue(Identifier.parse(id));
        if (a == null) throw new IllegalArgumentException("Unknown attribute: " + id);
        return a;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return values.containsKey(attribute.value());
    }

    /** Throws IllegalArgumentException when the entity does not have the attribute. */
    public double getValue(Holder<Attribute> attribute) {
        Double v = values.get(attribute.value());
        if (v == null) throw new IllegalArgumentException("Entity has no attribute " + attribute.value());
        return v;
    }

    /** Value by id ("movement_speed" or "ns:path"), or NaN when the entity does not have it. */
    public double getValue(String id) {
        Double v = values.get(attribute(id));
        return v == null ? Double.NaN : v;
    }

    /** Sets (adding it when missing) the attribute with that id ("movement_speed" or "ns:path"). */
    public void set(String id, double value) {
        values.put(attribute(id), value);
    }

    public void remove(String id) {
        values.remove(attribute(id));
    }

    @Override public String toString() { return values.toString(); }
}
