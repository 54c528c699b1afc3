package com.cyrinix;

import com.cyrinix.types.EffectSnapshot;
import com.cyrinix.types.ItemSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.GameType;

/**
 * Read-only snapshot of the local player's state.
 *
 * <p>Methods read from Minecraft's client-side player object and return
 * defaults when no player is loaded.
 *
 * <p><b>Example usage:</b>
 * <pre>{@code
 * // Check if player is low on health
 * if (PlayerInfo.getHealth() < 5) {
 *     // Alert user: "Low health!"
 * }
 *
 * // Print current position
 * double x = PlayerInfo.getX();
 * double z = PlayerInfo.getZ();
 * System.out.println("I'm at " + (int)x + ", " + (int)z);
 *
 * // List all active potion effects
 * for (EffectSnapshot effect : PlayerInfo.getActiveEffects()) {
 *     System.out.println(effect.effectId());
 * }
 *
 * // Check if player is in a game world
 * if (PlayerInfo.isInWorld()) {
 *     // Safe to query game state
 * }
 * }</pre>
 */
public final class PlayerInfo {

	/**
	 * Static accessors only. Every getter reads the client player fresh on each call.
	 */
	private PlayerInfo() {} // Cannot be instantiated

	// -------------------------------------------------------------------------
	// Position
	// -------------------------------------------------------------------------

	/** Player X coordinate in world units. */
	public static double getX() {
		LocalPlayer p = player();
		// Returns 0.0 when no player is loaded, which is also a real coordinate. Use isInWorld()
		// to tell the two apart.
		return p != null ? p.getX() : 0.0;
	}

	/** Player Y coordinate (feet position). */
	public static double getY() {
		LocalPlayer p = player();
		return p != null ? p.getY() : 0.0;
	}

	/** Player Z coordinate in world units. */
	public static double getZ() {
		LocalPlayer p = player();
		return p != null ? p.getZ() : 0.0;
	}

	/** Eye Y coordinate (where the camera is). p.getY() + p.getEyeHeight() */
	public static double getEyeY() {
		LocalPlayer p = player();
		if (p == null) return 0.0;
		// Eye height depends on pose, so the result drops while crouching or swimming. Standing at
		// y 64 with eye height 1.62 gives 65.62.
		return p.getY() + p.getEyeHeight(p.getPose());
	}

	/**
	 * Player yaw (horizontal look angle). 0=South, 90=West, -90=East, 180/-180=North.
	 */
	public static float getYaw() {
		LocalPlayer p = player();
		return p != null ? p.getYRot() : 0f;
	}

	/**
	 * Player pitch (vertical look angle). -90=straight up, 0=horizontal, 90=straight down.
	 * Range: -90 to 90 degrees.
	 */
	public static float getPitch() {
		LocalPlayer p = player();
		return p != null ? p.getXRot() : 0f;
	}

	/** Momentum: horizontal X velocity (blocks per tick). */
	public static double getVelocityX() {
		LocalPlayer p = player();
		return p != null ? p.getDeltaMovement().x : 0.0;
	}

	/** Momentum: vertical Y velocity (blocks per tick, positive = up). */
	public static double getVelocityY() {
		LocalPlayer p = player();
		return p != null ? p.getDeltaMovement().y : 0.0;
	}

	/** Momentum: horizontal Z velocity (blocks per tick). */
	public static double getVelocityZ() {
		LocalPlayer p = player();
		return p != null ? p.getDeltaMovement().z : 0.0;
	}

	// -------------------------------------------------------------------------
	// State flags
	// -------------------------------------------------------------------------

	/** true if the player is touching the ground (not falling). */
	public static boolean isOnGround() {
		LocalPlayer p = player();
		return p != null && p.onGround();
	}

	/** true if the player is currently sprinting. */
	public static boolean isSprinting() {
		LocalPlayer p = player();
		return p != null && p.isSprinting();
	}

	/** true if the player is crouching / sneaking (shift held). */
	public static boolean isSneaking() {
		LocalPlayer p = player();
		return p != null && p.isShiftKeyDown();
	}

	/** true if the player is in water and swimming. */
	public static boolean isSwimming() {
		LocalPlayer p = player();
		return p != null && p.isSwimming();
	}

	/** true if the player is flying in creative mode. */
	public static boolean isFlying() {
		LocalPlayer p = player();
		return p != null && p.getAbilities().flying;
	}

	/** true if creative flight is enabled (mayfly ability). */
	public static boolean isCreativeFlightEnabled() {
		LocalPlayer p = player();
		return p != null && p.getAbilities().mayfly;
	}

	/** true if the player's head is submerged in water. */
	public static boolean isSubmergedInWater() {
		LocalPlayer p = player();
		return p != null && p.isUnderWater();
	}

	/** true if the player is in lava. */
	public static boolean isInLava() {
		LocalPlayer p = player();
		return p != null && p.isInLava();
	}

	/**
	 * Fall distance accumulated in blocks. Reset to 0 on landing.
	 */
	public static double getFallDistance() {
		LocalPlayer p = player();
		return p != null ? p.fallDistance : 0.0;
	}

	/**
	 * Player's current pose (STANDING, CROUCHING, SWIMMING, etc.).
	 *
	 * @return Pose enum name (e.g. "CROUCHING", "STANDING") or "UNKNOWN"
	 */
	public static String getPose() {
		LocalPlayer p = player();
		// The null check runs before name(), so a missing pose yields "UNKNOWN" instead of an
		// exception.
		return (p == null || p.getPose() == null) ? "UNKNOWN" : p.getPose().name();
	}

	/** true if player is gliding with an elytra. */
	public static boolean isGliding() {
		LocalPlayer p = player();
		return p != null && p.isFallFlying();
	}

	/** true if player is currently riding a mount. */
	public static boolean isRiding() {
		LocalPlayer p = player();
		return p != null && p.isPassenger();
	}

	/** Get ID of mount we're riding (-1 if not riding). */
	public static int getVehicleId() {
		LocalPlayer p = player();
		// -1 covers both cases: no player and no vehicle.
		return p != null && p.getVehicle() != null ? p.getVehicle().getId() : -1;
	}

	// -------------------------------------------------------------------------
	// Attributes (movement speed, reach, etc.)
	// -------------------------------------------------------------------------

	/**
	 * Generic attribute lookup by registry ID (e.g. "movement_speed", "attack_damage").
	 *
	 * <p>Returns 0 if the attribute doesn't exist or the player doesn't have it.
	 * IDs without a namespace default to {@code minecraft}.
	 *
	 * @param attributeId attribute registry ID, with or without "namespace:" prefix
	 * @return Attribute value (0.0 if not available)
	 */
	public static double getAttribute(String attributeId) {
		LocalPlayer p = player();
		if (p == null) return 0.0;
		// A null ID throws on indexOf and is caught below, so it also yields 0.0.
		try {
			// Splits at the first colon: "minecraft:movement_speed" gives namespace minecraft and
			// path movement_speed. An ID with no colon gets namespace minecraft.
			int colon = attributeId.indexOf(':');
			// fromNamespaceAndPath rejects characters outside identifier rules, such as uppercase
			// letters or spaces. That exception lands in the catch, so "Movement_Speed" yields
			// 0.0.
			Identifier id = colon < 0
					? Identifier.fromNamespaceAndPath("minecraft", attributeId)
					: Identifier.fromNamespaceAndPath(attributeId.substring(0, colon),
							attributeId.substring(colon + 1));
			Optional<Holder.Reference<Attribute>> holderOpt =
					BuiltInRegistries.ATTRIBUTE.get(id);
			// Unknown IDs return 0.0 without touching the attribute map.
			if (holderOpt.isEmpty()) return 0.0;
			AttributeMap map = p.getAttributes();
			// An attribute that exists in the registry but is absent from this player's map also
			// reads as 0.0. A result of 0.0 cannot tell a missing attribute from a true zero.
			return map.hasAttribute(holderOpt.get()) ? map.getValue(holderOpt.get()) : 0.0;
		} catch (Exception ignored) {}
		return 0.0;
	}

	/**
	 * Movement speed (attribute: movement_speed).
	 * Base walking speed: 0.1.
	 * Affected by speed potions, slowness, etc.
	 *
	 * @return Current movement speed attribute value
	 */
	public static double getMovementSpeed() {
		return getAttribute("movement_speed");
	}

	/**
	 * Attack damage from the attack_damage attribute.
	 * Affected by the held weapon, strength potion, etc.
	 *
	 * @return Current attack damage attribute value
	 */
	public static double getAttackDamage() {
		return getAttribute("attack_damage");
	}

	/**
	 * Block reach distance (attribute: block_interaction_range).
	 * Default: 4.5 blocks.
	 *
	 * <p><b>Use:</b> can check whether a block is too far to interact with.
	 *
	 * @return Maximum distance (in blocks) you can interact with blocks
	 */
	public static double getBlockReach() {
		return getAttribute("block_interaction_range");
	}

	/**
	 * Entity interaction range (attribute: entity_interaction_range).
	 * Default: 3.0 blocks.
	 *
	 * @return Maximum distance (in blocks) you can interact with entities
	 */
	public static double getEntityReach() {
		return getAttribute("entity_interaction_range");
	}

	/**
	 * Checks whether a block at the given coordinates is within reach distance.
	 * <p><b>Use:</b> “movement planner” — skip blocks > reach away, and only schedule break attempts for reachable blocks.
	 *
	 * @param x Block X coordinate
	 * @param y Block Y coordinate
	 * @param z Block Z coordinate
	 * @return true if the block is within your reach distance, false otherwise
	 */
	public static boolean canReachBlock(double x, double y, double z) {
		// Distance is measured to the exact point given. Integer block coordinates measure to the
		// block's minimum corner, not its centre; add 0.5 to each axis for the centre.
		double dx = x - getX();
		double dy = y - getEyeY();  // From eyes, not feet
		double dz = z - getZ();
		double reach = getBlockReach();
		// Compares squared lengths to avoid a square root. With dx 3, dy 2, dz 2 the sum is 17,
		// and 4.5 squared is 20.25, so the block is reachable.
		return dx * dx + dy * dy + dz * dz <= reach * reach;
	}

	// -------------------------------------------------------------------------
	// Health & survival
	// -------------------------------------------------------------------------

	/** Current health in half-hearts (0 = dead, 20 = full by default). */
	public static float getHealth() {
		LocalPlayer p = player();
		// Returns 0 with no player, the same value a dead player has. Check isInWorld() first.
		return p != null ? p.getHealth() : 0f;
	}

	/** Maximum health in half-hearts (usually 20). */
	public static float getMaxHealth() {
		LocalPlayer p = player();
		// Defaults to 20, not 0, so getHealth()/getMaxHealth() stays finite with no player (0/20 =
		// 0).
		return p != null ? p.getMaxHealth() : 20f;
	}

	/** Absorption hearts (golden hearts above the health bar). */
	public static float getAbsorptionAmount() {
		LocalPlayer p = player();
		return p != null ? p.getAbsorptionAmount() : 0f;
	}

	/** Hunger level (0 = starving, 20 = full). */
	public static int getFoodLevel() {
		LocalPlayer p = player();
		return p != null ? p.getFoodData().getFoodLevel() : 0;
	}

	/** Saturation (hidden hunger buffer). */
	public static float getSaturation() {
		LocalPlayer p = player();
		return p != null ? p.getFoodData().getSaturationLevel() : 0f;
	}

	/** Air supply in ticks (300 = full, decreases underwater). */
	public static int getAir() {
		LocalPlayer p = player();
		// Defaults to 300, i.e. full, so a low-air check never fires while no player is loaded.
		return p != null ? p.getAirSupply() : 300;
	}

	/** Maximum air supply in ticks (usually 300). */
	public static int getMaxAir() {
		LocalPlayer p = player();
		return p != null ? p.getMaxAirSupply() : 300;
	}

	// -------------------------------------------------------------------------
	// Experience
	// -------------------------------------------------------------------------

	/** Current XP level shown on the experience bar. */
	public static int getXpLevel() {
		LocalPlayer p = player();
		return p != null ? p.experienceLevel : 0;
	}

	/** Progress to next XP level: 0.0 (just levelled up) to 1.0 (about to level). */
	public static float getXpProgress() {
		LocalPlayer p = player();
		return p != null ? p.experienceProgress : 0f;
	}

	/** Total experience points accumulated across all levels. */
	public static int getTotalXp() {
		LocalPlayer p = player();
		return p != null ? p.totalExperience : 0;
	}

	// -------------------------------------------------------------------------
	// Game mode
	// -------------------------------------------------------------------------

	/**
	 * Current game mode as a string: "SURVIVAL", "CREATIVE", "ADVENTURE", "SPECTATOR".
	 * Returns "UNKNOWN" when not in a world.
	 */
	public static String getGameMode() {
		Minecraft client = Minecraft.getInstance();
		// Reads the client's game mode controller rather than the player, so it can be null
		// independently of player().
		if (client.gameMode == null) return "UNKNOWN";
		GameType gm = client.gameMode.getPlayerMode();
		return gm != null ? gm.name() : "UNKNOWN";
	}

	// -------------------------------------------------------------------------
	// Identity
	// -------------------------------------------------------------------------

	/** The local player's username (e.g. "Steve"). */
	public static String getName() {
		LocalPlayer p = player();
		// Returns an empty string with no player, so callers never receive null.
		return p != null ? p.getName().getString() : "";
	}

	/** The local player's UUID as a string. */
	public static String getUuid() {
		LocalPlayer p = player();
		return p != null ? p.getUUID().toString() : "";
	}

	// -------------------------------------------------------------------------
	// Equipment
	// -------------------------------------------------------------------------

	/** Item in the player's main hand. */
	public static ItemSnapshot getHeldItem() {
		LocalPlayer p = player();
		// Returns ItemSnapshot.EMPTY rather than null, so callers can read fields without a null
		// check.
		if (p == null) return ItemSnapshot.EMPTY;
		return ItemSnapshot.from(p.getMainHandItem());
	}

	/** Item in the player's offhand (shield, totem, etc.). */
	public static ItemSnapshot getOffhandItem() {
		LocalPlayer p = player();
		if (p == null) return ItemSnapshot.EMPTY;
		return ItemSnapshot.from(p.getOffhandItem());
	}

	// -------------------------------------------------------------------------
	// Potion effects
	// -------------------------------------------------------------------------

	/**
	 * Find a specific active potion effect by ID substring
	 * (e.g. "speed", "regeneration", "invisibility", "absorption").
	 *
	 * @param idSubstring partial ID to search for
	 * @return the effect snapshot, or null if not present
	 */
	public static EffectSnapshot getEffect(String idSubstring) {
		// This match is case-sensitive, unlike hasEffect. It returns the first match in the
		// player's effect order, and an empty substring matches the first effect. The result is
		// null when nothing matches or no player is loaded.
		for (EffectSnapshot e : getActiveEffects()) {
			if (e.effectId().contains(idSubstring)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * All currently active potion effects (speed, regen, invisibility, etc.).
	 * Returns an empty list when no effects are active.
	 *
	 * @return list of active effect snapshots
	 */
	public static List<EffectSnapshot> getActiveEffects() {
		LocalPlayer p = player();
		// List.of() is immutable while the other path returns a fresh ArrayList. Callers must not
		// modify the result.
		if (p == null) return List.of();
		List<EffectSnapshot> list = new ArrayList<>();
		for (MobEffectInstance inst : p.getActiveEffects()) {
			list.add(EffectSnapshot.from(inst));
		}
		return list;
	}

	/**
	 * Convenience helper to check if a certain effect is active (case-insensitive).
	 *
	 * @param effectIdSubstring ID substring (e.g. "speed", "jump_boost")
	 * @return true if the effect is currently active
	 */
	public static boolean hasEffect(String effectIdSubstring) {
		for (EffectSnapshot e : getActiveEffects()) {
			// Both sides are lower-cased, so "Speed" matches "minecraft:speed". An empty argument
			// matches any active effect, and a null one throws.
			if (e.effectId().toLowerCase().contains(effectIdSubstring.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	// -------------------------------------------------------------------------
	// State helpers
	// -------------------------------------------------------------------------

	/**
	 * Returns true if the player is currently in a game world.
	 * Use this to guard calls that assume the player object exists.
	 *
	 * @return true if player and level are loaded
	 */
	public static boolean isInWorld() {
		Minecraft client = Minecraft.getInstance();
		// Requires both player and level. Either one alone does not count as being in a world.
		return client.player != null && client.level != null;
	}

	/**
	 * Returns true if any GUI screen is currently open.
	 * (inventory, chat, pause menu, etc.)
	 *
	 * @return true if gui has a screen open
	 */
	public static boolean isScreenOpen() {
		return Minecraft.getInstance().gui.screen() != null;
	}

	// -------------------------------------------------------------------------
	// Internal helpers
	// -------------------------------------------------------------------------

	private static LocalPlayer player() {
		// May be null whenever no world is loaded. Every public getter checks for that before use.
		return Minecraft.getInstance().player;
	}
}
