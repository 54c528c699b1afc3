package com.cyrinix;

import com.cyrinix.mixin.PlayerInventoryAccessor;
import com.cyrinix.types.ItemSnapshot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Read access to the player's inventory contents. Slot indices follow
 * Minecraft's standard layout (0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand).
 * <p>
 * All methods are safe to call at any time; they return empty/default values
 * when there's no player loaded.
 */
public final class InventoryInfo {
    private InventoryInfo() {}

    /** Currently held hotbar slot, 0-8. */
    public static int getSelectedSlot() {
        LocalPlayer p = player();
        // With no player this returns 0, the same value as a real selection of the first slot, so
        // callers cannot tell the two apart.
        return p != null ? ((PlayerInventoryAccessor) p.getInventory()).getSelected() : 0;
    }

    /** Snapshot of a single hotbar slot, 0-8. Returns {@link ItemSnapshot#EMPTY} on invalid index. */
    public static ItemSnapshot getHotbarSlot(int slot) {
        // Out-of-range indices return EMPTY before the player is looked up, so they never reach
        // the inventory.
        if (slot < 0 || slot > 8) return ItemSnapshot.EMPTY;
        LocalPlayer p = player();
        if (p == null) return ItemSnapshot.EMPTY;
        return ItemSnapshot.from(p.getInventory().getItem(slot));
    }

    /** All 9 hotbar slot snapshots, in slot order (always length 9). */
    public static List<ItemSnapshot> getHotbar() {
        LocalPlayer p = player();
        // The placeholder list has the same length as a live one, so callers can index 0-8 without
        // a size check.
        if (p == null) return emptyList(9);
        Inventory inv = p.getInventory();
        List<ItemSnapshot> result = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) result.add(ItemSnapshot.from(inv.getItem(i)));
        return result;
    }

    /** True if any hotbar slot contains an item whose display name matches (case-insensitive). */
    public static boolean hasItemInHotbar(String displayName) {
        return findHotbarSlotByName(displayName) >= 0;
    }

    /** True if any hotbar slot contains an item whose registry id contains the substring. */
    public static boolean hasItemIdInHotbar(String idSubstring) {
        return findHotbarSlotById(idSubstring) >= 0;
    }

    /** Hotbar slot index whose display name matches (case-insensitive), or -1. */
    public static int findHotbarSlotByName(String displayName) {
        LocalPlayer p = player();
        if (p == null) return -1;
        Inventory inv = p.getInventory();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inv.getItem(i);
            // Stops at the first match, so with duplicates the lowest slot wins. Empty stacks are
            // skipped before the name is compared, and a null name never matches.
            if (!stack.isEmpty() && stack.getHoverName().getString().equalsIgnoreCase(displayName)) return i;
        }
        return -1;
    }

    /** Hotbar slot index whose item id contains the substring, or -1. */
    public static int findHotbarSlotById(String idSubstring) {
        LocalPlayer p = player();
        if (p == null) return -1;
        Inventory inv = p.getInventory();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty()) {
                // The key includes the namespace, as in "minecraft:diamond_sword". So "sword"
                // matches every sword and "minecraft" matches every vanilla item. Both sides are
                // lower-cased before the substring test.
                String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                if (id.toLowerCase().contains(idSubstring.toLowerCase())) return i;
            }
        }
        return -1;
    }

    /** Snapshot of a main-inventory slot, 0-35. Hotbar is 0-8, rest is 9-35. */
    public static ItemSnapshot getMainSlot(int slot) {
        if (slot < 0 || slot > 35) return ItemSnapshot.EMPTY;
        LocalPlayer p = player();
        if (p == null) return ItemSnapshot.EMPTY;
        return ItemSnapshot.from(p.getInventory().getItem(slot));
    }

    /** All 36 main-inventory slot snapshots (hotbar + storage). Always length 36. */
    public static List<ItemSnapshot> getMainInventory() {
        LocalPlayer p = player();
        if (p == null) return emptyList(Inventory.INVENTORY_SIZE);
        Inventory inv = p.getInventory();
        List<ItemSnapshot> result = new ArrayList<>(Inventory.INVENTORY_SIZE);
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) result.add(ItemSnapshot.from(inv.getItem(i)));
        return result;
    }

    /**
     * Armor slot index 0-3:
     * 0 = boots, 1 = leggings, 2 = chestplate, 3 = helmet.
     * (Matches the internal layout rather than vanilla's on-screen label order.)
     */
    public static ItemSnapshot getArmorSlot(int armorIndex) {
        if (armorIndex < 0 || armorIndex > 3) return ItemSnapshot.EMPTY;
        LocalPlayer p = player();
        if (p == null) return ItemSnapshot.EMPTY;
        // Armor sits at 36-39 in the flat index, so armorIndex 0 reads slot 36 (boots) and 3 reads
        // slot 39 (helmet).
        return ItemSnapshot.from(p.getInventory().getItem(36 + armorIndex));
    }

    /** All four armor pieces, boots → helmet. */
    public static List<ItemSnapshot> getArmor() {
        LocalPlayer p = player();
        if (p == null) return emptyList(4);
        Inventory inv = p.getInventory();
        List<ItemSnapshot> result = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) result.add(ItemSnapshot.from(inv.getItem(36 + i)));
        return result;
    }

    /** Offhand slot snapshot. */
    public static ItemSnapshot getOffhandItem() {
        LocalPlayer p = player();
        if (p == null) return ItemSnapshot.EMPTY;
        // Slot 40 is the offhand in the flat layout.
        return ItemSnapshot.from(p.getInventory().getItem(Inventory.SLOT_OFFHAND));
    }

    /** Total item count by display name across hotbar + main (not armor/offhand). */
    public static int countByName(String displayName) {
        LocalPlayer p = player();
        if (p == null) return 0;
        int count = 0;
        // Sums stack sizes, not stacks: two stacks of 64 and one of 10 give 138. Slots 36-40 are
        // not counted.
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            ItemStack stack = p.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getHoverName().getString().equalsIgnoreCase(displayName)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /** Total item count by registry id across hotbar + main (not armor/offhand). */
    public static int countById(String idSubstring) {
        LocalPlayer p = player();
        if (p == null) return 0;
        int count = 0;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            ItemStack stack = p.getInventory().getItem(i);
            if (!stack.isEmpty()) {
                String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                // Same substring rule as findHotbarSlotById, so a broad substring counts several
                // item types together.
                if (id.toLowerCase().contains(idSubstring.toLowerCase())) count += stack.getCount();
            }
        }
        return count;
    }

    /** True if there is any empty slot in the main inventory (hotbar + storage). */
    public static boolean hasEmptySlot() {
        LocalPlayer p = player();
        if (p == null) return false;
        // Returns at the first empty slot found. Armor and offhand are never checked.
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) if (p.getInventory().getItem(i).isEmpty()) return true;
        return false;
    }

    /** Number of empty slots in the main inventory. */
    public static int emptySlotCount() {
        LocalPlayer p = player();
        if (p == null) return 0;
        int count = 0;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) if (p.getInventory().getItem(i).isEmpty()) count++;
        return count;
    }

    /** Alias for {@link #getHotbar()} that reads better at call sites that only care about hotbar. */
    public static List<ItemSnapshot> getHotbarSnapshot() {
        return getHotbar();
    }

    private static LocalPlayer player() {
        // Null before a world is joined and after leaving one. Every public method checks for this
        // first.
        return Minecraft.getInstance().player;
    }

    private static List<ItemSnapshot> emptyList(int size) {
        // Builds a new mutable list on each call, so a caller that edits it does not affect later
        // results.
        List<ItemSnapshot> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) list.add(ItemSnapshot.EMPTY);
        return list;
    }
}
