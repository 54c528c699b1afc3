// Stand-in for Minecraft (not the real game): an open container (chest, inventory...): its id and its slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();

    public AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    /** Appends the slot and gives it its index. */
    public Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    @Override public String toString() { return "menu #" + containerId + " (" + slots.size() + " slots)"; }
}
