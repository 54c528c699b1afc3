// Stand-in for Minecraft (not the real game): a player: profile (name, UUID), inventory, abilities, hunger,
// experience and the open container menu (its own inventory menu when none is open).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    /** The player's own inventory as a menu (id 0, one slot per inventory slot). */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0);
    /** The open menu; {@link #inventoryMenu} when no container is open. */
    public AbstractContainerMenu containerMenu = inventoryMenu;

    /** A player with the player attributes at full health; its UUID is the profile's. */
    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level, AttributeMap.forPlayer());
        this.profile = profile;
        setUUID(profile.id());
        for (int i = 0; i < inventory.getContainerSize(); i++) inventoryMenu.addSlot(new Slot(inventory, i));
    }

    @Override public Component getName() { return Component.literal(profile.name()); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }

    /** Back to the player's own inventory menu. */
    public void closeContainer() { containerMenu = inventoryMenu; }

    @Override public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    /** 1.8 standing, 1.5 crouching, 0.6 swimming or gliding, 0.2 sleeping. */
    @Override public float getBbHeight() {
        return switch (getPose()) {
            case CROUCHING -> 1.5f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.6f;
            case SLEEPING, DYING -> 0.2f;
            default -> 1.8f;
        };
    }

    /** 1.62 standing, 1.27 crouching, 0.4 swimming or gliding, 0.2 sleeping. */
    @Override public float getEyeHeight(Pose pose) {
        return switch (pose) {
            case CROUCHING -> 1.27f;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4f;
            case SLEEPING, DYING -> 0.2f;
            default -> 1.62f;
        };
    }

    @Override public String toString() { return "player " + profile.name() + "#" + getId() + " " + position(); }
}
