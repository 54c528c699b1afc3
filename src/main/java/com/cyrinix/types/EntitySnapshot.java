package com.cyrinix.types;

import com.cyrinix.util.MathUtil;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Immutable view of one entity, taken at the moment it was read.
 *
 * @param entityId    the entity's network id (see {@code EntityTracker.byId})
 * @param typeId      entity type registry id, e.g. {@code "minecraft:zombie"}
 * @param displayName its name: the custom name if it has one, else the type's name (a player's name for players)
 * @param customName  the custom name, or {@code ""} when it has none
 * @param category    the type's spawn category in lower case, e.g. {@code "monster"}, {@code "creature"}, {@code "misc"}
 * @param position    feet position
 * @param distance    straight-line distance from the point the snapshot was taken from
 * @param health      current health; 0 for non-living entities
 * @param maxHealth   maximum health; 0 for non-living entities
 * @param living      true for living entities (mobs, players, armor stands)
 * @param hostile     true for monsters (spawn category {@code monster})
 * @param isPassive   true for every other living entity that is not a player (animals, villagers, golems, armor stands…)
 * @param isPlayer    true for players
 */
public record EntitySnapshot(int entityId, String typeId, String displayName, String customName,
                             String category, Vec3 position, double distance, float health,
                             float maxHealth, boolean living, boolean hostile, boolean isPassive,
                             boolean isPlayer) {

    /** Snapshot of {@code entity}, with {@link #distance} measured from {@code from}. */
    public static EntitySnapshot of(Entity entity, Vec3 from) {
        Vec3 pos = new Vec3(entity.getX(), entity.getY(), entity.getZ());
        Component custom = entity.getCustomName();
        MobCategory cat = entity.getType().getCategory();
        boolean living = entity instanceof LivingEntity;
        boolean player = entity instanceof Player;
        boolean hostile = cat == MobCategory.MONSTER;
        // Health is read only from living entities; everything else reports 0/0.
        float health = living ? ((LivingEntity) entity).getHealth() : 0f;
        float maxHealth = living ? ((LivingEntity) entity).getMaxHealth() : 0f;
        return new EntitySnapshot(
                entity.getId(),
                BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString(),
                entity.getName().getString(),
                custom != null ? custom.getString() : "",
                cat.name().toLowerCase(Locale.ROOT),
                pos,
                MathUtil.distance(from.x, from.y, from.z, pos.x, pos.y, pos.z),
                health, maxHealth, living, hostile,
                living && !player && !hostile,
                player);
    }
}
