package com.cyrinix;

import com.cyrinix.types.BlockSnapshot;
import com.cyrinix.types.EntitySnapshot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Read-only queries on the current world. All calls are passive state reads. */
public final class WorldInfo {

    private WorldInfo() {}

    // ═══════════════════════════════════════════════════════════════════════════
    // DIMENSION & SERVER
    // ═══════════════════════════════════════════════════════════════════════════

    /** Returns e.g. {@code "minecraft:overworld"} / {@code "minecraft:the_nether"}, or {@code "unknown"}. */
    public static String getDimensionId() {
        ClientLevel level = world();
        // With no world loaded this returns "unknown", which none of the isIn* checks below match.
        return level == null ? "unknown" : level.dimension().identifier().toString();
    }

    /**
     * These are substring tests, so any dimension id that contains the word matches, not only the
     * vanilla one.
     */
    public static boolean isInNether()    { return getDimensionId().contains("nether"); }
    public static boolean isInEnd()       { return getDimensionId().contains("the_end"); }
    public static boolean isInOverworld() { return getDimensionId().contains("overworld"); }

    /** Returns the server IP, {@code "local"} for singleplayer, or {@code "none"}. */
    public static String getServerAddress() {
        Minecraft client = Minecraft.getInstance();
        // Singleplayer is checked first, so an integrated server always reports "local".
        if (client.hasSingleplayerServer()) return "local";
        if (client.getCurrentServer() != null) return client.getCurrentServer().ip;
        return "none";
    }

    public static boolean isSinglePlayer() {
        return Minecraft.getInstance().hasSingleplayerServer();
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // TIME & WEATHER
    // ═══════════════════════════════════════════════════════════════════════════

    /** Returns the current time of day as a tick offset within one Minecraft day (0–23999). */
    public static long getTimeOfDay() {
        ClientLevel level = world();
        // The modulo folds the running clock into one day. For example, 50000 becomes 2000.
        return level != null ? level.getDefaultClockTime() % 24000L : 0L;
    }

    /** Returns the absolute world age — total ticks elapsed since creation. */
    public static long getWorldAge() {
        ClientLevel level = world();
        return level != null ? level.getGameTime() : 0L;
    }

    public static boolean isDay() {
        // Ticks 0 to 12999 count as day and 13000 onward as night. With no world the time is 0, so
        // this reports day.
        return getTimeOfDay() < 13000L;
    }

    public static boolean isNight() { return !isDay(); }

    public static boolean isRaining() {
        ClientLevel level = world();
        return level != null && level.isRaining();
    }

    public static boolean isThundering() {
        ClientLevel level = world();
        return level != null && level.isThundering();
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // ABSOLUTE BLOCK ACCESS
    // ═══════════════════════════════════════════════════════════════════════════

    /** Returns the full registry id of the block at the given absolute world position. */
    public static String getBlockId(int x, int y, int z) {
        ClientLevel level = world();
        // With no world this returns air, so isAir is true when nothing is loaded.
        if (level == null) return "minecraft:air";
        Block block = level.getBlockState(new BlockPos(x, y, z)).getBlock();
        return BuiltInRegistries.BLOCK.getKey(block).toString();
    }

    /**
     * Returns the full registry id of the block at a position offset from the player's block position.
     *
     * @param dx   offset along X
     * @param dy   offset along Y
     * @param dz   offset along Z
     */
    public static String getBlockIdRelative(int dx, int dy, int dz) {
        LocalPlayer p = player();
        if (p == null) return "minecraft:air";
        // The code uses floor rather than a plain cast so negative coordinates land in the right
        // block. For example, -0.5 floors to -1, while a cast would give 0.
        return getBlockId(
                (int) Math.floor(p.getX()) + dx,
                (int) Math.floor(p.getY()) + dy,
                (int) Math.floor(p.getZ()) + dz);
    }

    /**
     * Returns all block state properties as a name→value map.
     */
    public static Map<String, String> getBlockProperties(int x, int y, int z) {
        ClientLevel level = world();
        if (level == null) return Map.of();
        BlockState state = level.getBlockState(new BlockPos(x, y, z));
        // A LinkedHashMap keeps properties in the order the state lists them, and each value is
        // its toString form.
        Map<String, String> props = new LinkedHashMap<>();
        for (Property<?> prop : state.getProperties()) {
            props.put(prop.getName(), state.getValue(prop).toString());
        }
        return props;
    }

    public static Map<String, String> getBlockProperties(BlockPos pos) {
        return getBlockProperties(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * Returns the front-face text lines of any sign block at the given position.
     * Each line is a separate string. Returns an empty list if the block is not a sign.
     */
    public static List<String> getSignText(int x, int y, int z) {
        return getSignText(x, y, z, true);
    }

    public static List<String> getSignText(BlockPos pos) {
        return getSignText(pos.getX(), pos.getY(), pos.getZ(), true);
    }

    /**
     * Passing false for front reads the back face. Both a missing block entity and a block entity
     * that is not a sign give an empty list.
     */
    public static List<String> getSignText(int x, int y, int z, boolean front) {
        ClientLevel level = world();
        if (level == null) return List.of();
        BlockEntity be = level.getBlockEntity(new BlockPos(x, y, z));
        if (!(be instanceof SignBlockEntity sign)) return List.of();
        SignText text = front ? sign.getFrontText() : sign.getBackText();
        List<String> lines = new ArrayList<>(4);
        for (Component line : text.getMessages(false)) {
            lines.add(line.getString());
        }
        return lines;
    }

    /** Returns {@code true} if the block at the given position is air. */
    public static boolean isAir(int x, int y, int z) {
        ClientLevel level = world();
        return level == null || level.getBlockState(new BlockPos(x, y, z)).isAir();
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // LIGHT LEVELS
    // ═══════════════════════════════════════════════════════════════════════════

    /** Returns the sky light level (0–15) at the given position. */
    public static int getSkyLight(int x, int y, int z) {
        ClientLevel level = world();
        if (level == null) return 0;
        return level.getBrightness(LightLayer.SKY, new BlockPos(x, y, z));
    }

    /** Returns the block light level (0–15) at the given position. */
    public static int getBlockLight(int x, int y, int z) {
        ClientLevel level = world();
        if (level == null) return 0;
        return level.getBrightness(LightLayer.BLOCK, new BlockPos(x, y, z));
    }

    /**
     * Returns the maximum of the sky and block light levels at the given position.
     */
    public static int getLight(int x, int y, int z) {
        // For example, sky 3 and block 14 give 14.
        return Math.max(getSkyLight(x, y, z), getBlockLight(x, y, z));
    }

    /** Returns the resource id of the biome the player stands in, e.g. {@code "minecraft:plains"}. */
    public static String getBiomeId() {
        LocalPlayer p = player();
        ClientLevel level = world();
        if (p == null || level == null) return "unknown";
        BlockPos pos = p.blockPosition();
        Holder<Biome> biome = level.getBiome(pos);
        // A biome holder with no registry key also yields "unknown".
        return biome.unwrapKey()
                .map(k -> k.identifier().toString())
                .orElse("unknown");
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // MOBS / ENTITIES
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Returns all entities other than the player inside a cube of the given half-size around the player.
     */
    public static List<EntitySnapshot> getNearbyEntities(double radius) {
        LocalPlayer p = player();
        ClientLevel level = world();
        if (p == null || level == null) return List.of();

        Vec3 from = new Vec3(p.getX(), p.getY(), p.getZ());
        // ofSize takes full edge lengths, which is why the radius is doubled. Radius 8 gives a
        // 16-block cube centred on the feet, so its corners reach farther than the radius.
        AABB box = AABB.ofSize(from, radius * 2, radius * 2, radius * 2);

        List<EntitySnapshot> result = new ArrayList<>();
        // The local player is excluded by identity, and snapshots measure from the feet position.
        for (Entity entity : level.getEntitiesOfClass(Entity.class, box, e -> e != p)) {
            result.add(EntitySnapshot.of(entity, from));
        }
        return result;
    }

    /**
     * Returns only other players inside a cube of the given half-size around the player.
     * Does not include mobs or items.
     */
    public static List<EntitySnapshot> getNearbyPlayers(double radius) {
        LocalPlayer p = player();
        ClientLevel level = world();
        if (p == null || level == null) return List.of();

        Vec3 from = new Vec3(p.getX(), p.getY(), p.getZ());
        AABB box = AABB.ofSize(from, radius * 2, radius * 2, radius * 2);

        List<EntitySnapshot> result = new ArrayList<>();
        // Filtering on Player keeps only players, with the local player excluded.
        for (Player other : level.getEntitiesOfClass(Player.class, box, e -> e != p)) {
            result.add(EntitySnapshot.of(other, from));
        }
        return result;
    }

    /**
     * Returns the entities from {@link #getNearbyEntities} that match the predicate.
     */
    public static List<EntitySnapshot> getNearbyEntitiesMatching(
            double radius, java.util.function.Predicate<EntitySnapshot> filter) {
        // The filter runs on finished snapshots and must not be null.
        List<EntitySnapshot> all = getNearbyEntities(radius);
        List<EntitySnapshot> result = new ArrayList<>();
        for (EntitySnapshot e : all) {
            if (filter.test(e)) result.add(e);
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // BLOCK SCANNING
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Scans a sphere around the player's block position and returns all non-air blocks
     * whose id exactly matches {@code blockId}.
     *
     * @param radius sphere radius in blocks
     * @param blockId full registry id, e.g. {@code "minecraft:diamond_ore"}
     */
    public static List<BlockSnapshot> getNearbyBlocks(double radius, String blockId) {
        return getNearbyBlocksMatching(radius, b -> b.blockId().equals(blockId));
    }

    /**
     * Scans a sphere around the player's block position and returns all blocks that satisfy
     * {@code filter}. Air blocks are always skipped.
     *
     * <p>Coordinates returned are absolute world coordinates.
     *
     * @param radius  sphere radius in blocks
     * @param filter  predicate to select blocks of interest
     */
    public static List<BlockSnapshot> getNearbyBlocksMatching(
            double radius, java.util.function.Predicate<BlockSnapshot> filter) {
        LocalPlayer p = player();
        ClientLevel level = world();
        if (p == null || level == null) return List.of();

        // The radius is rounded up so the loop bounds cover a fractional radius. For example, 2.5
        // loops from -3 to 3, while the sphere test below still uses 2.5.
        int r = (int) Math.ceil(radius);
        int cx = (int) Math.floor(p.getX());
        int cy = (int) Math.floor(p.getY());
        int cz = (int) Math.floor(p.getZ());

        // Squared distances avoid a square root. Offsets are counted from the player's block, not
        // the exact position. With radius 2, the offset (1,1,1) gives 3, which is within 4 and
        // kept, while (2,1,0) gives 5 and is skipped.
        double r2 = radius * radius;
        List<BlockSnapshot> result = new ArrayList<>();

        // Cost grows as (2r+1)^3 block lookups per call. Radius 16 means 35937 lookups.
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx * dx + dy * dy + dz * dz > r2) continue;

                    int x = cx + dx, y = cy + dy, z = cz + dz;
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();

                    // Only the exact id minecraft:air is skipped. Any other id reaches the filter.
                    if (id.equals("minecraft:air")) continue;

                    // Build properties map — lazy, only for non-air
                    Map<String, String> stateProps = new LinkedHashMap<>();
                    for (Property<?> prop : state.getProperties()) {
                        stateProps.put(prop.getName(), state.getValue(prop).toString());
                    }

                    // The snapshot, properties included, is built before the filter, so the filter
                    // can test state values.
                    BlockSnapshot snap = new BlockSnapshot(x, y, z, id, stateProps);
                    if (filter.test(snap)) result.add(snap);
                }
            }
        }

        return result;
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // CROSSHAIR TARGETS
    // ═══════════════════════════════════════════════════════════════════════════

    /** Returns the entity the player is looking directly at, if any. */
    public static Optional<EntitySnapshot> getEntityAtCrosshair() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return Optional.empty();

        // This reads the client's current crosshair target rather than casting a new ray, so its
        // reach is whatever the client used.
        HitResult hit = client.hitResult;
        if (hit instanceof EntityHitResult ehr) {
            Entity entity = ehr.getEntity();
            Vec3 from = new Vec3(client.player.getX(), client.player.getY(), client.player.getZ());
            return Optional.of(EntitySnapshot.of(entity, from));
        }
        return Optional.empty();
    }

    /** Returns the block the player is looking directly at, if any. */
    public static Optional<BlockSnapshot> getBlockAtCrosshair() {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) return Optional.empty();

        HitResult hit = client.hitResult;
        // Open sky or a block beyond reach is a miss, not a block.
        if (hit instanceof BlockHitResult bhr && bhr.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = bhr.getBlockPos();
            BlockState state = client.level.getBlockState(pos);
            String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();

            Map<String, String> stateProps = new LinkedHashMap<>();
            for (Property<?> prop : state.getProperties()) {
                stateProps.put(prop.getName(), state.getValue(prop).toString());
            }
            return Optional.of(new BlockSnapshot(pos.getX(), pos.getY(), pos.getZ(), id, stateProps));
        }
        return Optional.empty();
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // ENTITY NBT
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Always returns an empty map.
     */
    public static Map<String, String> getEntityNbt(int entityId) {
        return Map.of();
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // ENTITY POSITION
    // ═══════════════════════════════════════════════════════════════════════════

    /** Returns the current world position of any entity by ID, or {@code null} if not found. */
    public static Vec3 getEntityPos(int entityId) {
        Minecraft c = Minecraft.getInstance();
        // Null means either no world is loaded or the client does not know the id.
        if (c.level == null) return null;
        Entity e = c.level.getEntity(entityId);
        return e == null ? null : new Vec3(e.getX(), e.getY(), e.getZ());
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // COLLISION & TERRAIN QUERIES
    // ═══════════════════════════════════════════════════════════════════════════

    /**
     * Returns {@code true} if the block at the given position has no collision shape,
     * meaning entities can pass through it. Also {@code true} when no world is loaded.
     */
    public static boolean isPassable(int x, int y, int z) {
        Minecraft c = Minecraft.getInstance();
        // With no world everything is passable. As a result, isSolid is false and isSafeToStand is
        // always false.
        if (c.level == null) return true;
        BlockPos pos = new BlockPos(x, y, z);
        return c.level.getBlockState(pos).getCollisionShape(c.level, pos).isEmpty();
    }

    /**
     * Returns {@code true} if the block has a collision shape.
     * Inverse of {@link #isPassable}.
     */
    public static boolean isSolid(int x, int y, int z) {
        return !isPassable(x, y, z);
    }

    /**
     * Returns {@code true} if a 2-block-tall player can stand at the given feet position:
     * solid floor at y-1, open space at y (feet) and y+1 (head).
     */
    public static boolean isSafeToStand(int x, int y, int z) {
        // The floor is checked first, so the two passable checks run only when the floor is solid.
        return isSolid(x, y - 1, z) && isPassable(x, y, z) && isPassable(x, y + 1, z);
    }

    /** Returns {@code true} if the block at the given position contains water. */
    public static boolean isWater(int x, int y, int z) {
        Minecraft c = Minecraft.getInstance();
        if (c.level == null) return false;
        // This tests the fluid state, so a waterlogged block counts as water.
        return c.level.getFluidState(new BlockPos(x, y, z)).is(FluidTags.WATER);
    }

    /** Returns {@code true} if the block at the given position contains lava. */
    public static boolean isLava(int x, int y, int z) {
        Minecraft c = Minecraft.getInstance();
        if (c.level == null) return false;
        return c.level.getFluidState(new BlockPos(x, y, z)).is(FluidTags.LAVA);
    }

    /**
     * Returns {@code true} if the block at the given position is lava or a well-known
     * damaging vanilla block, matched by substrings of its id.
     */
    public static boolean isHazard(int x, int y, int z) {
        // Fluid lava is checked first. After that, any block id that merely contains one of these
        // words counts as a hazard.
        if (isLava(x, y, z)) return true;
        String id = getBlockId(x, y, z);
        return id.contains("fire") || id.contains("magma") || id.contains("cactus")
                || id.contains("sweet_berry") || id.contains("campfire")
                || id.contains("wither_rose") || id.contains("lava");
    }

    /**
     * Returns the {@code WORLD_SURFACE} heightmap value at {@code (x, z)}, or 0 with no world.
     */
    public static int getTopY(int x, int z) {
        Minecraft c = Minecraft.getInstance();
        if (c.level == null) return 0;
        return c.level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z);
    }

    /**
     * Casts a ray out from the player's eyes in the direction they're facing and
     * returns the first block whose outline it hits within {@code range} blocks.
     * Fluids are ignored.
     *
     * @param range maximum ray length in blocks
     * @return the first block hit, or empty if nothing is in the way
     */
    public static Optional<BlockSnapshot> raycastBlock(double range) {
        Minecraft c = Minecraft.getInstance();
        if (c.player == null || c.level == null) return Optional.empty();

        // A partial tick of 1.0 uses the player's position and view at the current tick.
        Vec3 from = c.player.getEyePosition(1.0f);
        // The view vector is scaled by range, so range 5 puts the endpoint 5 blocks ahead of the
        // eyes.
        Vec3 to   = from.add(c.player.getViewVector(1.0f).scale(range));

        // OUTLINE shapes stop the ray even at blocks with no collision, while Fluid.NONE lets it
        // pass through fluids.
        BlockHitResult hit = c.level.clip(new ClipContext(
                from, to,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                c.player));

        // A miss returns empty rather than the block at the ray's end.
        if (hit.getType() != HitResult.Type.BLOCK) return Optional.empty();
        return Optional.of(snapshotAt(c.level, hit.getBlockPos()));
    }

    private static BlockSnapshot snapshotAt(ClientLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        Map<String, String> stateProps = new LinkedHashMap<>();
        for (Property<?> prop : state.getProperties())
            stateProps.put(prop.getName(), state.getValue(prop).toString());
        return new BlockSnapshot(pos.getX(), pos.getY(), pos.getZ(), id, stateProps);
    }

    public static boolean isWorldLoaded() {
        Minecraft client = Minecraft.getInstance();
        return client.level != null && client.player != null;
    }

    public static boolean isChunkLoaded(int x, int z) {
        ClientLevel level = world();
        if (level == null) return false;
        // Shifting right by 4 turns block coordinates into 16-block chunk coordinates and rounds
        // toward negative infinity. For example, x = -1 maps to chunk -1 and x = 17 maps to chunk
        // 1.
        LevelChunk chunk = level.getChunk(x >> 4, z >> 4);
        // Loaded state is decided by isEmpty, not by a null check.
        return !chunk.isEmpty();
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    private static ClientLevel world() {
        // Both helpers return null when no world or player exists, and every caller checks for
        // that first.
        return Minecraft.getInstance().level;
    }

    private static LocalPlayer player() {
        return Minecraft.getInstance().player;
    }
}
