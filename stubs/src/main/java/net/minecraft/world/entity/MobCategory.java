// Stand-in for Minecraft (not the real game): the spawn category of an entity type (monsters, animals, ...).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC }
