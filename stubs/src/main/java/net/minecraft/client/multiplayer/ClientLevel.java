// Stand-in for Minecraft's client (not the real game): the world as the client knows it. Blocks by position (air
// where none is set), block entities, entities by id (adding/removing fires Fabric's ENTITY_LOAD/UNLOAD), time,
// weather, one biome, block light, the scoreboard, loaded chunks and the heightmap (ray casts come from Level).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel extends Level {
    public static final int MIN_Y = -64, MAX_Y = 320;

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Set<Long> loadedChunks = new HashSet<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private Holder<Biome> biome;
    private long gameTime, dayTime;
    private boolean raining, thundering;

    public ClientLevel(ResourceKey<Level> dimension, Holder<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    /** Sets a block (air removes it) and marks its chunk loaded. */
    public void setBlock(BlockPos pos, BlockState state) {
        if (state == null || state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        setChunkLoaded(pos.getX() >> 4, pos.getZ() >> 4, true);
    }

    public void removeBlock(BlockPos pos) {
        blocks.remove(pos);
        blockEntities.remove(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        if (blockEntity == null) blockEntities.remove(pos);
        else blockEntities.put(pos, blockEntity);
    }

    /** One above the highest block in the column, or {@link #MIN_Y} for an empty column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) if (blocks.containsKey(new BlockPos(x, y, z))) return y + 1;
        return MIN_Y;
    }

    // ---- entities ----

    @Override
    public Entity getEntity(int id) { return entities.get(id); }

    /** Adds (or replaces) an entity by its id and fires ENTITY_LOAD. */
    public void addEntity(Entity entity) {
        Entity old = entities.put(entity.getId(), entity);
        if (old != null && old != entity) ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(old, this);
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    /** Removes an entity and fires ENTITY_UNLOAD. */
    public void removeEntity(int id) {
        Entity e = entities.remove(id);
        if (e != null) ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(e, this);
    }

    public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities.values()); }

    /** Entities whose box touches {@code box}, except {@code except}. */
    public List<Entity> getEntities(Entity except, AABB box) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e != except && e.getBoundingBox().intersects(box)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : getEntities(null, box)) if (type.isInstance(e) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    // ---- time and weather ----

    public long getGameTime() { return gameTime; }
    public long getDefaultClockTime() { return dayTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    /** One tick of world time. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    // ---- biome, light, scoreboard, chunks ----

    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public void setBiome(Holder<Biome> biome) { this.biome = biome; }

    /** Sky light: 15 at or above the column's top block, else 0. Block light: as set, else 0. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()) ? 15 : 0;
        }
        return blockLight.getOrDefault(pos, 0);
    }

    public void setBlockLight(BlockPos pos, int light) { blockLight.put(pos, light); }

    public Scoreboard getScoreboard() { return scoreboard; }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return new LevelChunk(chunkX, chunkZ, !loadedChunks.contains(chunkKey(chunkX, chunkZ)));
    }

    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (loaded) loadedChunks.add(chunkKey(chunkX, chunkZ));
        else loadedChunks.remove(chunkKey(chunkX, chunkZ));
    }

    private static long chunkKey(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }
}
