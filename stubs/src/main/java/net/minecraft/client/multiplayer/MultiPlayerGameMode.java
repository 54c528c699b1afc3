// Stand-in for Minecraft's client (not the real game): the player's actions on the world as they go to the server
// (printed "[send] ..."). Breaking a block takes it out of the level at once (a held attack: after a few ticks) and
// fires Fabric's block-break event.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {
    /** Ticks a held attack takes to break a block. */
    public static final int DESTROY_TICKS = 5;

    private final Minecraft minecraft;
    private final GameType playerMode = GameType.SURVIVAL;
    private BlockPos destroyPos;
    private int destroyTicks;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public GameType getPlayerMode() { return playerMode; }

    public void attack(Player player, Entity target) {
        send("attack " + describe(target));
    }

    public void interact(Player player, Entity target, EntityHitResult hit, InteractionHand hand) {
        send("interact " + describe(target) + " " + hand);
    }

    public void useItem(Player player, InteractionHand hand) {
        send("use_item " + hand);
    }

    public void useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        send("use_item_on " + at(hit.getBlockPos()) + " " + hit.getDirection() + " " + hand);
    }

    /** Breaks the block at once; false when there is none. */
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        ClientLevel level = minecraft.level;
        if (level == null) return false;
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        send("destroy_block " + at(pos) + " " + face);
        level.removeBlock(pos);
        destroyPos = null;
        if (minecraft.hitResult instanceof BlockHitResult b && b.getBlockPos().equals(pos)) minecraft.hitResult = null;
        ClientPlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, minecraft.player, pos, state);
        return true;
    }

    /** One tick of a held attack on a block: it breaks after {@link #DESTROY_TICKS} ticks on the same block. */
    public void continueDestroyBlock(BlockPos pos, Direction face) {
        if (!pos.equals(destroyPos)) {
            destroyPos = pos;
            destroyTicks = 0;
        }
        if (++destroyTicks >= DESTROY_TICKS) startDestroyBlock(pos, face);
    }

    public void stopDestroyBlock() { destroyPos = null; }

    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        send("container_click " + containerId + " " + slot + " " + button + " " + input);
    }

    private static void send(String what) {
        System.out.println("[send] " + what);
    }

    private static String at(BlockPos pos) {
        return pos.getX() + " " + pos.getY() + " " + pos.getZ();
    }

    private static String describe(Entity e) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()) + " #" + e.getId();
    }
}
