/*
 * Bridges Fabric client callbacks and per-tick polling into the PlayerAPIEvents hooks. It also
 * registers a set of dev-only demo commands, keybinds and a HUD panel. Config is loaded before
 * anything is registered. At the end of each client tick, the scheduler and look state advance
 * first. Then tickEvents compares the local player against the previous tick's values, kept in
 * instance fields, and fires transition events. After that, TICK fires and the render helpers
 * tick. Joining a world clears the health, position and primed baselines, so the first tick only
 * records values. Disconnecting releases held keys and cancels look motion. Static counters and
 * flags are shared between the demo commands and the event listeners registered here.
 */
package com.cyrinix;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.cyrinix.config.ConfigDemo;
import com.cyrinix.hud.HudDraw;
import com.cyrinix.hud.HudEditorDemo;
import com.cyrinix.impl.HumanLookState;
import com.cyrinix.impl.KeyStateTracker;
import com.cyrinix.impl.SchedulerState;
import com.cyrinix.nav.Navigator;
import com.cyrinix.types.BlockSnapshot;
import com.cyrinix.types.EffectSnapshot;
import com.cyrinix.types.EntitySnapshot;
import com.cyrinix.types.ItemSnapshot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Entry point for the PlayerAPI library.
 *
 * <p>This mod registers no in-game items, blocks, or structures.  Its sole purpose is
 * to host the PlayerAPI library which other client-side Fabric mods can depend on.
 */
public class PlayerAPIMod implements ClientModInitializer {
    /**
     * Release endpoint passed to UpdateChecker.check on each world join, but only while update
     * checks are enabled in the config.
     */
    private static final String GITHUB_RELEASES_URL = "https://api.github.com/repos/example-dev/PlayerAPI/releases/latest";

    /** Dev/debug gate for the {@code /papi} commands and the debug keybinds.
     *  Re-read on every check, so a config toggle takes effect immediately. */
    private static final java.util.function.BooleanSupplier DEV =
            () -> PlayerAPIConfig.getInstance().isDevMode();

    // ── Session state for the tick-polled events ──────────────────────────────
    // The Minecraft API offers no fabric callback for these, so the client tick
    // snapshots the local player each tick and fires when a value changes.
    private float  lastHealth    = -1f;
    /**
     * Double.MAX_VALUE is the "no baseline yet" sentinel. Only lastX is tested against it, and the
     * first real sample overwrites all three coordinates together.
     */
    private double lastX         = Double.MAX_VALUE;
    private double lastY         = Double.MAX_VALUE;
    private double lastZ         = Double.MAX_VALUE;
    /**
     * Compared squared against the squared move distance, so the cutoff is 0.01. A tick moving
     * 0.05 on each axis gives 0.0075 and fires nothing. Because the baseline stays put until an
     * event fires, small moves add up until they cross the threshold.
     */
    private static final double POSITION_THRESHOLD = 0.1;

    /**
     * False means the next tickEvents call only records baselines and fires no transition events.
     * It is set true at the end of every tickEvents call and cleared on world join.
     */
    private boolean  primed         = false;
    /**
     * The -1 and null starting values are never compared, because primed is still false on the
     * first sampled tick, which overwrites them.
     */
    private int      lastSlot       = -1;
    private int      lastFood       = -1;
    private int      lastXpLevel    = -1;
    private String   lastDimension  = null;
    /**
     * Compared with Objects.equals so that a change between null and a title fires only the open
     * or the close half.
     */
    private String   lastContainerTitle = null;     // null == no container open
    /**
     * Effect ids from the last sample. It is replaced by a fresh set every tick rather than
     * mutated.
     */
    private Set<String> lastEffects = new HashSet<>();
    /**
     * Starts empty but is replaced by the flat 41-slot list on the first sampled tick, before
     * primed allows any index lookups into it.
     */
    private List<ItemSnapshot> lastInventory = List.of();
    /**
     * Header, footer and all lines taken as one list, so a change in any of the three counts as a
     * tab-list update.
     */
    private List<Object> lastTab = List.of();

    // ── demo command state ───────────────────────────────────────────────────
    private static boolean echoInput = false;
    /**
     * Incremented by the PARTICLE_SPAWNED listener and only read by /papievents. Nothing shown
     * here resets it.
     */
    private static long particlesSeen = 0L;
    private static long soundsSeen = 0L;
    /**
     * Counts every PACKET_RECEIVED callback, whatever its type argument, for the /papievents
     * readout.
     */
    private static long packetsSeen = 0L;
    // word filter: lines containing this word are hidden (null/cleared = off)
    private static volatile String hideChatWord = null;
    /**
     * Toggled by /papihud. The HUD_RENDER listener below draws nothing while it is false.
     */
    private static boolean hudDemo = false;

    @Override
    public void onInitializeClient() {
        // ── PlayerAPI config loaded once here ──
        PlayerAPIConfig.getInstance().load();

        // ── client tick: scheduled systems + polled events ─────────────
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Scheduled tasks and look motion advance before the snapshot diff. TICK listeners
            // therefore run after this tick's transition events have fired.
            SchedulerState.getInstance().tick();
            HumanLookState.getInstance().tick();
            tickEvents(client);
            // Fired after tickEvents, so a TICK listener sees baselines that are already updated
            // for this tick.
            PlayerAPIEvents.TICK.invoker().onTick();
            // tick the highlight / render helpers
            EntityHighlightActions.tick();
            BlockHighlightActions.tick();
            LineActions.tick();
            BeaconActions.tick();
            BoxActions.tick();
            LabelActions.tick();
            WaypointActions.tick();
        });

        // ── world join + update check ──────────────────────────────────────
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Only lastX is reset because tickEvents treats lastX == Double.MAX_VALUE alone as "no
            // position baseline" and then overwrites all three coordinates. Clearing primed makes
            // the first tick after a join record fresh baselines without firing slot, food, XP,
            // dimension, container, effect, inventory or tab list events from the previous session.
            lastHealth = -1f; lastX = Double.MAX_VALUE; primed = false; // reset stale transition state on fresh join
            // Fired after the baselines are cleared, so nothing a listener triggers here is diffed
            // against the previous session.
            PlayerAPIEvents.WORLD_JOIN.invoker().onWorldJoin();

            if (PlayerAPIConfig.getInstance().isUpdateCheckEnabled()) {
                // The "playerapi" id passed here is the same id a user would give to /playerapi
                // dismissupdate to hide this mod's notice.
                UpdateChecker.check("playerapi", GITHUB_RELEASES_URL);
            }
        });

        // ── plugin command: consume /playerapi dismissupdate <modid> ──────────
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // Always available — any player can dismiss an update notice for themselves.
            LiteralArgumentBuilder<FabricClientCommandSource> root =
                    ClientCommands.literal("playerapi")
                            .then(ClientCommands.literal("dismissupdate")
                                    .then(ClientCommands.argument("modid", StringArgumentType.word())
                                            .executes(ctx -> {
                                                // StringArgumentType.word() accepts a single
                                                // unquoted token, so a mod id containing spaces
                                                // cannot be given through this branch.
                                                UpdateChecker.dismiss(
                                                        StringArgumentType.getString(ctx, "modid"));
                                                // Brigadier treats the returned int as the command's
                                                // result count. The value 1 signals a single
                                                // success.
                                                return 1;
                                            })));
            // Dev-only demo/debug subcommands — absent from the tree when dev mode is off.
            if (PlayerAPIConfig.getInstance().isDevMode()) {
                // Dev mode is read once, when this registration callback runs, not on each
                // invocation. These two subcommands only appear or disappear when the tree is
                // registered again.
                root.then(ClientCommands.literal("hudeditor").executes(ctx -> {
                    // Queued with Minecraft.execute so the screen opens as a separate
                    // client-thread task after command handling finishes, instead of inside it.
                    Minecraft.getInstance().execute(HudEditorDemo::open);
                    return 1;
                })).then(ClientCommands.literal("configdemo").executes(ctx -> {
                    Minecraft.getInstance().execute(ConfigDemo::open);
                    return 1;
                }));
            }
            // Registered once, with or without the dev children added above.
            dispatcher.register(root);
        });
        // Intercepts the typed command text, without the slash, before it would go to the server.
        // For example, "PlayerAPI dismissupdate foo " trims and matches the prefix
        // case-insensitively, and gives modid "foo", taken from the original casing.
        ClientSendMessageEvents.ALLOW_COMMAND.register(command -> {
            String c = command.trim();
            // The trailing space is part of the prefix. A bare "playerapi dismissupdate" therefore
            // fails the match and is allowed through.
            String prefix = "playerapi dismissupdate ";
            if (c.toLowerCase().startsWith(prefix)) {
                String modid = c.substring(prefix.length()).trim();
                if (!modid.isEmpty()) {
                    UpdateChecker.dismiss(modid);
                    // Returning false blocks the send. Returning true, below, passes every other
                    // command through untouched.
                    return false; // consume — don't send to server
                }
            }
            return true;
        });

        // ── world leave: release all held keys and cancel look motion ─────────────
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Releasing keys pressed through the tracker stops them from staying held into the
            // next session.
            KeyStateTracker.getInstance().releaseAll();
            HumanLookState.getInstance().cancel();
            PlayerAPIEvents.WORLD_LEAVE.invoker().onWorldLeave();
        });

        // ── chat events ──────────────────────────────────────────────────────────
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
            // A missing sender is reported as an empty name instead of null.
            String senderName = sender != null ? sender.name() : "";
            String text       = message.getString();
            PlayerAPIEvents.CHAT_RECEIVED.invoker().onChatReceived(senderName, text);
        });

        // System and game messages also reach CHAT_RECEIVED with an empty sender. Overlay
        // messages, shown above the hotbar, are left out.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!overlay) {
                PlayerAPIEvents.CHAT_RECEIVED.invoker().onChatReceived("", message.getString());
            }
        });

        // Overlay messages always pass. Any other game message is suppressed when the CHAT_FILTER
        // invoker reports that it should be hidden.
        ClientReceiveMessageEvents.ALLOW_GAME.register((message, overlay) -> overlay
                || !PlayerAPIEvents.CHAT_FILTER.invoker().shouldHide(message.getString()));
        // Player chat goes through the same filter, with no overlay exemption.
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signed, sender, params, timestamp)
                -> !PlayerAPIEvents.CHAT_FILTER.invoker().shouldHide(message.getString()));

        // ── block-break ──────────────────────────────────────────────────────────
        ClientPlayerBlockBreakEvents.AFTER.register((world, player, pos, blockState) ->
            PlayerAPIEvents.BLOCK_BROKEN.invoker().onBlockBroken()
        );

        // ── navigation demo (dev mode only) ──────────────────────────────────────
        Commands.register(DEV, "papiwalk", args -> {
            // At least three arguments are required. Anything after the third is ignored.
            if (args.length < 3) { ChatActions.printClient("§eUsage: /papiwalk <x> <y> <z>"); return; }
            try {
                double x = Double.parseDouble(args[0]);
                double y = Double.parseDouble(args[1]);
                double z = Double.parseDouble(args[2]);
                // The arrival and failure callbacks both remove the "papi-path" beacons, so the
                // beams disappear however the walk ends.
                Navigator.walkTo(x, y, z,
                    () -> { ChatActions.printClient("§a[nav] arrived"); BeaconActions.clearOwner("papi-path"); },
                    () -> { ChatActions.printClient("§c[nav] failed / stuck"); BeaconActions.clearOwner("papi-path"); });
                // The path is read right after walkTo. An empty list means no route was produced,
                // so nothing is drawn.
                List<net.minecraft.world.phys.Vec3> path = Navigator.getPath();
                if (path.isEmpty()) { ChatActions.printClient("§c[nav] no path"); return; }
                // LinkedHashMap keeps the beacons in path order. Every node gets the same green
                // colour.
                java.util.Map<net.minecraft.world.phys.Vec3, Integer> viz = new java.util.LinkedHashMap<>();
                for (net.minecraft.world.phys.Vec3 v : path) viz.put(v, 0x55FF55);
                // Owner key "papi-path" is shared with /papipath and /papipathclear, so any of
                // them replaces or clears the other's beams.
                BeaconActions.setBeacons("papi-path", viz);
                ChatActions.printClient("§b[nav] walking (" + path.size() + " nodes) …");
            } catch (NumberFormatException e) { ChatActions.printClient("§cBad coordinates."); }
        });

        Commands.register(DEV, "papiwalkstop", () -> { Navigator.stop(); ChatActions.printClient("§7[nav] stopped"); });

        // pathfinder demo: path to coords and draw it with beacon beams.
        // /papipathclear removes the beams.
        Commands.register(DEV, "papipath", args -> {
            if (args.length < 3) { ChatActions.printClient("§eUsage: /papipath <x> <y> <z>"); return; }
            try {
                // The search starts from the player's current block, not their exact position.
                net.minecraft.core.BlockPos start =
                        Minecraft.getInstance().player.blockPosition();
                // BlockPos.containing floors each coordinate. For example, x = -0.5 lands in block
                // -1, and x = 3.9 lands in block 3.
                net.minecraft.core.BlockPos goal = net.minecraft.core.BlockPos.containing(
                        Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
                List<net.minecraft.core.BlockPos> path =
                        com.cyrinix.nav.PathFinder.find(start, goal, Navigator.getOptions());
                // A null result and an empty list are both reported as no path.
                if (path == null || path.isEmpty()) { ChatActions.printClient("§c[path] no path found"); return; }
                java.util.Map<net.minecraft.world.phys.Vec3, Integer> pts = new java.util.LinkedHashMap<>();
                for (net.minecraft.core.BlockPos b : path)
                    pts.put(new net.minecraft.world.phys.Vec3(b.getX() + 0.5, b.getY(), b.getZ() + 0.5), 0x55FFFF);
                BeaconActions.setBeacons("papi-path", pts);
                ChatActions.printClient("§b[path] " + path.size() + " nodes (beamed cyan). §7/papipathclear to hide.");
            } catch (NumberFormatException e) { ChatActions.printClient("§cBad coordinates."); }
        });

        Commands.register(DEV, "papipathclear", () -> {
            BeaconActions.clearOwner("papi-path");
            ChatActions.printClient("§7[path] cleared");
        });

        Commands.register(DEV, "papifollow", () -> {
            // An entity must be under the crosshair. Its id, not the entity itself, is what
            // Navigator.follow receives.
            java.util.Optional<EntitySnapshot> hit = WorldInfo.getEntityAtCrosshair();
            if (hit.isEmpty()) { ChatActions.printClient("§eLook at an entity first."); return; }
            int id = hit.get().entityId();
            Navigator.follow(id, 3.0, () -> ChatActions.printClient("§7[nav] follow target lost"));
            ChatActions.printClient("§b[nav] following " + hit.get().displayName() + " …");
        });

        // ── entity tracking demo ─────────────────────────────────────────────────
        Commands.register(DEV, "papientities", args -> {
            // The radius defaults to 24. An argument that fails to parse is silently ignored and
            // the default stays.
            double radius = 24.0;
            if (args.length >= 1) { try { radius = Double.parseDouble(args[0]); } catch (NumberFormatException ignored) {} }
            List<EntitySnapshot> all = EntityTracker.all(radius);
            // The (int) cast truncates the radius in the message only. An argument of 12.9 is
            // shown as 12 but searched as 12.9.
            ChatActions.printClient("§b[entities] " + all.size() + " within " + (int) radius
                    + " blocks — " + EntityTracker.count(radius, EntitySnapshot::hostile) + " hostile, "
                    + EntityTracker.count(radius, EntitySnapshot::isPlayer) + " players");
            int shown = 0;
            for (EntitySnapshot e : all) {
                // The post-increment lets indices 0 to 7 through and breaks on the ninth entry, so
                // at most 8 lines are printed.
                if (shown++ >= 8) break;
                // Hostile wins over player when picking the colour. Everything else is grey.
                String tag = e.hostile() ? "§c" : e.isPlayer() ? "§a" : "§7";
                ChatActions.printClient(String.format("%s• %s §8[%s] §7%.1fm hp %.0f/%.0f",
                        tag, e.displayName(), e.category(), e.distance(), e.health(), e.maxHealth()));
            }
            // Printed only when EntityTracker finds a hostile within the same radius.
            EntityTracker.nearestHostile(radius).ifPresent(h ->
                    ChatActions.printClient("§enearest hostile: " + h.displayName() + " @ " + String.format("%.1fm", h.distance())));
        });

        // ── world-event tap demo (safe observers) ─────────────────────────────────
        PlayerAPIEvents.PARTICLE_SPAWNED.register((id, x, y, z) -> particlesSeen++);
        PlayerAPIEvents.SOUND_PLAYED.register((id, x, y, z, vol, pit) -> soundsSeen++);
        // Echo happens only while /papievents has turned it on. Only action value 1 is printed,
        // and other action values are skipped.
        PlayerAPIEvents.KEY_INPUT.register((key, scancode, action, mods) -> {
            if (echoInput && action == 1)
                ChatActions.printClient("§d[key] " + key + (mods != 0 ? " §8mods " + mods : ""));
        });
        PlayerAPIEvents.MOUSE_BUTTON.register((button, action, mods) -> {
            if (echoInput && action == 1)
                ChatActions.printClient("§d[mouse] btn " + button);
        });

        // Counted for every packet type, with no filtering.
        PlayerAPIEvents.PACKET_RECEIVED.register(type -> packetsSeen++);

        // The volatile field is copied into a local once, so the null check and the contains call
        // see the same word. Both sides are lowercase, so the word "world" hides "Hello World".
        PlayerAPIEvents.CHAT_FILTER.register(msg -> {
            String w = hideChatWord;
            return w != null && msg.toLowerCase().contains(w);
        });

        // toggle live input echo + print counters
        Commands.register(DEV, "papievents", () -> {
            // The flag is toggled before printing, so the message shows the new echo state along
            // with the running counters.
            echoInput = !echoInput;
            ChatActions.printClient("§b[events] particles " + particlesSeen + ", sounds "
                    + soundsSeen + ", packets " + packetsSeen
                    + " §7| key/mouse echo " + (echoInput ? "§aON" : "§cOFF"));
        });

        Commands.register(DEV, "papihidechat", args -> {
            // Running with no argument turns the filter off by setting the word to null.
            if (args.length == 0) { hideChatWord = null; ChatActions.printClient("§7[filter] chat filter cleared"); return; }
            // Only the first argument becomes the filter word. Any later words are ignored.
            hideChatWord = args[0].toLowerCase();
            ChatActions.printClient("§a[filter] now hiding chat lines containing \"" + hideChatWord + "\"");
        });

        // HUD_RENDER overlay — top-right panel, only while the demo is on
        PlayerAPIEvents.HUD_RENDER.register(draw -> {
            // Returns before any drawing, so the panel costs nothing while the demo is off.
            if (!hudDemo) return;
            int w = 150, h = 40;
            // The panel sits 6 px from the right edge. A 400-wide screen gives x = 400 - 150 - 6 =
            // 244.
            int x = draw.width() - w - 6, y = 6;
            // The colour is ARGB with alpha 0xB0, so the background is partly see-through. The
            // outline, at alpha 0xFF, is opaque.
            draw.rect(x, y, w, h, 0xB0101820);
            draw.outline(x, y, w, h, 0xFF35E0C0);
            draw.text("§bPlayerAPI HUD_RENDER", x + 6, y + 5, 0xFFFFFFFF);
            // Right-aligned to x + w - 6, so the pose text ends 6 px inside the panel's right
            // border.
            draw.textRight("pose " + PlayerInfo.getPose(), x + w - 6, y + 17, 0xFFB0F0E0);
            draw.text(String.format("reach %.1f  fall %.1f", PlayerInfo.getBlockReach(), PlayerInfo.getFallDistance()),
                    x + 6, y + 28, 0xFFB0F0E0);
        });

        // Only flips the flag that the HUD_RENDER listener checks. The overlay itself stays
        // registered the whole time.
        Commands.register(DEV, "papihud", () -> { hudDemo = !hudDemo; ChatActions.printClient("§b[hud] demo overlay " + (hudDemo ? "§aON" : "§cOFF")); });

        // ── capability showcase ──────────────────────────────────────────────────
        Commands.register(DEV, "papistats", () -> {
            // Every value is read live when the command runs. Nothing here is cached.
            ChatActions.printClient(String.format(
                    "§b[stats] pose %s | reach blk %.2f ent %.2f | fall %.2f | speed %.3f | riding %s(%d)",
                    PlayerInfo.getPose(), PlayerInfo.getBlockReach(), PlayerInfo.getEntityReach(),
                    PlayerInfo.getFallDistance(), PlayerInfo.getMovementSpeed(),
                    PlayerInfo.isRiding(), PlayerInfo.getVehicleId()));
            // Sign lines are printed only when the crosshair is on a block and the returned list
            // is not empty.
            java.util.Optional<BlockSnapshot> look = WorldInfo.getBlockAtCrosshair();
            look.ifPresent(b -> {
                List<String> sign = WorldInfo.getSignText(b.x(), b.y(), b.z());
                if (!sign.isEmpty()) ChatActions.printClient("§7sign: " + String.join(" | ", sign));
            });
        });

        // The chained steps only queue work. Nothing runs until start is called at the end of the
        // chain.
        Commands.register(DEV, "papiseq", () -> {
            ChatActions.printClient("§b[seq] starting…");
            // The waitUntil timeout of 100 ticks works out to the 5 s in the step message at 20
            // ticks per second.
            Sequence.create()
                .run(() -> ChatActions.printClient("§7step 1: wait 20t"))
                .wait(20)
                .run(() -> ChatActions.printClient("§7step 2: tap sneak"))
                .tapKey("sneak", 200)
                .wait(10)
                .run(() -> ChatActions.printClient("§7step 3: waitUntil sprinting (5s timeout)"))
                .waitUntil(PlayerInfo::isSprinting, 100)
                .start(() -> ChatActions.printClient("§a[seq] complete"));
        });

        Commands.register(DEV, "papihypixel", () -> {
            String addr = WorldInfo.getServerAddress();
            boolean hyp = HypixelInfo.isOnHypixel();
            ChatActions.printClient("§b[hypixel] server=§f" + addr + "§b onHypixel=" + (hyp ? "§aYES" : "§cNO"));
        });

        // ── debug tooling ───────────────────────────────────────────────────────
        // /papidump — dev-only.
        Commands.register(DEV, "papidump", args -> com.cyrinix.debug.DebugTools.run(args));

        // keybind (unbound by default) → dump item; dev-only, also inside screens
        net.minecraft.client.KeyMapping dumpItemKey =
            Keybinds.registerUnbound("playerapi", "Dump Item", () -> {
                // The keybind always exists. DEV is checked on each press, so it does nothing
                // while dev mode is off.
                if (DEV.getAsBoolean()) com.cyrinix.debug.DebugTools.dumpItem();
            });
        // Registered the same way as Dump Item, but its mapping is not kept, so it has no
        // in-screen hook below.
        Keybinds.registerUnbound("playerapi", "Dump Labels", () -> {
            if (DEV.getAsBoolean()) com.cyrinix.debug.DebugTools.dumpLabels();
        });
        // Adds a key listener to each screen after it initialises, so the dump-item binding also
        // works while a screen is open.
        net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.AFTER_INIT.register((c, scr, w, h) -> {
            net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents.afterKeyPress(scr)
                .register((s, keyEvent) -> {
                    // The key event is matched against the mapping itself, so a rebinding in
                    // controls is honoured without any extra code.
                    if (DEV.getAsBoolean() && dumpItemKey.matches(keyEvent)) com.cyrinix.debug.DebugTools.dumpItem();
                });
        });

        Commands.register(DEV, "papiarea", () -> {
            // Null means no tab-list line contains "Area:".
            String line = TabListInfo.findLineContaining("Area:");
            boolean hyp = HypixelInfo.isOnHypixel();
            if (line == null) {
                ChatActions.printClient("§b[area] §7no tab 'Area:' line found §8(onHypixel="+(hyp?"§aYES§8":"§cNO§8")+")");
            } else {
                // Shows the raw line next to its lowercase form, which is what case-insensitive
                // matching would compare.
                ChatActions.printClient("§b[area] §f\""+line+"\" §8(match text: §7"+line.toLowerCase()+"§8, onHypixel="+(hyp?"§aYES§8":"§cNO§8")+")");
            }
        });

        // ── toast + dialog showcase ──────────────────────────────────────────────
        Commands.register(DEV, "papitoast", args -> {

            // Arguments are joined with single spaces to form the toast body. With no arguments, a
            // fixed default message is used.
            String msg = args.length > 0 ? String.join(" ", args) : "This is a PlayerAPI toast.";
            Notify.toast("§bPlayerAPI", msg);
        });

        Commands.register(DEV, "papidialog", () -> {
            // Runs on the client thread. Confirming opens a prompt with "hello" prefilled, and
            // each cancel path prints its own message.
            Minecraft.getInstance().execute(() -> Dialogs.confirm(
                "Confirm?", "Open a text prompt next?",
                () -> Dialogs.prompt("Prompt", "Type something:", "hello",
                    v -> ChatActions.printClient("§a[dialog] you typed: " + v),
                    () -> ChatActions.printClient("§7[dialog] prompt cancelled")),
                () -> ChatActions.printClient("§7[dialog] confirm declined")));
        });

        // ── entity spawn/despawn ─────────────────────────────────────────────────
        ClientEntityEvents.ENTITY_LOAD.register((entity, world) ->
                PlayerAPIEvents.ENTITY_SPAWN.invoker().onEntitySpawn(
                        entity.getId(), BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString()));
        // The type is reported as its registry key string, in namespace:path form such as
        // "minecraft:zombie".
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) ->
                PlayerAPIEvents.ENTITY_DESPAWN.invoker().onEntityDespawn(
                        entity.getId(), BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString()));

        // ── HUD overlay render ───────────────────────────────────────────────────
        HudElementRegistry.addLast(
                net.minecraft.resources.Identifier.fromNamespaceAndPath("playerapi", "overlay"),
                (ctx, tick) -> PlayerAPIEvents.HUD_RENDER.invoker().onHudRender(new HudDraw(ctx)));

        System.out.println("[PlayerAPI] Initialized — client-side player library ready.");
    }

    /** Per-tick snapshot diff for the transition-style events (no fabric callback exists). */
    private void tickEvents(Minecraft client) {
        // The player is null when no world is loaded.
        net.minecraft.client.player.LocalPlayer player = client.player;
        // An early return leaves every baseline untouched for the next tick that has a player.
        if (player == null) return;

        // A drop from 20 to 0 fires PLAYER_DEATH, DAMAGE_TAKEN(20, 0) and HEALTH_CHANGED(20, 0),
        // in that order.
        float health = player.getHealth();
        // lastHealth < 0 is the unset sentinel, so the first reading after a join fires nothing.
        if (lastHealth >= 0f && health != lastHealth) {
            // Death fires only on the move from positive health to 0 or below, not again while
            // health stays at 0.
            if (health <= 0f && lastHealth > 0f)
                PlayerAPIEvents.PLAYER_DEATH.invoker().onPlayerDeath();
            // Healing fires only HEALTH_CHANGED. The amount reported here is always positive.
            if (health < lastHealth)
                PlayerAPIEvents.DAMAGE_TAKEN.invoker().onDamageTaken(lastHealth - health, health);
            PlayerAPIEvents.HEALTH_CHANGED.invoker().onHealthChanged(lastHealth, health);
        }
        lastHealth = health;

        double x = player.getX(), y = player.getY(), z = player.getZ();
        // Without a baseline, the else branch records one and fires no event.
        if (lastX != Double.MAX_VALUE) {
            double dx = x - lastX, dy = y - lastY, dz = z - lastZ;
            // Comparing squared lengths avoids a square root.
            if (dx * dx + dy * dy + dz * dz > POSITION_THRESHOLD * POSITION_THRESHOLD) {
                PlayerAPIEvents.POSITION_CHANGED.invoker().onPositionChanged(x, y, z);
                // The baseline moves only when an event fires, so each event reports a point at
                // least 0.1 from the one reported before.
                lastX = x; lastY = y; lastZ = z;
            }
        } else { lastX = x; lastY = y; lastZ = z; }

        int slot = InventoryInfo.getSelectedSlot();
        int food = PlayerInfo.getFoodLevel();
        int xp   = PlayerInfo.getXpLevel();
        String dim = WorldInfo.getDimensionId();
        // Only container screens give a title. Any other screen, or no screen, counts as null, so
        // opening a menu over a chest reports it as closed.
        String container = (client.gui.screen() instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> acs)
                ? acs.getTitle().getString() : null;
        Set<String> effects = new HashSet<>();
        // Only effect ids are compared, so a change in level or duration of an active effect fires
        // nothing.
        for (EffectSnapshot e : PlayerInfo.getActiveEffects()) effects.add(e.effectId());
        // Slots in the flat index InventoryInfo uses: 0-35 main, 36-39 armour, 40 offhand.
        List<ItemSnapshot> inventory = new ArrayList<>(InventoryInfo.getMainInventory());
        inventory.addAll(InventoryInfo.getArmor());
        inventory.add(InventoryInfo.getOffhandItem());
        // A new immutable list is built every tick and compared by equals with the previous one.
        List<Object> tab = List.of(TabListInfo.getHeader(), TabListInfo.getFooter(), TabListInfo.getAllLines());

        // Every value above is sampled each tick, but events fire only once a full baseline
        // exists.
        if (primed) {
            if (slot != lastSlot) PlayerAPIEvents.HELD_ITEM_CHANGED.invoker().onHeldItemChanged(lastSlot, slot);
            if (food != lastFood) PlayerAPIEvents.FOOD_CHANGED.invoker().onFoodChanged(lastFood, food);
            if (xp != lastXpLevel) PlayerAPIEvents.XP_CHANGED.invoker().onXpChanged(lastXpLevel, xp);
            if (!dim.equals(lastDimension))
                PlayerAPIEvents.DIMENSION_CHANGED.invoker().onDimensionChanged(lastDimension, dim);
            // Switching straight from one container to another in a single tick fires
            // CONTAINER_CLOSE for the old title, then CONTAINER_OPEN for the new one.
            if (!Objects.equals(container, lastContainerTitle)) {
                if (lastContainerTitle != null)
                    PlayerAPIEvents.CONTAINER_CLOSE.invoker().onContainerClose(lastContainerTitle);
                if (container != null)
                    PlayerAPIEvents.CONTAINER_OPEN.invoker().onContainerOpen(container);
            }
            // Set differences in both directions: an id present only now is added, and an id
            // present only before is removed.
            for (String id : effects) if (!lastEffects.contains(id))
                PlayerAPIEvents.EFFECT_ADDED.invoker().onEffectAdded(id);
            for (String id : lastEffects) if (!effects.contains(id))
                PlayerAPIEvents.EFFECT_REMOVED.invoker().onEffectRemoved(id);
            // Each of the 41 slots (hotbar 0-8 first) whose item, name or count differs reports its
            // new item id.
            for (int i = 0; i < inventory.size(); i++) if (!inventory.get(i).equals(lastInventory.get(i)))
                PlayerAPIEvents.INVENTORY_CHANGED.invoker().onInventoryChanged(i, inventory.get(i).itemId());
            // One event with no detail. Listeners must re-read TabListInfo to see what changed.
            if (!tab.equals(lastTab)) PlayerAPIEvents.TAB_LIST_UPDATED.invoker().onTabListUpdated();
        }
        // The baselines are overwritten on every sampled tick, primed or not, so each comparison
        // is always against the previous sampled tick.
        lastSlot = slot; lastFood = food; lastXpLevel = xp;
        lastDimension = dim; lastContainerTitle = container; lastEffects = effects;
        lastInventory = inventory; lastTab = tab;
        // Set after the baselines are stored, so the next call is the first one that can fire
        // transition events.
        primed = true;
    }
}
