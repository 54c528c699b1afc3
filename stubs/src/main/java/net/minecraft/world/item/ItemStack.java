// Stand-in for Minecraft (not the real game): a stack of items: item, count and data components (custom name, lore,
// custom data). Making a stack from an id registers the item.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Item.byId("minecraft:air"), 0);

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    /** e.g. {@code new ItemStack("minecraft:diamond_sword", 1)}; registers the item. */
    public ItemStack(String itemId, int count) {
        this(Item.byId(itemId), count);
    }

    public Item getItem() { return isEmpty() ? Item.byId("minecraft:air") : item; }

    public boolean isEmpty() { return this == EMPTY || count <= 0 || item.toString().equals("minecraft:air"); }

    public int getCount() { return isEmpty() ? 0 : count; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    /** Sets (null removes) a component; returns the old value. */
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        if (this == EMPTY) throw new UnsupportedOperationException("ItemStack.EMPTY cannot change");
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public DataComponentPatch getComponentsPatch() { return new DataComponentPatch(components); }

    /** The custom name when set, else the item's name. */
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : item.getName();
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, count);
        c.components.putAll(components);
        return c;
    }

    /** e.g. "3 minecraft:diamond". */
    @Override public String toString() { return isEmpty() ? "empty" : count + " " + item + (components.isEmpty() ? "" : " " + getComponentsPatch()); }
}
