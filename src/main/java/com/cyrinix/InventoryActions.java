package com.cyrinix;

import com.cyrinix.mixin.PlayerInventoryAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Hotbar selection. Changes the selected slot directly, as the number keys do; the matching
 * searches are the ones in {@link InventoryInfo}.
 *
 * <p>All calls are no-ops when no player is loaded.
 */
public final class InventoryActions {
    private InventoryActions() {}

    /**
     * Selects hotbar slot {@code slot} (0-8). Out-of-range slots are ignored.
     *
     * @return {@code true} if the slot was selected
     */
    public static boolean switchToSlot(int slot) {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null || slot < 0 || slot > 8) return false;
        ((PlayerInventoryAccessor) p.getInventory()).setSelected(slot);
        return true;
    }

    /**
     * Selects the first hotbar slot whose item's display name equals {@code displayName}
     * (case-insensitive), see {@link InventoryInfo#findHotbarSlotByName}.
     *
     * @return {@code true} if a matching slot was found and selected
     */
    public static boolean switchToItem(String displayName) {
        return switchToSlot(InventoryInfo.findHotbarSlotByName(displayName));
    }

    /**
     * Selects the first hotbar slot whose item id contains {@code idSubstring} (case-insensitive),
     * see {@link InventoryInfo#findHotbarSlotById}.
     *
     * @return {@code true} if a matching slot was found and selected
     */
    public static boolean switchToItemId(String idSubstring) {
        return switchToSlot(InventoryInfo.findHotbarSlotById(idSubstring));
    }
}
