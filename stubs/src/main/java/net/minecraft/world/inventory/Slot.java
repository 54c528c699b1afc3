// Stand-in for Minecraft (not the real game): one slot of a container menu; holds its own stack or shows one slot of
// a player inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** Position in its menu (set by AbstractContainerMenu.addSlot). */
    public int index;
    private final Inventory inventory;
    private final int inventorySlot;
    private ItemStack stack;

    /** A slot holding its own stack. */
    public Slot(ItemStack stack) {
        this.inventory = null;
        this.inventorySlot = -1;
        this.stack = stack == null ? ItemStack.EMPTY : stack;
    }

    /** A slot showing slot {@code inventorySlot} of a player inventory. */
    public Slot(Inventory inventory, int inventorySlot) {
        this.inventory = inventory;
        this.inventorySlot = inventorySlot;
    }

    public ItemStack getItem() { return inventory != null ? inventory.getItem(inventorySlot) : stack; }

    public void set(ItemStack s) {
        if (inventory != null) inventory.setItem(inventorySlot, s);
        else stack = s == null ? ItemStack.EMPTY : s;
    }

    public boolean hasItem() { return !getItem().isEmpty(); }

    @Override public String toString() { return "slot #" + index + " " + getItem(); }
}
