// Stand-in for Minecraft (not the real game): an entity type, registered by id, with its spawn category, box size and
// whether its entities are living. byId(..) guesses these from the id for the common vanilla mobs.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class EntityType<T extends Entity> {
    private static final Set<String> MONSTERS = Set.of("zombie", "husk", "drowned", "skeleton", "stray", "wither_skeleton",
            "bogged", "creeper", "spider", "cave_spider", "enderman", "witch", "slime", "magma_cube", "blaze", "ghast",
            "phantom", "pillager", "vindicator", "evoker", "illusioner", "ravager", "vex", "guardian", "elder_guardian",
            "silverfish", "endermite", "shulker", "piglin", "piglin_brute", "zombified_piglin", "hoglin", "zoglin",
            "warden", "breeze", "creaking", "zombie_villager", "giant", "wither", "ender_dragon");
    private static final Set<String> CREATURES = Set.of("pig", "cow", "mooshroom", "sheep", "chicken", "horse", "donkey",
            "mule", "skeleton_horse", "zombie_horse", "llama", "trader_llama", "rabbit", "wolf", "cat", "ocelot", "fox",
            "parrot", "turtle", "panda", "polar_bear", "bee", "goat", "frog", "camel", "sniffer", "armadillo", "strider",
            "allay", "axolotl");
    private static final Set<String> WATER_CREATURES = Set.of("squid", "glow_squid", "dolphin");
    private static final Set<String> WATER_AMBIENT = Set.of("cod", "salmon", "tropical_fish", "pufferfish", "tadpole");
    private static final Set<String> LIVING_MISC = Set.of("player", "armor_stand", "villager", "wandering_trader",
            "iron_golem", "snow_golem");
    private static final Map<String, float[]> SIZES = Map.ofEntries(
            Map.entry("player", new float[] {0.6f, 1.8f}), Map.entry("zombie", new float[] {0.6f, 1.95f}),
            Map.entry("villager", new float[] {0.6f, 1.95f}), Map.entry("creeper", new float[] {0.6f, 1.7f}),
            Map.entry("spider", new float[] {1.4f, 0.9f}), Map.entry("enderman", new float[] {0.6f, 2.9f}),
            Map.entry("cow", new float[] {0.9f, 1.4f}), Map.entry("pig", new float[] {0.9f, 0.9f}),
            Map.entry("sheep", new float[] {0.9f, 1.3f}), Map.entry("chicken", new float[] {0.4f, 0.7f}),
            Map.entry("armor_stand", new float[] {0.5f, 1.975f}), Map.entry("item", new float[] {0.25f, 0.25f}),
            Map.entry("text_display", new float[] {0f, 0f}), Map.entry("item_display", new float[] {0f, 0f}),
            Map.entry("block_display", new float[] {0f, 0f}), Map.entry("marker", new float[] {0f, 0f}),
            Map.entry("arrow", new float[] {0.5f, 0.5f}), Map.entry("boat", new float[] {1.375f, 0.5625f}),
            Map.entry("minecart", new float[] {0.98f, 0.7f}));

    public static final EntityType<Player> PLAYER = cast(byId("minecraft:player"));
    public static final EntityType<Display.TextDisplay> TEXT_DISPLAY = cast(byId("minecraft:text_display"));

    private final MobCategory category;
    private final float width, height;
    private final boolean living;

    /** Register it with {@code BuiltInRegistries.ENTITY_TYPE.register(id, type)} (or use register/byId). */
    public EntityType(MobCategory category, float width, float height, boolean living) {
        this.category = category;
        this.width = width;
        this.height = height;
        this.living = living;
    }

    /** The type registered under {@code id} ("zombie" or "ns:path"); on first use made from what the id suggests. */
    public static EntityType<?> byId(String id) {
        return BuiltInRegistries.ENTITY_TYPE.getOrCreate(Identifier.parse(id), EntityType::guess);
    }

    /** Registers (replacing any) a type with explicit category, size and livingness. */
    public static EntityType<?> register(String id, MobCategory category, float width, float height, boolean living) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.parse(id), new EntityType<>(category, width, height, living));
    }

    @SuppressWarnings("unchecked")
    private static <E extends Entity> EntityType<E> cast(EntityType<?> type) { return (EntityType<E>) type; }

    /**
     * Types whose path is not in SIZES fall back to a fixed size: husk gets 0.6 by 1.8 here, while
     * Minecraft's husk is 0.6 by 1.95.
     */
    private static EntityType<?> guess(Identifier id) {
        String p = id.getPath();
        // Axolotl lands in CREATURE and glow squid in WATER_CREATURE, because this stub's
        // MobCategory has no AXOLOTLS or UNDERGROUND_WATER_CREATURE, which Minecraft uses for
        // them.
        MobCategory c = MONSTERS.contains(p) ? MobCategory.MONSTER : CREATURES.contains(p) ? MobCategory.CREATURE
                : p.equals("bat") ? MobCategory.AMBIENT : WATER_CREATURES.contains(p) ? MobCategory.WATER_CREATURE
                : WATER_AMBIENT.contains(p) ? MobCategory.WATER_AMBIENT : MobCategory.MISC;
        boolean living = c != MobCategory.MISC || LIVING_MISC.contains(p);
        float[] size = SIZES.getOrDefault(p, living ? new float[] {0.6f, 1.8f} : new float[] {0.5f, 0.5f});
        return new EntityType<>(c, size[0], size[1], living);
    }

    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public boolean isLiving() { return living; }

    /** The id's path, e.g. "zombie". */
    public String toShortString() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "unknown" : id.getPath();
    }

    /** Name from the id, e.g. "Cave Spider". */
    public Component getDescription() { return Component.literal(Block.titleCase(toShortString())); }

    /** A new entity of this type: a text display, player, living entity or plain entity. */
    public Entity create(Level level) {
        // Apart from text displays and players, this gives a plain LivingEntity or Entity, where
        // Minecraft builds the type's own class, such as a Zombie for the zombie type.
        if (this == TEXT_DISPLAY) return new Display.TextDisplay(level);
        if (this == PLAYER) return new Player(level, new GameProfile(java.util.UUID.randomUUID(), "Player"));
        return living ? new LivingEntity(this, level) : new Entity(this, level);
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
