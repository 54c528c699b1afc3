// Stand-in for Minecraft (not the real game): the item data components used here.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    private DataComponents() {}

    /**
     * Not registered in any registry here, unlike the game's component types.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>(Identifier.withDefaultNamespace("custom_name"));
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>(Identifier.withDefaultNamespace("lore"));
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>(Identifier.withDefaultNamespace("custom_data"));
}
