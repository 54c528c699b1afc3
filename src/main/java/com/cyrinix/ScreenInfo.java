package com.cyrinix;

import com.cyrinix.types.ItemSnapshot;

import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Read access to the slots of the player's open container menu. Slot numbers are indices into
 * the menu's slot list, the numbers {@link ContainerActions} clicks.
 */
public final class ScreenInfo {
    private ScreenInfo() {}

    /**
     * First slot whose item matches {@code filter}, or -1 when none does or no menu is open.
     * Empty slots are offered to the filter too (as {@link ItemSnapshot#EMPTY}), so
     * {@code ItemSnapshot::isEmpty} finds a free slot.
     */
    public static int findSlot(Predicate<ItemSnapshot> filter) {
        List<Slot> slots = slots();
        for (int i = 0; i < slots.size(); i++) {
            if (filter.test(ItemSnapshot.from(slots.get(i).getItem()))) return i;
        }
        return -1;
    }

    /**
     * First non-empty slot whose item's display name contains {@code namePart}
     * (case-insensitive), or -1.
     */
    public static int findSlotByName(String namePart) {
        String needle = namePart.toLowerCase(Locale.ROOT);
        return findSlot(s -> !s.isEmpty() && s.displayName().toLowerCase(Locale.ROOT).contains(needle));
    }

    private static List<Slot> slots() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return List.of();
        AbstractContainerMenu menu = mc.player.containerMenu;
        return menu == null ? List.of() : menu.slots;
    }
}
