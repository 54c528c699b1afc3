// Stand-in for Minecraft (not the real game): an item type, registered by id when first made (byId or an ItemStack).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class Item {
    /** Register it with {@code BuiltInRegistries.ITEM.register(id, item)} (or use byId). */
    public Item() {}

    /** The item registered under {@code id} ("stone" or "ns:path"), registered on first use. */
    public static Item byId(String id) {
        return BuiltInRegistries.ITEM.getOrCreate(Identifier.parse(id), i -> new Item());
    }

    /** Name from the id, e.g. "Diamond Sword". */
    public Component getName() { return Component.literal(Block.titleCase(toString())); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
}
