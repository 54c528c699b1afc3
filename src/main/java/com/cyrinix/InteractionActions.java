package com.cyrinix;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Actions for interacting with entities, blocks, and items using the held item.
 */
public final class InteractionActions {

    private InteractionActions() {}

    // =========================================================================
    // Item use
    // =========================================================================

    /** Right-clicks (uses) the item currently held in the main hand. */
    public static void useItem() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.gameMode == null) return;
        client.gameMode.useItem(client.player, InteractionHand.MAIN_HAND);
    }

    /** Right-clicks (uses) the item currently held in the off-hand. */
    public static void useOffhandItem() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.gameMode == null) return;
        client.gameMode.useItem(client.player, InteractionHand.OFF_HAND);
    }

    /**
     * Uses the main-hand item once per tick for the given duration (at least one tick).
     */
    public static void useItemHeld(long durationMs) {
        long endTick = Scheduler.getCurrentTick() + Math.max(1, durationMs / 50);
        repeatUse(endTick);
    }

    private static void repeatUse(long endTick) {
        useItem();
        if (Scheduler.getCurrentTick() < endTick) {
            Scheduler.schedule(1, () -> repeatUse(endTick));
        }
    }

    // =========================================================================
    // Attack / interact
    // =========================================================================

    /**
     * Attacks the entity currently targeted by the crosshair.
     * Does nothing if no entity is in the crosshair.
     */
    public static void attackTargeted() {
        Minecraft client = Minecraft.getInstance();
        if (client.crosshairPickEntity == null) return;
        if (client.player == null || client.gameMode == null) return;
        client.gameMode.attack(client.player, client.crosshairPickEntity);
    }

    /**
     * Starts breaking the block currently at the crosshair.
     * Does nothing if the crosshair is not on a block.
     */
    public static void attackBlockAtCrosshair() {
        Minecraft client = Minecraft.getInstance();
        if (!(client.hitResult instanceof BlockHitResult bhr) || bhr.getType() != HitResult.Type.BLOCK) return;
        if (client.gameMode == null) return;
        client.gameMode.startDestroyBlock(bhr.getBlockPos(), bhr.getDirection());
    }

    /**
     * Interacts with the entity currently targeted by the crosshair (e.g. right-click on a mob).
     * Does nothing if no entity is in the crosshair.
     */
    public static void interactTargeted() {
        Minecraft client = Minecraft.getInstance();
        if (client.crosshairPickEntity == null) return;
        if (client.player == null || client.gameMode == null) return;
        if (client.hitResult instanceof EntityHitResult ehr) {
            client.gameMode.interact(client.player, client.crosshairPickEntity,
                    ehr, InteractionHand.MAIN_HAND);
        }
    }

    /**
     * Closes the currently open screen.
     */
    public static void closeScreen() {
        Minecraft client = Minecraft.getInstance();
        if (client.gui.screen() != null) {
            client.gui.screen().onClose();
        }
    }

    /**
     * Sends a respawn packet to the server (e.g. after death).
     */
    public static void respawn() {
        Minecraft client = Minecraft.getInstance();
        if (client.getConnection() == null) return;
        client.getConnection().send(
                new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN));
    }
}
