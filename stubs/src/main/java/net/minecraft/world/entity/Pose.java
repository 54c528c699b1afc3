// Stand-in for Minecraft (not the real game): the body pose of an entity.
package net.minecraft.world.entity;

public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, DYING, SITTING }
