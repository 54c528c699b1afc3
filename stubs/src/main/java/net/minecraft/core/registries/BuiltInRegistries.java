// Stand-in for Minecraft (not the real game): the game's registries. Attributes are a fixed list; items, blocks,
// entity types, particle types and effects are registered when first made from their id (Item.byId, Block.byId...).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /**
     * These registries never freeze, so register and getOrCreate keep adding entries at any time;
     * the game freezes its built-in registries after startup and rejects later registration.
     */
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Identifier.withDefaultNamespace("particle_type"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Identifier.withDefaultNamespace("entity_type"));
    public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("item"));
    public static final Registry<Block> BLOCK = new Registry<>(Identifier.withDefaultNamespace("block"));
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Identifier.withDefaultNamespace("attribute"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Identifier.withDefaultNamespace("mob_effect"));

    static {
        // Every attribute id the game knows, with its default value.
        Object[] attributes = {
            "armor", 0.0, "armor_toughness", 0.0, "attack_damage", 2.0, "attack_knockback", 0.0, "attack_speed", 4.0,
            "block_break_speed", 1.0, "block_interaction_range", 4.5, "burning_time", 1.0,
            "entity_interaction_range", 3.0, "explosion_knockback_resistance", 0.0, "fall_damage_multiplier", 1.0,
            "flying_speed", 0.4, "follow_range", 32.0, "gravity", 0.08, "jump_strength", 0.42,
            "knockback_resistance", 0.0, "luck", 0.0, "max_absorption", 0.0, "max_health", 20.0,
            "mining_efficiency", 0.0, "movement_efficiency", 0.0, "movement_speed", 0.7, "oxygen_bonus", 0.0,
            "safe_fall_distance", 3.0, "scale", 1.0, "sneaking_speed", 0.3, "spawn_reinforcements", 0.0,
            "step_height", 0.6, "submerged_mining_speed", 0.2, "sweeping_damage_ratio", 0.0, "tempt_range", 10.0,
            "water_movement_efficiency", 0.0,
        };
        for (int i = 0; i < attributes.length; i += 2) {
            String path = (String) attributes[i];
            ATTRIBUTE.register(Identifier.withDefaultNamespace(path), new Attribute("attribute.name." + path, (Double) attributes[i + 1]));
        }
    }
}
