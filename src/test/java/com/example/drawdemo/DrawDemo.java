/*
 * A sample client mod whose /drawdemo command places one shape near the player with each PlayerAPI
 * draw class, picked by the first word of the command. Every shape is filed under the same owner
 * string, and clear removes that owner from each of the seven action classes. Positions are
 * offsets from the player's position at the moment the command runs.
 */
package com.example.drawdemo;

import com.cyrinix.BeaconActions;
import com.cyrinix.BlockHighlightActions;
import com.cyrinix.BoxActions;
import com.cyrinix.ChatActions;
import com.cyrinix.Commands;
import com.cyrinix.EntityHighlightActions;
import com.cyrinix.LabelActions;
import com.cyrinix.LineActions;
import com.cyrinix.WaypointActions;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A tiny second mod that depends on the library and draws through it the way any mod would:
 * {@code /drawdemo line|beacon|box|label|waypoint|block|entity <id>|clear}, each shape placed
 * around the player and kept under the owner "drawdemo".
 */
public final class DrawDemo implements ClientModInitializer {
    /**
     * The one owner key used by every case, so that clear can remove all the shapes together.
     */
    private static final String OWNER = "drawdemo";

    @Override
    public void onInitializeClient() {
        Commands.register("drawdemo", args -> {
            Vec3 at = Minecraft.getInstance().player.position();
            switch (args.length > 0 ? args[0] : "") {
                // Ends 4 blocks along +x and 2 blocks up from the player.
                case "line" -> LineActions.setLine(OWNER, at, at.add(4, 2, 0), 0xFF5555, 3f);
                case "beacon" -> BeaconActions.setBeacons(OWNER, Map.of(at.add(2, 0, 2), 0xFFFF55));
                // The box spans x+1 to x+2, y to y+2 and z+1 to z+2, which makes it one block
                // wide, two high and one deep beside the player.
                case "box" -> BoxActions.setBoxes(OWNER, List.of(new BoxActions.Box(
                        new AABB(at.x + 1, at.y, at.z + 1, at.x + 2, at.y + 2, at.z + 2), 0x5555FF)), 0.25f, 2f);
                case "label" -> LabelActions.setLabel(OWNER, at.add(0, 3, 0), "Hello from drawdemo", 0xFFFFFF);
                case "waypoint" -> WaypointActions.setWaypoint(OWNER, at.add(10, 0, 0), "Home", 0x55FF55);
                // containing floors each coordinate, so the block one below the feet is picked; at
                // y 64.0 that is block y 63.
                case "block" -> BlockHighlightActions.setHighlights(OWNER, List.of(BlockPos.containing(at.x, at.y - 1, at.z)), 0xFFAA00, 0.3f);
                // The second word is the entity id. If it is missing, indexing throws; if it is
                // not a number, parseInt throws.
                case "entity" -> EntityHighlightActions.setHighlight(OWNER, Integer.parseInt(args[1]), 0xFF0000, 0.25f);
                // Each action class is cleared one by one; a class left out here would keep its
                // drawdemo shape.
                case "clear" -> {
                    LineActions.clearOwner(OWNER);
                    BeaconActions.clearOwner(OWNER);
                    BoxActions.clearOwner(OWNER);
                    LabelActions.clearOwner(OWNER);
                    WaypointActions.clearOwner(OWNER);
                    BlockHighlightActions.clearOwner(OWNER);
                    EntityHighlightActions.clearOwner(OWNER);
                }
                default -> ChatActions.printClient("Usage: /drawdemo line|beacon|box|label|waypoint|block|entity <id>|clear");
            }
        });
    }
}
