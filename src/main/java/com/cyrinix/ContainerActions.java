package com.cyrinix;

import com.cyrinix.types.ItemSnapshot;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

/**
 * Clicks in the currently open container menu. Every click is sent through
 * {@code MultiPlayerGameMode.handleContainerInput} on the player's current
 * {@code containerMenu}, resolved fresh per call.
 *
 * <p>All calls are no-ops when there is no player, game mode or valid slot.
 */
public final class ContainerActions {

    private ContainerActions() {}

    /** Picks up / swaps the stack in {@code slot}. */
    public static void leftClick(int slot) {
        // Button 0 with PICKUP is a left-click and button 1 is a right-click. QUICK_MOVE always
        // uses 0.
        click(slot, 0, ContainerInput.PICKUP);
    }

    /** Right-clicks {@code slot}: half-stack / single-item pickup, depending on what's held. */
    public static void rightClick(int slot) {
        click(slot, 1, ContainerInput.PICKUP);
    }

    /** Shift-clicks {@code slot}: moves its stack to the other inventory half. */
    public static void shiftClick(int slot) {
        click(slot, 0, ContainerInput.QUICK_MOVE);
    }

    /**
     * Left-clicks the first slot matching {@code filter} (see {@link ItemSnapshot}).
     * Returns {@code true} if a slot was found and clicked, {@code false} if none matched.
     */
    public static boolean clickItem(Predicate<ItemSnapshot> filter) {
        int s = ScreenInfo.findSlot(filter);
        // A negative index means nothing matched.
        if (s < 0) return false;
        // true only means a slot matched; the click itself is still skipped if there is no game
        // mode.
        leftClick(s);
        return true;
    }

    /**
     * Left-clicks the first slot whose display name contains {@code namePart}.
     * Returns {@code true} if a slot was found and clicked.
     */
    public static boolean clickItemByName(String namePart) {
        int s = ScreenInfo.findSlotByName(namePart);
        if (s < 0) return false;
        leftClick(s);
        return true;
    }

    /**
     * Shift-clicks the first slot whose display name contains {@code namePart} —
     * same matching as {@link #clickItemByName(String)}, just sends
     * {@link #shiftClick(int)} instead of a plain left-click. Returns {@code true}
     * if a slot was found and clicked.
     */
    public static boolean shiftClickItemByName(String namePart) {
        int s = ScreenInfo.findSlotByName(namePart);
        if (s < 0) return false;
        shiftClick(s);
        return true;
    }

    /** Closes the currently open container menu. */
    public static void close() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Only the player is checked; with no screen open, this still calls closeContainer.
        mc.player.closeContainer();
    }

    private static void click(int slot, int button, ContainerInput input) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.gameMode == null) return;
        AbstractContainerMenu menu = mc.player.containerMenu;
        // Slot indices are relative to the open menu, so the same number means a different slot
        // once another menu is open. Out-of-range indices are ignored.
        if (menu == null || slot < 0 || slot >= menu.slots.size()) return;
        // The container id comes from the menu read on this call, so the click targets whatever
        // menu is open right now.
        mc.gameMode.handleContainerInput(menu.containerId, slot, button, input, mc.player);
    }
}
