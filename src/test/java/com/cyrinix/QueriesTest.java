/*
 * Checks the read-only query classes and the dev commands built on them against known world
 * contents. Most tests boot queries-world.json through queriesWorld, whose layout fixes the
 * expected coordinates, ids and text; the rest use the sample world from rejoin. Main.boot swaps
 * the world for every later test, so teardown boots stubs/world.json again. Teardown also clears
 * HypixelInfo's forced flag, which is static and would otherwise leak into other tests.
 */
package com.cyrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.types.BlockSnapshot;
import com.cyrinix.types.EntitySnapshot;
import com.cyrinix.types.ItemSnapshot;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The read-only queries and the dev commands on them, on the sample world and on queries-world.json. */
class QueriesTest {

    /** Joins src/test/resources/queries-world.json (a small nether arena). */
    static void queriesWorld() throws IOException {
        // Rejoining first resets the client; the boot then replaces the world with the arena file.
        TestGame.rejoin();
        Main.boot(Path.of("src/test/resources/queries-world.json"));
        TestGame.play("tick");
    }

    @AfterEach
    void sampleWorldAgain() throws IOException {
        HypixelInfo.setForceHypixel(false);
        Main.boot(Path.of("stubs/world.json"));
    }

    static int idOf(String type) {
        // orElseThrow throws NoSuchElementException when no entity of that type is tracked,
        // failing the test at the lookup.
        return EntityTracker.nearestOfType(type).orElseThrow().entityId();
    }

    private static List<Integer> pos(BlockSnapshot b) {
        // Returns the coordinates as a list, so a mismatch shows all three in one message.
        return List.of(b.x(), b.y(), b.z());
    }

    @Test
    void playerInfoReadsThePlayerAndDefaultsWithoutOne() throws IOException {
        queriesWorld();
        // The effect is given with the values 600 and 1. Mounting the cow makes getVehicleId
        // expected to equal the cow's id.
        TestGame.play("set slot 3", "set effect speed 600 1", "set ride " + idOf("cow"));
        assertEquals(List.of(-2.5, 90f, 7f, 5, 12, "Tester", "SURVIVAL", idOf("cow")),
                List.of(PlayerInfo.getX(), PlayerInfo.getYaw(), PlayerInfo.getHealth(), PlayerInfo.getFoodLevel(),
                        PlayerInfo.getXpLevel(), PlayerInfo.getName(), PlayerInfo.getGameMode(), PlayerInfo.getVehicleId()));
        assertEquals("minecraft:golden_apple", PlayerInfo.getHeldItem().itemId());
        assertTrue(PlayerInfo.hasEffect("SPEED"));
        // hasEffect accepted "SPEED", but getEffect needs the lowercase id and returns null for
        // the uppercase one.
        assertNull(PlayerInfo.getEffect("SPEED"), "getEffect matches case-sensitively");
        assertEquals("minecraft:speed", PlayerInfo.getEffect("speed").effectId());

        // Holds W and left control (GLFW key codes 87 and 341) for one tick, so the player sprints
        // forward.
        TestGame.play("key 87 press", "key 341 press", "tick");
        assertTrue(PlayerInfo.isSprinting() && PlayerInfo.isOnGround());
        // Negative x velocity is west, the direction the player faces at yaw 90.
        assertEquals(-0.2806, PlayerInfo.getVelocityX(), 1e-9, "sprinting west");
        // Releases both keys and holds left shift (340) so the next tick crouches.
        TestGame.play("key 87 release", "key 341 release", "key 340 press", "tick");
        assertTrue(PlayerInfo.isSneaking() && PlayerInfo.getPose().equals("CROUCHING"));
        assertEquals(65.27, PlayerInfo.getEyeY(), 1e-6);
        TestGame.play("key 340 release", "leave");
        // After leaving, each query returns a fallback value instead of failing: 0 health, 20 max
        // health, 300 air, an empty name, UNKNOWN pose and game mode, vehicle -1, the empty item
        // and no effects.
        assertEquals(List.of(0f, 20f, 300, "", "UNKNOWN", "UNKNOWN", -1, ItemSnapshot.EMPTY, List.of()),
                List.of(PlayerInfo.getHealth(), PlayerInfo.getMaxHealth(), PlayerInfo.getAir(), PlayerInfo.getName(),
                        PlayerInfo.getPose(), PlayerInfo.getGameMode(), PlayerInfo.getVehicleId(),
                        PlayerInfo.getHeldItem(), PlayerInfo.getActiveEffects()));
    }

    @Test
    void attributeIdsTakeTheDefaultNamespaceAndGiveZeroWhenUnknownOrInvalid() {
        TestGame.rejoin();
        // A bare id gets the minecraft namespace. Unknown ids, wrong case, another namespace and
        // null all give 0.0.
        assertEquals(0.1, PlayerInfo.getAttribute("movement_speed"));
        assertEquals(4.5, PlayerInfo.getAttribute("minecraft:block_interaction_range"));
        for (String id : new String[] {"flying_speed", "no_such", "Movement_Speed", "other:movement_speed", null})
            assertEquals(0.0, PlayerInfo.getAttribute(id), id);
    }

    @Test
    void worldInfoReadsDimensionTimeBlocksAndTerrain() throws IOException {
        queriesWorld();
        TestGame.play("set rain true", "tick 4");
        assertEquals(List.of("minecraft:the_nether", "EU.Hypixel.NET:25565", 14005L, 5L, "minecraft:nether_wastes"),
                List.of(WorldInfo.getDimensionId(), WorldInfo.getServerAddress(), WorldInfo.getTimeOfDay(),
                        WorldInfo.getWorldAge(), WorldInfo.getBiomeId()));
        assertTrue(WorldInfo.isInNether() && WorldInfo.isNight() && WorldInfo.isRaining() && !WorldInfo.isSinglePlayer());

        assertEquals("minecraft:netherrack", WorldInfo.getBlockIdRelative(0, -1, 0));
        // The sign's block properties come back as a string map.
        assertEquals(Map.of("facing", "east", "waterlogged", "true"), WorldInfo.getBlockProperties(-6, 65, -3));
        // The four front lines come back with empty lines kept as "". Passing false reads the back
        // text.
        assertEquals(List.of("Shop", "\uE001 sell", "", ""), WorldInfo.getSignText(-6, 65, -3));
        assertEquals("Back", WorldInfo.getSignText(-6, 65, -3, false).get(0));
        // A waterlogged sign counts as water and also as passable.
        assertTrue(WorldInfo.isWater(-6, 65, -3) && WorldInfo.isPassable(-6, 65, -3), "waterlogged sign");
        // The block east of the lava also counts as a hazard.
        assertTrue(WorldInfo.isLava(-5, 64, 1) && WorldInfo.isHazard(-5, 64, 1) && WorldInfo.isHazard(-4, 64, 1));
        assertFalse(WorldInfo.isHazard(0, 65, 0) || WorldInfo.isSafeToStand(0, 65, 0));
        // The column at (0, 0) has its top at y 66, where standing is safe; at y 65 it is not.
        assertTrue(WorldInfo.isSafeToStand(-3, 64, -3) && WorldInfo.isSafeToStand(0, 66, 0));
        assertEquals(List.of(66, 15, 0), List.of(WorldInfo.getTopY(0, 0), WorldInfo.getLight(-3, 64, -3),
                WorldInfo.getSkyLight(-3, 62, -3)));
        // Chunk queries take block x and z. (100, 100) lies outside the loaded arena.
        assertTrue(WorldInfo.isChunkLoaded(-3, -3) && !WorldInfo.isChunkLoaded(100, 100));

        // The eye ray westward reaches the sign within 5 blocks but not within 2.
        assertEquals(List.of(-6, 65, -3), pos(WorldInfo.raycastBlock(5).orElseThrow()), "eyes look west at the sign");
        assertTrue(WorldInfo.raycastBlock(2).isEmpty());
        TestGame.play("set target block 0 65 -3");
        assertEquals("minecraft:gold_block", WorldInfo.getBlockAtCrosshair().orElseThrow().blockId());
        TestGame.play("set target none");
        // Once the crosshair target is cleared, nothing is returned rather than an air block.
        assertTrue(WorldInfo.getBlockAtCrosshair().isEmpty(), "a miss is no block");
    }

    @Test
    void entityScansUseACubeWhileBlockScansUseASphere() throws IOException {
        queriesWorld();
        // The skeleton stands 3 east and 3 south of the player: 4.24 away, inside the 3.5 cube.
        assertEquals(List.of("minecraft:skeleton"), WorldInfo.getNearbyEntities(3.5).stream().map(EntitySnapshot::typeId).toList());
        // Gold at block offsets (3,1,0) and (3,1,3): only the first lies in the 3.5 sphere.
        assertEquals(List.of(List.of(0, 65, -3)),
                WorldInfo.getNearbyBlocks(3.5, "minecraft:gold_block").stream().map(QueriesTest::pos).toList());
        // (3, 1, 0) is sqrt(10) = 3.16 away and (3, 1, 3) is sqrt(19) = 4.36 away, so radius 4.5
        // takes in both.
        assertEquals(2, WorldInfo.getNearbyBlocks(4.5, "minecraft:gold_block").size());
    }

    @Test
    void entityTrackerSortsAndFinds() throws IOException {
        queriesWorld();
        assertEquals(List.of("minecraft:cow", "minecraft:skeleton", "minecraft:armor_stand"),
                EntityTracker.all(24).stream().map(EntitySnapshot::typeId).toList(), "nearest first");
        EntitySnapshot skeleton = EntityTracker.nearestHostile().orElseThrow();
        assertEquals(List.of(15f, "monster"), List.of(skeleton.health(), skeleton.category()));
        // "SKELE" matches "minecraft:skeleton", so ofType matches part of the id and ignores case.
        assertEquals(skeleton, EntityTracker.ofType(24, "SKELE").get(0));
        assertEquals("minecraft:armor_stand", EntityTracker.byName("shop").orElseThrow().typeId());
        assertEquals(1, EntityTracker.count(24, EntitySnapshot::hostile));
        // Facing west (yaw 90): the cow 4 blocks west is in a 10° cone; facing east nothing is.
        assertEquals("minecraft:cow", EntityTracker.inCrosshairCone(10).orElseThrow().typeId());
        // Yaw -90 faces east, away from the cow.
        TestGame.play("set look -90 0");
        assertTrue(EntityTracker.inCrosshairCone(10).isEmpty());
        TestGame.play("set target entity " + skeleton.entityId());
        // lookedAt follows the crosshair's entity target.
        assertEquals(skeleton.entityId(), EntityTracker.lookedAt().orElseThrow().entityId());
    }

    @Test
    void inventoryInfoReadsSlotsAndCounts() throws IOException {
        queriesWorld();
        TestGame.play("set slot 3");
        // Hotbar name search ignores case, while id search and count by id match part of the id.
        // Both golden-apple stacks, in slot 3 and slot 20, add up to 5.
        assertEquals(List.of(3, 3, 3, 5, 5, 34), List.of(InventoryInfo.getSelectedSlot(),
                InventoryInfo.findHotbarSlotByName("GOLDEN apple"), InventoryInfo.findHotbarSlotById("apple"),
                InventoryInfo.countByName("golden apple"), InventoryInfo.countById("minecraft:golden"),
                InventoryInfo.emptySlotCount()), "slot 3 named, slot 20 default name");
        // Names must match whole, so "apple" does not find "Golden Apple".
        assertFalse(InventoryInfo.hasItemInHotbar("apple"), "names match whole");
        // Armor index 0 is the boots and index 3 is the helmet.
        assertEquals(List.of("minecraft:iron_boots", "minecraft:iron_helmet", "minecraft:totem_of_undying"),
                List.of(InventoryInfo.getArmorSlot(0).itemId(), InventoryInfo.getArmor().get(3).itemId(),
                        InventoryInfo.getOffhandItem().itemId()));
    }

    @Test
    void sidebarSortsByScoreDropsHiddenAndFormats() throws IOException {
        queriesWorld();
        assertEquals("BED WARS", ScoreboardInfo.getTitle());
        // www (7), Red (5, team prefix/suffix), Blue (5, listed after Red), Kills (3, fixed "§a7"); "#hidden" (9) dropped.
        assertEquals(List.of("www.example.net", "R Red ✔", "Blue", "Kills: 7"), ScoreboardInfo.getLines());
        // The search ignores case and returns the first line that contains the text.
        assertEquals("Kills: 7", ScoreboardInfo.findLineContaining("KILLS"));
        // The hidden entry is dropped from the lines, so searching for it returns null.
        assertNull(ScoreboardInfo.findLineContaining("hidden"));
    }

    @Test
    void hypixelMatchesItsAddressFormsOrTheForcedFlag() {
        TestGame.rejoin();
        // The domain and any subdomain match regardless of case, with a port or path after it and
        // spaces around it.
        for (String yes : List.of("hypixel.net", "mc.hypixel.net", "HYPIXEL.NET:25565", " eu.Hypixel.net/x "))
            assertTrue(HypixelInfo.matchesHypixel(yes), yes);
        for (String no : List.of("nothypixel.net", "hypixel.net.example.com", "hypixel.network", "local", "none", ""))
            assertFalse(HypixelInfo.matchesHypixel(no), no);
        assertFalse(HypixelInfo.matchesHypixel(null));
        // The sample world's server address matches, so the command reports YES.
        assertTrue(TestGame.play("/papihypixel").contains("server=§fmc.hypixel.net§b onHypixel=§aYES"));
        TestGame.play("leave");
        assertFalse(HypixelInfo.isOnHypixel());
        HypixelInfo.setForceHypixel(true);
        // The forced flag counts as on the server even when not joined.
        assertTrue(HypixelInfo.isOnHypixel());
    }

    @Test
    void tabListKeepsTheOverlayOrderAndFindsLines() {
        Minecraft mc = TestGame.rejoin();
        assertEquals("§bYou are playing on §e§lMC.EXAMPLE.NET", TabListInfo.getHeader());
        assertEquals("§aRanks, Boosters & MORE!", TabListInfo.getFooter());
        // Spectators last, then profile names ignoring case ("!B-a" < "!B-b" < "bob" < "Steve").
        mc.getConnection().getOnlinePlayers().stream().filter(p -> p.getProfile().name().equals("Alex"))
                .forEach(p -> p.setGameMode(GameType.SPECTATOR));
        TestGame.play("set tab add bob");
        assertEquals(List.of("§b§lArea: §7Hub", " Server: §8mini12C", "bob", "Steve", "Alex"), TabListInfo.getAllLines());
        assertEquals("§b§lArea: §7Hub", TabListInfo.findLineContaining("AREA:"));
        assertNull(TabListInfo.findLineContaining("Dungeon"));
        assertTrue(TestGame.play("/papiarea").contains("[area] §f\"§b§lArea: §7Hub\""));
        // Removing the entry that carries the Area line leaves /papiarea with nothing to report.
        TestGame.play("set tab remove !B-a");
        assertTrue(TestGame.play("/papiarea").contains("no tab 'Area:' line found"));
    }

    @Test
    void screenInfoSearchesTheOpenMenu() {
        TestGame.rejoin();
        TestGame.play("set container Chest 1", "set slotitem 4 minecraft:gold_ingot 7");
        // A one-row chest has slots 0 to 8, so slot 9 is the first of the player's slots. Slot 10
        // holds the stack of 16.
        assertEquals(List.of(4, 9, -1, 0, 10), List.of(ScreenInfo.findSlotByName("GOLD"),
                ScreenInfo.findSlotByName("aspect"), ScreenInfo.findSlotByName("diamond"),
                ScreenInfo.findSlot(ItemSnapshot::isEmpty), ScreenInfo.findSlot(s -> s.count() == 16)),
                "the player's slots follow the chest's 9");
    }

    @Test
    void devCommandsReportEntitiesStatsAndSign() {
        TestGame.rejoin();
        String out = TestGame.play("/papientities");
        assertTrue(out.contains("[entities] 3 within 24 blocks — 1 hostile, 1 players"), out);
        assertTrue(out.indexOf("Text Display") < out.indexOf("Alex") && out.indexOf("Alex") < out.indexOf("• Zombie"), out);
        assertTrue(out.contains("nearest hostile: Zombie @ 8.5m"), out);
        out = TestGame.play("/papientities 5", "/papientities x");
        // The limit is 5 for the first call. A non-number such as "x" falls back to the default of
        // 24 blocks.
        assertTrue(out.contains("1 within 5 blocks") && out.contains("3 within 24 blocks"), out);

        out = TestGame.play("/papistats");
        assertTrue(out.contains("[stats] pose STANDING | reach blk 4.50 ent 3.00 | fall 0.00 | speed 0.100 | riding false(-1)"), out);
        assertFalse(out.contains("sign:"), out);
        // The sign line appears only while the crosshair targets a sign; blank sign lines still
        // print, followed by " | ".
        assertTrue(TestGame.play("set target block 0 1 3", "/papistats").contains("sign: Welcome | to the | Hub | "));
    }
}
