// Stand-in for Minecraft's launcher (not the real game): loads the mods (Fabric's client entrypoints), builds a
// world from a JSON file, joins it and then plays the player's input, one line at a time, from standard input:
// chat and commands, ticks, keyboard and mouse, server-side changes ("set ..."; these and the server's messages
// arrive as packets through the connection), particles, sounds, leave/join,
// ModMenu, the gizmo log and screenshots. Tests drive the same game in-process through boot() and handle().
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.ModMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Arrays;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.network.chat.numbers.FixedFormat;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public final class Main {
    private static Minecraft mc;
    private static JsonObject world;
    private static int nextContainerId = 1;

    private Main() {}

    /**
     * Unlike the game's launcher entry, which parses launcher options and runs its own loop, the
     * only argument here is the world file path, defaulting to stubs/world.json. Input lines then
     * drive play until standard input ends.
     */
    public static void main(String[] args) throws IOException {
        boot(Path.of(args.length > 0 ? args[0] : "stubs/world.json"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) handle(line);
    }

    /** Starts the game once: the client, the mods' entrypoints, then joins the world in {@code worldFile}. */
    public static Minecraft boot(Path worldFile) throws IOException {
        world = JsonParser.parseString(Files.readString(worldFile)).getAsJsonObject();
        // The client and the mod entrypoints are created only on the first boot. A later boot
        // rereads the world file and joins again with the same client.
        if (mc == null) {
            mc = new Minecraft();
            FabricLoaderImpl.initClient();
        }
        join();
        return mc;
    }

    /** Builds a fresh level and player from the world file and joins it. */
    public static void join() {
        ClientLevel level = new ClientLevel(Level.dimensionKey(str(world, "dimension", "minecraft:overworld")),
                Biome.byId(str(world, "biome", "minecraft:plains")));
        level.setDayTime(world.has("time") ? world.get("time").getAsLong() : 1000);
        if (world.has("ground")) {
            JsonObject g = world.getAsJsonObject("ground");
            int r = g.get("radius").getAsInt(), y = g.get("y").getAsInt();
            BlockState s = BlockState.parse(g.get("block").getAsString());
            // Fills a square of (2r+1)² blocks at height y; radius 2 gives 25 blocks, from -2 to 2
            // on x and z.
            for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) level.setBlock(new BlockPos(x, y, z), s);
        }
        for (JsonElement e : arr(world, "blocks")) {
            JsonObject b = e.getAsJsonObject();
            BlockPos pos = pos(b.getAsJsonArray("pos"));
            level.setBlock(pos, BlockState.parse(b.get("id").getAsString()));
            if (b.has("front") || b.has("back")) {
                SignBlockEntity sign = new SignBlockEntity(pos, level.getBlockState(pos));
                sign.setFrontText(new SignText(strings(b, "front")));
                sign.setBackText(new SignText(strings(b, "back")));
                level.setBlockEntity(pos, sign);
            }
        }
        JsonObject p = world.getAsJsonObject("player");
        LocalPlayer player = new LocalPlayer(mc, level, new GameProfile(
                UUID.fromString(str(p, "uuid", "00000000-0000-0000-0000-000000000001")), str(p, "name", "Player")));
        place(player, p);
        for (JsonElement e : arr(p, "items")) {
            JsonObject i = e.getAsJsonObject();
            player.getInventory().setItem(i.get("slot").getAsInt(), item(i));
        }
        if (world.has("sidebar")) {
            JsonObject sb = world.getAsJsonObject("sidebar");
            Scoreboard board = level.getScoreboard();
            Objective o = board.addObjective("sidebar", Component.literal(sb.get("title").getAsString()));
            board.setDisplayObjective(DisplaySlot.SIDEBAR, o);
            for (JsonElement e : arr(sb, "lines")) {
                JsonObject l = e.getAsJsonObject();
                String text = l.get("text").getAsString();
                board.setScore(text, o, l.get("score").getAsInt(), null,
                        l.has("fixed") ? new FixedFormat(Component.literal(l.get("fixed").getAsString())) : null);
                if (l.has("prefix") || l.has("suffix")) {
                    // Each line with a prefix or suffix gets its own team, named line plus the
                    // team count at that moment, e.g. line0 when none exist yet.
                    PlayerTeam team = board.addPlayerTeam("line" + board.getPlayerTeams().size());
                    team.setPlayerPrefix(Component.literal(str(l, "prefix", "")));
                    team.setPlayerSuffix(Component.literal(str(l, "suffix", "")));
                    board.addPlayerToTeam(text, team);
                }
            }
        }
        String server = str(world, "server", null);
        mc.joinWorld(level, player, server == null ? null : new ServerData(server));
        for (JsonElement e : arr(world, "entities")) level.addEntity(entity(level, e.getAsJsonObject()));
        if (world.has("tab")) {
            JsonObject tab = world.getAsJsonObject("tab");
            mc.gui.hud.getTabList().setHeader(Component.literal(str(tab, "header", "")));
            mc.gui.hud.getTabList().setFooter(Component.literal(str(tab, "footer", "")));
            for (JsonElement e : arr(tab, "players")) {
                JsonObject t = e.getAsJsonObject();
                tabPlayer(t.get("name").getAsString(), str(t, "display", null));
            }
        }
    }

    /** Plays one input line (see the README for the verbs), then draws a frame, as the client does between inputs. */
    public static void handle(String line) {
        play(line);
        mc.renderFrame();
    }

    private static void play(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            String command = line.substring(1);
            // A slash line goes first to the mods' client commands. Only if none of them handles
            // it is it sent to the server, and it is dropped when not connected.
            if (!ClientCommandInternals.execute(command) && mc.getConnection() != null)
                mc.getConnection().sendCommand(command);
            return;
        }
        String[] a = line.split("\\s+");
        // rest is everything after the first space. For "chat Alex hi there" it is "Alex hi
        // there", and the chat case cuts off the sender again to leave "hi there".
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (a[0]) {
            case "say" -> { if (mc.getConnection() != null) mc.getConnection().sendChat(rest); }
            // ALLOW_CHAT can veto a message, which then neither reaches the chat box nor fires
            // CHAT.
            case "chat" -> receive(() -> {
                Component msg = Component.literal(a.length > 2 ? rest.substring(rest.indexOf(' ') + 1) : "");
                GameProfile sender = profile(a[1]);
                Instant now = Instant.now();
                if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowChat(msg, new PlayerChatMessage(), sender, new ChatType(), now)) {
                    mc.gui.hud.getChat().addClientSystemMessage(Component.literal("<" + a[1] + "> " + msg.getString()));
                    ClientReceiveMessageEvents.CHAT.invoker().onChat(msg, new PlayerChatMessage(), sender, new ChatType(), now);
                }
            });
            case "sys", "actionbar" -> receive(() -> {
                boolean overlay = a[0].equals("actionbar");
                Component msg = Component.literal(rest);
                if (ClientReceiveMessageEvents.ALLOW_GAME.invoker().allowGame(msg, overlay)) {
                    if (overlay) mc.gui.hud.setOverlayMessage(msg, false);
                    else mc.gui.hud.getChat().addClientSystemMessage(msg);
                    ClientReceiveMessageEvents.GAME.invoker().onGame(msg, overlay);
                }
            });
            case "tick" -> { for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) mc.tick(); }
            case "key" -> {
                int key = Integer.parseInt(a[1]), mods = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                KeyEvent ev = new KeyEvent(key, 0, mods);
                String act = a.length > 2 ? a[2] : "tap";
                // A tap sends a press (action 1) and then a release (action 0). Repeat sends only
                // action 2, and release sends only 0.
                if (!act.equals("release")) mc.keyboardHandler.keyPress(0, act.equals("repeat") ? 2 : 1, ev);
                if (act.equals("release") || act.equals("tap")) mc.keyboardHandler.keyPress(0, 0, ev);
            }
            case "char" -> rest.codePoints().forEach(c -> mc.keyboardHandler.charTyped(0, new CharacterEvent(c, 0)));
            case "mouse", "drag" -> mc.mouseHandler.onMove(0, Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "click" -> mc.mouseHandler.onButton(0, new MouseButtonInfo(Integer.parseInt(a[1]), 0),
                    a.length > 2 && a[2].equals("release") ? 0 : 1);
            case "scroll" -> mc.mouseHandler.onScroll(0, 0, Double.parseDouble(a[1]));
            // Going through receive, a set line does nothing while disconnected, like the server's
            // messages.
            case "set" -> receive(() -> set(Arrays.copyOfRange(a, 1, a.length)));
            case "particle" -> mc.particleEngine.createParticle(ParticleType.byId(a[1]),
                    d(a[2]), d(a[3]), d(a[4]), 0, 0, 0);
            case "sound" -> mc.soundEngine.play(new SoundInstance(Identifier.parse(a[1]), d(a[2]), d(a[3]), d(a[4]),
                    a.length > 5 ? Float.parseFloat(a[5]) : 1f, 1f));
            case "leave" -> mc.disconnect();
            case "join" -> join();
            case "modmenu" -> mc.gui.setScreen(ModMenu.openConfigScreen(a[1], mc.gui.screen()));
            case "gizmos" -> Gizmos.lastTick().forEach(g -> System.out.println("[gizmo] " + g));
            case "screenshot" -> {
                try {
                    ImageIO.write(mc.renderFrame(), "png", Path.of(a[1]).toFile());
                    System.out.println("[screenshot] " + a[1]);
                } catch (IOException e) { System.out.println("[screenshot] failed: " + e.getMessage()); }
            }
            default -> System.out.println("[game] unknown input: " + line);
        }
    }

    /** A packet from the server: the connection hands it to the client's listener, which applies the change. */
    private record ServerPacket(Runnable change) implements Packet<ClientPacketListener> {
        public void handle(ClientPacketListener listener) { change.run(); }
    }

    /** What the server sends reaches the game only while connected. */
    private static void receive(Runnable change) {
        if (mc.getConnection() != null) mc.getConnection().getConnection().receive(new ServerPacket(change));
    }

    /** A change the server makes: {@code set <name> <value...>}. */
    private static void set(String[] a) {
        LocalPlayer p = mc.player;
        ClientLevel level = mc.level;
        switch (a[0]) {
            case "health" -> p.setHealth(Float.parseFloat(a[1]));
            case "food" -> p.getFoodData().setFoodLevel(Integer.parseInt(a[1]));
            case "xp" -> p.experienceLevel = Integer.parseInt(a[1]);
            case "slot" -> p.getInventory().setSelectedSlot(Integer.parseInt(a[1]));
            case "pos" -> p.setPos(d(a[1]), d(a[2]), d(a[3]));
            case "look" -> { p.setYRot(Float.parseFloat(a[1])); p.setXRot(Float.parseFloat(a[2])); }
            case "dimension" -> {
                // The new level keeps the biome at the player's block and gets only the player;
                // nothing else is copied from the old level.
                mc.level = new ClientLevel(Level.dimensionKey(a[1]), level.getBiome(p.blockPosition()));
                mc.level.addEntity(p);
            }
            case "time" -> level.setDayTime(Long.parseLong(a[1]));
            case "rain" -> level.setRaining(Boolean.parseBoolean(a[1]));
            case "thunder" -> level.setThundering(Boolean.parseBoolean(a[1]));
            case "effect" -> {
                if (a[1].equals("remove")) p.removeEffect(a[2]);
                else p.addEffect(new MobEffectInstance(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 600,
                        a.length > 3 ? Integer.parseInt(a[3]) : 0));
            }
            case "block" -> level.setBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]),
                    Integer.parseInt(a[3])), BlockState.parse(a[4]));
            case "item" -> {
                JsonObject i = new JsonObject();
                i.addProperty("id", a[2]);
                if (a.length > 3) i.addProperty("count", Integer.parseInt(a[3]));
                // Words from the fifth on form the name, so "set item 0 stone 1 Big Rock" names
                // the stack Big Rock.
                if (a.length > 4) i.addProperty("name", String.join(" ", Arrays.copyOfRange(a, 4, a.length)));
                p.getInventory().setItem(Integer.parseInt(a[1]), item(i));
            }
            case "entity" -> {
                if (a[1].equals("remove")) level.removeEntity(Integer.parseInt(a[2]));
                else if (a[1].equals("move")) level.getEntity(Integer.parseInt(a[2])).setPos(d(a[3]), d(a[4]), d(a[5]));
                else {
                    JsonObject e = new JsonObject();
                    e.addProperty("type", a[1]);
                    JsonArray pos = new JsonArray();
                    for (int i = 2; i < 5; i++) pos.add(d(a[i]));
                    e.add("pos", pos);
                    if (a.length > 5) e.addProperty("name", String.join(" ", Arrays.copyOfRange(a, 5, a.length)));
                    Entity ent = entity(level, e);
                    level.addEntity(ent);
                    System.out.println("[game] entity " + ent.getId() + " " + a[1]);
                }
            }
            case "target" -> {
                mc.crosshairPickEntity = null;
                // Nothing in reach: like the client, a miss at the end of the reach along the view.
                Vec3 view = p.getViewVector(1f), end = p.getEyePosition().add(view.scale(4.5));
                mc.hitResult = BlockHitResult.miss(end, Direction.getApproximateNearest(view.x, view.y, view.z),
                        BlockPos.containing(end.x, end.y, end.z));
                if (a[1].equals("entity")) {
                    Entity e = level.getEntity(Integer.parseInt(a[2]));
                    mc.crosshairPickEntity = e;
                    mc.hitResult = new EntityHitResult(e, e.position());
                } else if (a[1].equals("block")) {
                    BlockPos b = new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                    mc.hitResult = new BlockHitResult(b.getCenter(),
                            a.length > 5 ? Direction.valueOf(a[5].toUpperCase()) : Direction.UP, b, false);
                }
            }
            case "container" -> {
                if (a[1].equals("close")) { mc.gui.setScreen(null); p.containerMenu = p.inventoryMenu; return; }
                AbstractContainerMenu menu = new AbstractContainerMenu(nextContainerId++);
                int rows = a.length > 2 ? Integer.parseInt(a[2]) : 3;
                // Container slots come first, then 36 slots holding the player's stacks 0 to 35.
                // With 3 rows that is 27 + 36 = 63 slots, which the screen lays out as seven rows
                // of nine.
                for (int i = 0; i < rows * 9; i++) menu.addSlot(new Slot(ItemStack.EMPTY));
                for (int i = 0; i < 36; i++) menu.addSlot(new Slot(p.getInventory().getItem(i)));
                p.containerMenu = menu;
                mc.gui.setScreen(new AbstractContainerScreen<>(menu, Component.literal(a[1].replace('_', ' '))));
            }
            case "slotitem" -> p.containerMenu.getSlot(Integer.parseInt(a[1])).set(new ItemStack(a[2],
                    a.length > 3 ? Integer.parseInt(a[3]) : 1));
            case "tab" -> {
                String text = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
                switch (a[1]) {
                    case "header" -> mc.gui.hud.getTabList().setHeader(Component.literal(text));
                    case "footer" -> mc.gui.hud.getTabList().setFooter(Component.literal(text));
                    case "remove" -> mc.getConnection().removePlayer(profile(a[2]).id());
                    default -> tabPlayer(a[2], a.length > 3 ? String.join(" ", Arrays.copyOfRange(a, 3, a.length)) : null);
                }
            }
            case "sidebar" -> {
                Scoreboard board = level.getScoreboard();
                Objective o = board.getDisplayObjective(DisplaySlot.SIDEBAR);
                String text = String.join(" ", Arrays.copyOfRange(a, 2, a.length));
                if (a[1].equals("remove")) board.resetScore(text, o);
                else board.setScore(text, o, Integer.parseInt(a[1]));
            }
            case "ride" -> p.startRiding(level.getEntity(Integer.parseInt(a[1])));
            case "key" -> {
                KeyMapping k = KeyMapping.get(a[1]);
                if (k != null) k.setKey(Integer.parseInt(a[2]));
            }
            default -> System.out.println("[game] unknown setting: " + a[0]);
        }
    }

    /** The profile of a player known only by name (its UUID comes from the name). */
    private static GameProfile profile(String name) {
        // A name-based (type 3) UUID from the UTF-8 name, so the same name always gives the same
        // id; that is how "set tab remove" finds a player added by name.
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
    }

    /** Adds a player to the server's player list, shown as {@code display} when not null. */
    private static void tabPlayer(String name, String display) {
        PlayerInfo info = new PlayerInfo(profile(name));
        if (display != null) info.setTabListDisplayName(Component.literal(display));
        mc.getConnection().addPlayer(info);
    }

    private static void place(Entity e, JsonObject o) {
        if (o.has("pos")) {
            JsonArray p = o.getAsJsonArray("pos");
            e.setPos(p.get(0).getAsDouble(), p.get(1).getAsDouble(), p.get(2).getAsDouble());
        }
        if (o.has("yaw")) e.setYRot(o.get("yaw").getAsFloat());
        if (o.has("pitch")) e.setXRot(o.get("pitch").getAsFloat());
        if (o.has("name") && !(e instanceof Player)) e.setCustomName(Component.literal(o.get("name").getAsString()));
        if (e instanceof LivingEntity l && o.has("health")) l.setHealth(o.get("health").getAsFloat());
        if (e instanceof Player pl) {
            if (o.has("food")) pl.getFoodData().setFoodLevel(o.get("food").getAsInt());
            if (o.has("xp")) pl.experienceLevel = o.get("xp").getAsInt();
        }
        e.setOnGround(true);
    }

    private static Entity entity(ClientLevel level, JsonObject o) {
        String type = o.get("type").getAsString();
        Entity e = type.endsWith(":player") || type.equals("player")
                ? new Player(level, new GameProfile(UUID.randomUUID(), str(o, "name", "Player")))
                : EntityType.byId(type).create(level);
        place(e, o);
        if (e instanceof Display.TextDisplay t && o.has("text")) t.setText(Component.literal(o.get("text").getAsString()));
        return e;
    }

    private static ItemStack item(JsonObject i) {
        ItemStack stack = new ItemStack(i.get("id").getAsString(), i.has("count") ? i.get("count").getAsInt() : 1);
        if (i.has("name")) stack.set(DataComponents.CUSTOM_NAME, Component.literal(i.get("name").getAsString()));
        if (i.has("lore")) stack.set(DataComponents.LORE, new ItemLore(
                Arrays.stream(strings(i, "lore")).map(s -> (Component) Component.literal(s)).toList()));
        return stack;
    }

    private static BlockPos pos(JsonArray p) {
        return new BlockPos(p.get(0).getAsInt(), p.get(1).getAsInt(), p.get(2).getAsInt());
    }

    private static JsonArray arr(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String[] strings(JsonObject o, String name) {
        JsonArray a = arr(o, name);
        String[] out = new String[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsString();
        return out;
    }

    private static String str(JsonObject o, String name, String def) {
        return o.has(name) ? o.get(name).getAsString() : def;
    }

    private static double d(String s) { return Double.parseDouble(s); }
}
