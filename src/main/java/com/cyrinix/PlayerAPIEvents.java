package com.cyrinix;

import com.cyrinix.hud.HudDraw;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Event registry for PlayerAPI.
 *
 * <p>Use these fields to register event listeners, similar to how
 * Fabric's {@code ClientTickEvents} works.
 *
 * <p><b>Example usage:</b>
 * <pre>{@code
 * // Listen for chat messages
 * PlayerAPIEvents.CHAT_RECEIVED.register((sender, message) -> {
 *     System.out.println("Chat: " + message);
 * });
 *
 * // Listen for health changes
 * PlayerAPIEvents.HEALTH_CHANGED.register((oldHealth, newHealth) -> {
 *     System.out.println("Health: " + oldHealth + " -> " + newHealth);
 * });
 *
 * // Listen for inventory changes
 * PlayerAPIEvents.INVENTORY_CHANGED.register((slot, newItemId) -> {
 *     System.out.println("Slot " + slot + " changed to: " + newItemId);
 * });
 *
 * // Listen for every game tick
 * PlayerAPIEvents.TICK.register(() -> {
 *     // Check position, health, etc. every tick
 * });
 * }</pre>
 *
 * <p>Event listeners should return quickly to avoid blocking the game.
 */
public final class PlayerAPIEvents {

	/**
	 * Holds only static event fields. Listeners attach through those fields, so no instance is
	 * ever needed.
	 */
	private PlayerAPIEvents() {} // Cannot be instantiated

	// -------------------------------------------------------------------------
	// Per-tick event
	// -------------------------------------------------------------------------

	/**
	 * Fired once per Minecraft game tick.
	 *
	 * <p><b>Tips:</b>
	 * <ul>
	 *   <li>Check {@link PlayerInfo#isInWorld()} before accessing player data.</li>
	 *   <li>For less frequent checks, add your own counter/timer.</li>
	 *   <li>Never block this event.</li>
	 * </ul>
	 *
	 * <p><b>Example:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.TICK.register(() -> {
	 *     if (PlayerInfo.isInWorld() && PlayerInfo.getHealth() < 5) {
	 *         // Critical health — alert the player!
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface Tick { void onTick(); }
	/**
	 * createArrayBacked hands this lambda the current listener array and rebuilds the invoker
	 * whenever a listener registers, so listeners run in registration order. With none registered
	 * the loop does nothing. No exception is caught here, so one listener throwing skips every
	 * later listener for that call.
	 */
	public static final Event<Tick> TICK = EventFactory.createArrayBacked(Tick.class,
			listeners -> () -> { for (Tick l : listeners) l.onTick(); });

	// -------------------------------------------------------------------------
	// Chat event
	// -------------------------------------------------------------------------

	/**
	 * Fired when a chat message is received.
	 *
	 * @see PlayerAPIEvents#CHAT_FILTER  To suppress messages instead of just reacting.
	 *
	 * <p><b>Example — reply to greetings:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.CHAT_RECEIVED.register((sender, message) -> {
	 *     if (message.startsWith("hi")) {
	 *         // Respond to greetings
	 *     }
	 * });
	 * }</pre>
	 *
	 * <p><b>Example — detect keywords:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.CHAT_RECEIVED.register((sender, message) -> {
	 *     if (message.toLowerCase().contains("help")) {
	 *         // Someone is asking for help!
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface ChatReceived { void onChatReceived(String sender, String message); }
	/**
	 * Sender and message are forwarded unchanged and in that order. The invoker adds no null
	 * checks, so any null the caller passes reaches every listener. This event only observes;
	 * hiding a message goes through CHAT_FILTER.
	 */
	public static final Event<ChatReceived> CHAT_RECEIVED = EventFactory.createArrayBacked(ChatReceived.class,
			listeners -> (sender, message) -> { for (ChatReceived l : listeners) l.onChatReceived(sender, message); });

	// -------------------------------------------------------------------------
	// Health event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player's health changes.
	 *
	 * <p><b>Example — low health warning:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.HEALTH_CHANGED.register((oldHealth, newHealth) -> {
	 *     if (newHealth < 10) {
	 *         // Health is getting low — eat or retreat
	 *     }
	 * });
	 * }</pre>
	 *
	 * <p><b>Example — death counter:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.HEALTH_CHANGED.register((oldHealth, newHealth) -> {
	 *     if (newHealth <= 0) deathCount++;
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface HealthChanged { void onHealthChanged(float oldHealth, float newHealth); }
	/**
	 * The old value comes first, then the new one. A call site that swapped them would invert
	 * every listener's comparison: a drop from 20 to 6 would read as healing from 6 to 20.
	 */
	public static final Event<HealthChanged> HEALTH_CHANGED = EventFactory.createArrayBacked(HealthChanged.class,
			listeners -> (oldHealth, newHealth) -> { for (HealthChanged l : listeners) l.onHealthChanged(oldHealth, newHealth); });

	// -------------------------------------------------------------------------
	// Inventory event
	// -------------------------------------------------------------------------

	/**
	 * Fired when an inventory slot changes contents.
	 *
	 * <p><b>Example — detect item pickup:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.INVENTORY_CHANGED.register((slot, newItemId) -> {
	 *     if (newItemId.contains("diamond")) {
	 *         // Player got diamonds!
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param slot      the slot that changed
	 * @param newItemId the item registry ID in the new slot
	 */
	@FunctionalInterface
	public interface InventoryChanged { void onInventoryChanged(int slot, String newItemId); }
	/**
	 * Slot index and item ID are passed exactly as given. The invoker does not check the slot
	 * range or the ID string.
	 */
	public static final Event<InventoryChanged> INVENTORY_CHANGED = EventFactory.createArrayBacked(InventoryChanged.class,
			listeners -> (slot, newItemId) -> { for (InventoryChanged l : listeners) l.onInventoryChanged(slot, newItemId); });

	// -------------------------------------------------------------------------
	// Position event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player moves to a new position.
	 *
	 * <p><b>Example — arrival detection:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.POSITION_CHANGED.register((x, y, z) -> {
	 *     double dist = Math.sqrt(
	 *         Math.pow(x - targetX, 2) +
	 *         Math.pow(z - targetZ, 2));
	 *     if (dist < 3) {
	 *         // Close to destination
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface PositionChanged { void onPositionChanged(double x, double y, double z); }
	/**
	 * Listeners receive the coordinates after the move, not a delta. A listener that needs the
	 * distance travelled must keep the previous position itself.
	 */
	public static final Event<PositionChanged> POSITION_CHANGED = EventFactory.createArrayBacked(PositionChanged.class,
			listeners -> (x, y, z) -> { for (PositionChanged l : listeners) l.onPositionChanged(x, y, z); });

	// -------------------------------------------------------------------------
	// World events
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player joins a server or singleplayer world.
	 *
	 * <p><b>Example:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.WORLD_JOIN.register(() -> {
	 *     // Send greeting, resume scripts, etc.
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface WorldJoin { void onWorldJoin(); }
	/**
	 * This event has no arguments. Listeners needing world state must read it themselves, for
	 * example through PlayerInfo, which returns defaults while no player is loaded.
	 */
	public static final Event<WorldJoin> WORLD_JOIN = EventFactory.createArrayBacked(WorldJoin.class,
			listeners -> () -> { for (WorldJoin l : listeners) l.onWorldJoin(); });

	/**
	 * Fired when the player leaves/disconnects from the world.
	 *
	 * <p><b>Example — auto-reconnect:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.WORLD_LEAVE.register(() -> {
	 *     Scheduler.schedule(100, () -> {
	 *         // Attempt reconnection logic
	 *     });
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface WorldLeave { void onWorldLeave(); }
	/**
	 * Carries no reason for leaving. Listeners reading PlayerInfo here get its defaults whenever
	 * the player object is already gone.
	 */
	public static final Event<WorldLeave> WORLD_LEAVE = EventFactory.createArrayBacked(WorldLeave.class,
			listeners -> () -> { for (WorldLeave l : listeners) l.onWorldLeave(); });

	// -------------------------------------------------------------------------
	// Death event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the local player dies.
	 *
	 * <p><b>Example — auto-respawn:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.PLAYER_DEATH.register(() -> {
	 *     Scheduler.schedule(20, () -> {
	 *         net.minecraft.client.Minecraft.getInstance().player.respawn();
	 *     });
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface PlayerDeath { void onPlayerDeath(); }
	/**
	 * Carries no cause or position. Listeners that need either must query the state themselves.
	 */
	public static final Event<PlayerDeath> PLAYER_DEATH = EventFactory.createArrayBacked(PlayerDeath.class,
			listeners -> () -> { for (PlayerDeath l : listeners) l.onPlayerDeath(); });

	// -------------------------------------------------------------------------
	// Tab list event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the server sends updated tab-list / player-info-update packets.
	 *
	 * <p><b>Example:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.TAB_LIST_UPDATED.register(() -> {
	 *     // React to players joining or leaving the tab list
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface TabListUpdated { void onTabListUpdated(); }
	/**
	 * Signals only that an update arrived, not which entries changed. Listeners must rescan what
	 * they care about, such as ScoreboardInfo.getLines().
	 */
	public static final Event<TabListUpdated> TAB_LIST_UPDATED = EventFactory.createArrayBacked(TabListUpdated.class,
			listeners -> () -> { for (TabListUpdated l : listeners) l.onTabListUpdated(); });

	// -------------------------------------------------------------------------
	// Block event
	// -------------------------------------------------------------------------

	/**
	 * Fired when a block is broken.
	 *
	 * <p><b>Example:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.BLOCK_BROKEN.register(() -> {
	 *     // Count mined blocks
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface BlockBroken { void onBlockBroken(); }
	/**
	 * Carries no block position or type. The listener learns only that a break happened.
	 */
	public static final Event<BlockBroken> BLOCK_BROKEN = EventFactory.createArrayBacked(BlockBroken.class,
			listeners -> () -> { for (BlockBroken l : listeners) l.onBlockBroken(); });

	// -------------------------------------------------------------------------
	// Slot event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player switches the selected hotbar slot.
	 *
	 * <p><b>Example — check the newly held item:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.HELD_ITEM_CHANGED.register((oldSlot, newSlot) -> {
	 *     if (PlayerInfo.getHeldItem().itemId().contains("end_crystal")) {
	 *         // Equipped an end crystal!
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface HeldItemChanged { void onHeldItemChanged(int oldSlot, int newSlot); }
	/**
	 * Both values are hotbar slot indices, old first. The item itself is not passed and must be
	 * read through PlayerInfo.getHeldItem().
	 */
	public static final Event<HeldItemChanged> HELD_ITEM_CHANGED = EventFactory.createArrayBacked(HeldItemChanged.class,
			listeners -> (oldSlot, newSlot) -> { for (HeldItemChanged l : listeners) l.onHeldItemChanged(oldSlot, newSlot); });

	// -------------------------------------------------------------------------
	// Damage event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player takes damage.
	 *
	 * <p><b>Example — critical health alert:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.DAMAGE_TAKEN.register((amount, newHealth) -> {
	 *     if (newHealth < PlayerInfo.getMaxHealth() * 0.3f) {
	 *         // Health critical — run to safety!
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param amount     damage received (health lost)
	 * @param newHealth  player's health after the hit
	 */
	@FunctionalInterface
	public interface DamageTaken { void onDamageTaken(float amount, float newHealth); }
	/**
	 * amount is the health lost and newHealth the value after the hit, in that order. Both are
	 * floats, so listeners should compare against thresholds rather than test exact equality.
	 */
	public static final Event<DamageTaken> DAMAGE_TAKEN = EventFactory.createArrayBacked(DamageTaken.class,
			listeners -> (amount, newHealth) -> { for (DamageTaken l : listeners) l.onDamageTaken(amount, newHealth); });

	// -------------------------------------------------------------------------
	// Food event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player's hunger/food level changes.
	 *
	 * <p><b>Example — empty hunger warning:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.FOOD_CHANGED.register((oldFood, newFood) -> {
	 *     if (newFood == 0) {
	 *         // Hunger bar empty — starvation ahead, eat something
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param oldFood previous food level (0-20)
	 * @param newFood current food level (0-20)
	 */
	@FunctionalInterface
	public interface FoodChanged { void onFoodChanged(int oldFood, int newFood); }
	/**
	 * Food levels are ints, old first. The documented range is 0 to 20, but the invoker forwards
	 * whatever it is given.
	 */
	public static final Event<FoodChanged> FOOD_CHANGED = EventFactory.createArrayBacked(FoodChanged.class,
			listeners -> (oldFood, newFood) -> { for (FoodChanged l : listeners) l.onFoodChanged(oldFood, newFood); });

	// -------------------------------------------------------------------------
	// XP event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player gains or loses experience levels.
	 *
	 * <p><b>Example — level-up milestone:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.XP_CHANGED.register((oldLevel, newLevel) -> {
	 *     if (newLevel > oldLevel) {
	 *         // Leveled up!
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param oldLevel previous XP level
	 * @param newLevel current XP level
	 */
	@FunctionalInterface
	public interface XpChanged { void onXpChanged(int oldLevel, int newLevel); }
	/**
	 * The arguments are levels, not points, so they cannot show progress within a level.
	 * PlayerInfo.getXpProgress() gives that.
	 */
	public static final Event<XpChanged> XP_CHANGED = EventFactory.createArrayBacked(XpChanged.class,
			listeners -> (oldLevel, newLevel) -> { for (XpChanged l : listeners) l.onXpChanged(oldLevel, newLevel); });

	// -------------------------------------------------------------------------
	// Potion event
	// -------------------------------------------------------------------------

	/**
	 * Fired when a potion effect is applied to the player.
	 *
	 * <p><b>Example — speed detection:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.EFFECT_ADDED.register((effectId) -> {
	 *     if (effectId.contains("speed")) {
	 *         // Player got a speed effect!
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface EffectAdded { void onEffectAdded(String effectId); }
	/**
	 * effectId is a registry ID string. Substring matching, as in the example, also matches any ID
	 * that merely contains the word.
	 */
	public static final Event<EffectAdded> EFFECT_ADDED = EventFactory.createArrayBacked(EffectAdded.class,
			listeners -> (effectId) -> { for (EffectAdded l : listeners) l.onEffectAdded(effectId); });

	/**
	 * Fired when a potion effect is removed from the player.
	 *
	 * <p><b>Example — regeneration ended:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.EFFECT_REMOVED.register((effectId) -> {
	 *     if (effectId.contains("regeneration")) {
	 *         // Regen wore off!
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface EffectRemoved { void onEffectRemoved(String effectId); }
	/**
	 * Mirrors EFFECT_ADDED with the same single string argument.
	 */
	public static final Event<EffectRemoved> EFFECT_REMOVED = EventFactory.createArrayBacked(EffectRemoved.class,
			listeners -> (effectId) -> { for (EffectRemoved l : listeners) l.onEffectRemoved(effectId); });

	// -------------------------------------------------------------------------
	// Dimension event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player enters a different dimension.
	 *
	 * <p><b>Example — Nether portal alert:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.DIMENSION_CHANGED.register((oldDim, newDim) -> {
	 *     if (newDim.contains("nether")) {
	 *         // Prepare for PvP — Nether is risky!
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface DimensionChanged { void onDimensionChanged(String oldDim, String newDim); }
	/**
	 * The old dimension comes first, then the new one. Both are plain strings, so compare them
	 * with equals, not ==.
	 */
	public static final Event<DimensionChanged> DIMENSION_CHANGED = EventFactory.createArrayBacked(DimensionChanged.class,
			listeners -> (oldDim, newDim) -> { for (DimensionChanged l : listeners) l.onDimensionChanged(oldDim, newDim); });

	// -------------------------------------------------------------------------
	// Entity event
	// -------------------------------------------------------------------------

	/**
	 * Fired when an entity spawns in the world (visible to the client).
	 *
	 * <p><b>Example — pet detector:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.ENTITY_SPAWN.register((entityId, typeId) -> {
	 *     if (typeId.contains("wolf") || typeId.contains("cat")) {
	 *         // A pet has appeared nearby!
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param entityId the network entity ID
	 * @param typeId   entity type registry ID (e.g. "minecraft:zombie")
	 */
	@FunctionalInterface
	public interface EntitySpawn { void onEntitySpawn(int entityId, String typeId); }
	/**
	 * entityId is the network ID that ENTITY_DESPAWN later carries. It is the key for pairing the
	 * two events.
	 */
	public static final Event<EntitySpawn> ENTITY_SPAWN = EventFactory.createArrayBacked(EntitySpawn.class,
			listeners -> (entityId, typeId) -> { for (EntitySpawn l : listeners) l.onEntitySpawn(entityId, typeId); });

	/**
	 * Fired when an entity despawns or is removed from the client's view.
	 *
	 * <p><b>Example — mob kill confirmation:</b>
	 * <pre>{@code
	 * private int targetZombieId = -1;
	 *
	 * PlayerAPIEvents.ENTITY_SPAWN.register((id, type) -> {
	 *     if (type.contains("zombie")) targetZombieId = id;
	 * });
	 *
	 * PlayerAPIEvents.ENTITY_DESPAWN.register((id, type) -> {
	 *     if (id == targetZombieId) {
	 *         // Zombie gone
	 *         targetZombieId = -1;
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface EntityDespawn { void onEntityDespawn(int entityId, String typeId); }
	/**
	 * Has the same argument shape as ENTITY_SPAWN, so one map keyed by entityId can track both
	 * events.
	 */
	public static final Event<EntityDespawn> ENTITY_DESPAWN = EventFactory.createArrayBacked(EntityDespawn.class,
			listeners -> (entityId, typeId) -> { for (EntityDespawn l : listeners) l.onEntityDespawn(entityId, typeId); });

	// -------------------------------------------------------------------------
	// Container event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the server opens a container screen (chest, furnace, etc.).
	 *
	 * <p><b>Example — detect villager trades:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.CONTAINER_OPEN.register((title) -> {
	 *     if (title.toLowerCase().contains("villager")) {
	 *         // Villager trade window is now open
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface ContainerOpen { void onContainerOpen(String title); }
	/**
	 * title is a plain string. Listeners matching on it depend entirely on whatever text the
	 * firing code supplies.
	 */
	public static final Event<ContainerOpen> CONTAINER_OPEN = EventFactory.createArrayBacked(ContainerOpen.class,
			listeners -> (title) -> { for (ContainerOpen l : listeners) l.onContainerOpen(title); });

	/**
	 * Fired when a container screen is closed.
	 *
	 * <p><b>Example:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.CONTAINER_CLOSE.register((title) -> {
	 *     // React to the closed container
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface ContainerClose { void onContainerClose(String title); }
	/**
	 * Carries the title of the screen being closed, the same kind of string CONTAINER_OPEN
	 * delivers.
	 */
	public static final Event<ContainerClose> CONTAINER_CLOSE = EventFactory.createArrayBacked(ContainerClose.class,
			listeners -> (title) -> { for (ContainerClose l : listeners) l.onContainerClose(title); });

	// -------------------------------------------------------------------------
	// Particle event
	// -------------------------------------------------------------------------

	/**
	 * Fired when a particle effect spawns in the world.
	 *
	 * <p><b>Example — crit detection:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.PARTICLE_SPAWNED.register((particleId, x, y, z) -> {
	 *     if (particleId.contains("crit")) {
	 *         // Critical hit FX visible nearby
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param particleId the particle type registry ID
	 * @param x          X coordinate
	 * @param y          Y coordinate
	 * @param z          Z coordinate
	 */
	@FunctionalInterface
	public interface ParticleSpawned { void onParticleSpawned(String particleId, double x, double y, double z); }
	/**
	 * The particle ID comes first, then x, y, z in world coordinates, passed through unchanged.
	 */
	public static final Event<ParticleSpawned> PARTICLE_SPAWNED = EventFactory.createArrayBacked(ParticleSpawned.class,
			listeners -> (particleId, x, y, z) -> { for (ParticleSpawned l : listeners) l.onParticleSpawned(particleId, x, y, z); });

	// -------------------------------------------------------------------------
	// Sound event
	// -------------------------------------------------------------------------

	/**
	 * Fired when a sound plays in the world.
	 *
	 * <p><b>Example — TNT / creeper siren:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.SOUND_PLAYED.register((soundId, x, y, z, volume, pitch) -> {
	 *     if (soundId.contains("ignite") || soundId.contains("primed")) {
	 *         // TNT or creeper about to explode at (x, z)
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param soundId sound event registry ID (e.g. "minecraft:entity.tnt.primed")
	 * @param x       X coordinate
	 * @param y       Y coordinate
	 * @param z       Z coordinate
	 * @param volume  sound volume
	 * @param pitch   sound pitch
	 */
	@FunctionalInterface
	public interface SoundPlayed { void onSoundPlayed(String soundId, double x, double y, double z, float volume, float pitch); }
	/**
	 * Arguments arrive in a fixed order: ID, x, y, z, volume, pitch. Reordering same-typed
	 * parameters such as x and z would still compile, and every listener would silently read the
	 * wrong axis.
	 */
	public static final Event<SoundPlayed> SOUND_PLAYED = EventFactory.createArrayBacked(SoundPlayed.class,
			listeners -> (soundId, x, y, z, volume, pitch) -> { for (SoundPlayed l : listeners) l.onSoundPlayed(soundId, x, y, z, volume, pitch); });

	// -------------------------------------------------------------------------
	// Keystroke event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player presses or releases a keyboard key.
	 *
	 * <p><b>Example — safety kill switch:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.KEY_INPUT.register((key, scancode, action, modifiers) -> {
	 *     if (key == 82 && (modifiers & 2) != 0) { // Ctrl+R
	 *         // Stop all your scripts here
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param key       GLFW key code (e.g. 82 = R)
	 * @param scancode  platform-specific scancode
	 * @param action    0 = release, 1 = press, 2 = repeat
	 * @param modifiers bitmask of modifier keys (1 = Shift, 2 = Ctrl, 4 = Alt, 8 = Super)
	 */
	@FunctionalInterface
	public interface KeyInput { void onKeyInput(int key, int scancode, int action, int modifiers); }
	/**
	 * Raw GLFW values are passed unchanged. This event only observes input; blocking it goes
	 * through KEY_FILTER.
	 */
	public static final Event<KeyInput> KEY_INPUT = EventFactory.createArrayBacked(KeyInput.class,
			listeners -> (key, scancode, action, modifiers) -> { for (KeyInput l : listeners) l.onKeyInput(key, scancode, action, modifiers); });

	// -------------------------------------------------------------------------
	// Mouse button event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the player presses or releases a mouse button.
	 *
	 * <p><b>Example — right-click detection:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.MOUSE_BUTTON.register((button, action, modifiers) -> {
	 *     if (button == 1 && action == 1) { // Right-click press
	 *         // Right-click activated!
	 *     }
	 * });
	 * }</pre>
	 *
	 * @param button    GLFW button code (0 = left, 1 = right, 2 = middle)
	 * @param action    0 = release, 1 = press
	 * @param modifiers bitmask of modifier keys
	 *
	 * @see PlayerAPIEvents#MOUSE_FILTER  To consume the event and prevent vanilla behavior.
	 */
	@FunctionalInterface
	public interface MouseButton { void onMouseButton(int button, int action, int modifiers); }
	/**
	 * Observes mouse buttons without consuming them. MOUSE_FILTER decides whether vanilla sees the
	 * click.
	 */
	public static final Event<MouseButton> MOUSE_BUTTON = EventFactory.createArrayBacked(MouseButton.class,
			listeners -> (button, action, modifiers) -> { for (MouseButton l : listeners) l.onMouseButton(button, action, modifiers); });

	// -------------------------------------------------------------------------
	// Packet event
	// -------------------------------------------------------------------------

	/**
	 * Fired when the client receives a network packet from the server.
	 * Use for low-level packet inspection or to detect plugin API messages.
	 *
	 * <p><b>Example — detect plugin messages:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.PACKET_RECEIVED.register((packetType) -> {
	 *     if (packetType.contains("CustomPayload")) {
	 *         // Server sent a plugin channel message
	 *     }
	 * });
	 * }</pre>
	 */
	@FunctionalInterface
	public interface PacketReceived { void onPacketReceived(String packetType); }
	/**
	 * packetType is a type-name string. Listeners match it by substring, as in the example.
	 */
	public static final Event<PacketReceived> PACKET_RECEIVED = EventFactory.createArrayBacked(PacketReceived.class,
			listeners -> (packetType) -> { for (PacketReceived l : listeners) l.onPacketReceived(packetType); });

	// =========================================================================
	// Cancellable events
	//
	// Listeners can suppress the action entirely (e.g. hide a chat message,
	// prevent a keypress from reaching vanilla handlers).
	//
	// Multiple listeners: iteration stops on the first true.
	// =========================================================================

	// -------------------------------------------------------------------------
	// Chat filter
	// -------------------------------------------------------------------------

	/**
	 * Filter chat messages before they appear in the client chat box.
	 * Return {@code true} from any listener to suppress the message.
	 *
	 * <p><b>Example — hide spam:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.CHAT_FILTER.register(msg -> {
	 *     if (msg.toLowerCase().contains("discord.gg/")) return true; // hide ads
	 *     return false;
	 * });
	 * }</pre>
	 *
	 * <p><b>Example — keyword blacklist:</b>
	 * <pre>{@code
	 * Set<String> BAD_WORDS = Set.of("noob", "clown");
	 * PlayerAPIEvents.CHAT_FILTER.register(msg ->
	 *     BAD_WORDS.stream().anyMatch(w -> msg.toLowerCase().contains(w)));
	 * }</pre>
	 */
	@FunctionalInterface
	public interface ChatFilter {
		/** @return {@code true} to suppress this message, {@code false} to show it. */
		boolean shouldHide(String message);
	}
	/**
	 * Any listener returning true hides the message. With no listeners the result is false, so
	 * messages show by default.
	 */
	public static final Event<ChatFilter> CHAT_FILTER = EventFactory.createArrayBacked(ChatFilter.class,
			listeners -> (message) -> {
				for (ChatFilter l : listeners) {
					// Returning on the first true means later filters never see a hidden message.
					// A filter that also counts or logs messages therefore misses those hidden
					// before it runs.
					if (l.shouldHide(message)) return true;
				}
				return false;
			});

	// -------------------------------------------------------------------------
	// Key filter
	// -------------------------------------------------------------------------

	/**
	 * Filter keyboard input before vanilla key handlers receive it.
	 * Return {@code true} from any listener to prevent the KeyEvent from reaching vanilla.
	 *
	 * <p><b>Example — map keys to plugin hotkeys:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.KEY_FILTER.register((key, scancode, action, mods) -> {
	 *     if (key == 67 && (mods & GLFW.GLFW_MOD_CONTROL) != 0) {
	 *         // Run your hotkey action here
	 *         return true; // suppress vanilla copy-paste shortcut
	 *     }
	 *     return false;
	 * });
	 * }</pre>
	 *
	 * <p><b>Example — disable a vanilla key:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.KEY_FILTER.register((key, sc, action, mods) ->
	 *     key == InputConstants.KEY_F3); // block debug screen
	 * }</pre>
	 *
	 * @see PlayerAPIEvents#KEY_INPUT  To observe keys without cancelling.
	 */
	@FunctionalInterface
	public interface KeyFilter {
		/**
		 * true cancels. action uses the same values as KEY_INPUT (0 release, 1 press, 2 repeat),
		 * so a filter that checks only key cancels all three.
		 */
		boolean shouldCancel(int key, int scancode, int action, int modifiers);
	}
	/**
	 * Follows the same short-circuit rule as CHAT_FILTER. The first listener returning true
	 * cancels and later ones are skipped. With no listeners the key passes through.
	 */
	public static final Event<KeyFilter> KEY_FILTER = EventFactory.createArrayBacked(KeyFilter.class,
			listeners -> (key, scancode, action, modifiers) -> {
				for (KeyFilter l : listeners) {
					if (l.shouldCancel(key, scancode, action, modifiers)) return true;
				}
				return false;
			});

	// -------------------------------------------------------------------------
	// Mouse filter
	// -------------------------------------------------------------------------

	/**
	 * Filter mouse button input before vanilla mouse handlers receive it.
	 * Return {@code true} from any listener to prevent the MouseButtonEvent from reaching vanilla.
	 *
	 * <p><b>Example — custom right-click action:</b>
	 * <pre>{@code
	 * PlayerAPIEvents.MOUSE_FILTER.register((button, action, modifiers) -> {
	 *     if (button == 1 && action == 1) { // right-click press
	 *         // Open your own menu here
	 *         return true; // block vanilla right-click (e.g. block interaction)
	 *     }
	 *     return false;
	 * });
	 * }</pre>
	 *
	 * @see PlayerAPIEvents#MOUSE_BUTTON  To observe mouse input without cancelling.
	 */
	@FunctionalInterface
	public interface MouseFilter {
		/**
		 * true cancels. A filter that checks only button and not action cancels both the press and
		 * the release of that button.
		 */
		boolean shouldCancel(int button, int action, int modifiers);
	}
	/**
	 * Follows the same short-circuit rule: the first true cancels and skips later filters. With
	 * none registered the click reaches vanilla.
	 */
	public static final Event<MouseFilter> MOUSE_FILTER = EventFactory.createArrayBacked(MouseFilter.class,
			listeners -> (button, action, modifiers) -> {
				for (MouseFilter l : listeners) {
					if (l.shouldCancel(button, action, modifiers)) return true;
				}
				return false;
			});

	// -------------------------------------------------------------------------
	// HUD render
	// -------------------------------------------------------------------------

	/**
	 * Fired when the HUD is rendered. Listeners draw overlays via the {@link HudDraw} surface.
	 */
	@FunctionalInterface
	public interface HudRender {
		void onHudRender(HudDraw hud);
	}
	/**
	 * Every listener receives the same HudDraw instance, in registration order, within one call.
	 */
	public static final Event<HudRender> HUD_RENDER = EventFactory.createArrayBacked(HudRender.class,
			listeners -> (hud) -> { for (HudRender l : listeners) l.onHudRender(hud); });
}
