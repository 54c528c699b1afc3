// Stand-in for Minecraft (not the real game): registry access handed to command registration (no content needed here).
package net.minecraft.commands;

public class CommandBuildContext {
}
