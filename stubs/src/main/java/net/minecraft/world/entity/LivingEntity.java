// Stand-in for Minecraft (not the real game): an entity with health, absorption, status effects, attributes and the
// items in its hands.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private float absorption;
    private boolean fallFlying;
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;

    public LivingEntity(EntityType<?> type, Level level) {
        this(type, level, AttributeMap.forLiving());
    }

    /** At full health. */
    protected LivingEntity(EntityType<?> type, Level level, AttributeMap attributes) {
        super(type, level);
        this.attributes = attributes;
        this.health = getMaxHealth();
    }

    public AttributeMap getAttributes() { return attributes; }

    public float getHealth() { return health; }

    /** Clamped to 0..max health. */
    public void setHealth(float health) { this.health = Math.max(0f, Math.min(getMaxHealth(), health)); }

    /** The max_health attribute (20 when the entity does not have it). */
    public float getMaxHealth() {
        double v = attributes.getValue("max_health");
        return Double.isNaN(v) ? 20f : (float) v;
    }

    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0f, amount); }

    public boolean isFallFlying() { return fallFlying; }
    public void setFallFlying(boolean b) { fallFlying = b; }

    public Collection<MobEffectInstance> getActiveEffects() { return new ArrayList<>(effects.values()); }

    /** Adds the effect, replacing one of the same type. */
    public void addEffect(MobEffectInstance effect) { effects.put(effect.getEffect().value(), effect); }

    /** Removes the effect with that id ("speed" or "ns:path"). */
    public void removeEffect(String effectId) { effects.remove(MobEffect.byId(effectId).value()); }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
}
