// Stand-in for Minecraft (not the real game): where an objective is shown (tab list, sidebar, below names).
package net.minecraft.world.scores;

public enum DisplaySlot { LIST, SIDEBAR, BELOW_NAME }
