package com.cyrinix;

import com.cyrinix.types.EntitySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;

/**
 * Higher-level entity queries built on top of {@link WorldInfo}.
 *
 * <p>Most methods accept a {@code radius} parameter (defaulting to 48 blocks) to limit the
 * search region. List results are sorted nearest-first.</p>
 */
public final class EntityTracker {

    public static final double DEFAULT_RADIUS = 48.0;

    private EntityTracker() {}

    // -------------------------------------------------------------------------
    // Radius scans
    // -------------------------------------------------------------------------

    /** All entities within {@code radius} blocks, sorted nearest first. */
    public static List<EntitySnapshot> all(double radius) {
        List<EntitySnapshot> list = new ArrayList<>(WorldInfo.getNearbyEntities(radius));
        list.sort(java.util.Comparator.comparingDouble(EntitySnapshot::distance));
        return list;
    }

    /**
     * All entities within {@code radius} blocks matching {@code filter}, sorted nearest first.
     *
     * <pre>{@code
     * // Every entity with red text in its name
     * EntityTracker.matching(64, e -> e.customName().contains("§c"));
     * }</pre>
     */
    public static List<EntitySnapshot> matching(double radius,
                                                 Predicate<EntitySnapshot> filter) {
        List<EntitySnapshot> list = new ArrayList<>();
        for (EntitySnapshot e : WorldInfo.getNearbyEntities(radius)) {
            if (filter.test(e)) list.add(e);
        }
        list.sort(java.util.Comparator.comparingDouble(EntitySnapshot::distance));
        return list;
    }

    /** All hostile entities within {@code radius}. */
    public static List<EntitySnapshot> hostiles(double radius) {
        return matching(radius, EntitySnapshot::hostile);
    }

    /** All passive entities within {@code radius}. */
    public static List<EntitySnapshot> passives(double radius) {
        return matching(radius, EntitySnapshot::isPassive);
    }

    /** All players within {@code radius}. */
    public static List<EntitySnapshot> players(double radius) {
        return matching(radius, EntitySnapshot::isPlayer);
    }

    /**
     * All entities within {@code radius} whose {@code typeId} contains {@code typeIdSubstring}
     * (case-insensitive).
     *
     * <pre>{@code
     * EntityTracker.ofType(32, "zombie"); // all zombie variants
     * EntityTracker.ofType(32, "armor_stand");
     * }</pre>
     */
    public static List<EntitySnapshot> ofType(double radius, String typeIdSubstring) {
        String needle = typeIdSubstring.toLowerCase();
        return matching(radius, e -> e.typeId().toLowerCase().contains(needle));
    }

    /** Count entities matching {@code filter} within {@code radius}. */
    public static int count(double radius, Predicate<EntitySnapshot> filter) {
        int n = 0;
        for (EntitySnapshot e : WorldInfo.getNearbyEntities(radius)) {
            if (filter.test(e)) n++;
        }
        return n;
    }

    // -------------------------------------------------------------------------
    // Nearest single entity
    // -------------------------------------------------------------------------

    /**
     * Nearest entity to the player matching {@code filter} within {@code radius}.
     * Empty if nothing matches.
     */
    public static Optional<EntitySnapshot> nearest(double radius,
                                                    Predicate<EntitySnapshot> filter) {
        EntitySnapshot best = null;
        for (EntitySnapshot e : WorldInfo.getNearbyEntities(radius)) {
            if (filter.test(e) && (best == null || e.distance() < best.distance())) best = e;
        }
        return Optional.ofNullable(best);
    }

    /** Nearest entity to the player matching {@code filter} within {@link #DEFAULT_RADIUS}. */
    public static Optional<EntitySnapshot> nearest(Predicate<EntitySnapshot> filter) {
        return nearest(DEFAULT_RADIUS, filter);
    }

    /** Nearest hostile entity within {@code radius}. */
    public static Optional<EntitySnapshot> nearestHostile(double radius) {
        return nearest(radius, EntitySnapshot::hostile);
    }

    public static Optional<EntitySnapshot> nearestHostile() {
        return nearestHostile(DEFAULT_RADIUS);
    }

    /** Nearest player within {@code radius}. */
    public static Optional<EntitySnapshot> nearestPlayer(double radius) {
        return nearest(radius, EntitySnapshot::isPlayer);
    }

    public static Optional<EntitySnapshot> nearestPlayer() {
        return nearestPlayer(DEFAULT_RADIUS);
    }

    /** Nearest entity whose {@code typeId} contains {@code typeIdSubstring} within {@code radius}. */
    public static Optional<EntitySnapshot> nearestOfType(double radius, String typeIdSubstring) {
        String needle = typeIdSubstring.toLowerCase();
        return nearest(radius, e -> e.typeId().toLowerCase().contains(needle));
    }

    public static Optional<EntitySnapshot> nearestOfType(String typeIdSubstring) {
        return nearestOfType(DEFAULT_RADIUS, typeIdSubstring);
    }

    // -------------------------------------------------------------------------
    // Find by identity
    // -------------------------------------------------------------------------

    /**
     * Find an entity by its integer ID within the loaded world.
     * Searches loaded entities in the client world.
     */
    public static Optional<EntitySnapshot> byId(int entityId) {
        var c = Minecraft.getInstance();
        if (c.level == null || c.player == null) return Optional.empty();
        var entity = c.level.getEntity(entityId);
        if (entity == null) return Optional.empty();
        var from = new net.minecraft.world.phys.Vec3(
                c.player.getX(), c.player.getY(), c.player.getZ());
        return Optional.of(EntitySnapshot.of(entity, from));
    }

    /**
     * Nearest entity whose display name or custom name contains {@code name} (case-insensitive)
     * within {@code radius}.
     *
     * <pre>{@code
     * EntityTracker.byName(32, "Bedwars Shop");
     * EntityTracker.byName(16, "Trader");
     * }</pre>
     */
    public static Optional<EntitySnapshot> byName(double radius, String name) {
        String needle = name.toLowerCase();
        return nearest(radius, e ->
                e.displayName().toLowerCase().contains(needle)
                        || e.customName().toLowerCase().contains(needle));
    }

    public static Optional<EntitySnapshot> byName(String name) {
        return byName(DEFAULT_RADIUS, name);
    }

    // -------------------------------------------------------------------------
    // Crosshair
    // -------------------------------------------------------------------------

    /**
     * The entity the player is directly looking at.
     */
    public static Optional<EntitySnapshot> lookedAt() {
        return WorldInfo.getEntityAtCrosshair();
    }

    /**
     * Nearest entity whose aim point (its position raised by 1 block for living entities,
     * 0.5 otherwise) lies within {@code fovDegrees} of the player's look direction within
     * {@code radius}.
     *
     * @param fovDegrees half-angle of the cone in degrees (e.g. 15 = 15° either side)
     */
    public static Optional<EntitySnapshot> inCrosshairCone(double radius, double fovDegrees) {
        var c = Minecraft.getInstance();
        if (c.player == null) return Optional.empty();
        var eye  = c.player.getEyePosition();
        var look = c.player.getLookAngle().normalize();
        double cosThresh = Math.cos(Math.toRadians(fovDegrees));

        EntitySnapshot best = null;
        double bestDist = Double.MAX_VALUE;
        for (EntitySnapshot e : WorldInfo.getNearbyEntities(radius)) {
            var to = e.position().add(0, e.living() ? 1.0 : 0.5, 0).subtract(eye);
            double len = to.length();
            if (len < 0.001) continue;
            double dot = to.scale(1.0 / len).dot(look);
            if (dot >= cosThresh && len < bestDist) { bestDist = len; best = e; }
        }
        return Optional.ofNullable(best);
    }

    public static Optional<EntitySnapshot> inCrosshairCone(double fovDegrees) {
        return inCrosshairCone(DEFAULT_RADIUS, fovDegrees);
    }

    // -------------------------------------------------------------------------
    // Presence checks
    // -------------------------------------------------------------------------

    /**
     * {@code true} if at least one entity matching {@code filter} exists within {@code radius}.
     */
    public static boolean any(double radius, Predicate<EntitySnapshot> filter) {
        for (EntitySnapshot e : WorldInfo.getNearbyEntities(radius)) {
            if (filter.test(e)) return true;
        }
        return false;
    }
}
