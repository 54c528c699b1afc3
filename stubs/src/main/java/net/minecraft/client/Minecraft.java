// Stand-in for Minecraft's client (not the real game): the client singleton. It holds the options, GUI, input
// handlers and, once joined, the level, player, game mode and connection. tick() runs one client tick: queued
// tasks, a fresh gizmo list, key bindings (attack/use clicks act on the crosshair target), the player's input and
// movement, then Fabric's END_CLIENT_TICK. renderFrame() draws the HUD and the open screen into an image.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.impl.command.client.ClientCommandInternals;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    public final KeyboardHandler keyboardHandler;
    public final MouseHandler mouseHandler;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final SoundEngine soundEngine = new SoundEngine();
    /** Window of 854x480 pixels at GUI scale 2. */
    public int guiScale = 2, guiWidth = 427, guiHeight = 240;

    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    /** What the crosshair is on (a block or an entity hit), or null. */
    public HitResult hitResult;
    public Entity crosshairPickEntity;

    private ClientPacketListener connection;
    private ServerData currentServer;
    private boolean singleplayer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Creates the client and makes it the instance {@link #getInstance()} returns. */
    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        keyboardHandler = new KeyboardHandler(this);
        mouseHandler = new MouseHandler(this);
    }

    public static Minecraft getInstance() { return instance; }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public ClientPacketListener getConnection() { return connection; }

    public ServerData getCurrentServer() { return currentServer; }

    public boolean hasSingleplayerServer() { return singleplayer; }

    /**
     * Joins {@code level} as {@code player}: a new connection and game mode, the player added to the level, the client
     * commands rebuilt, then Fabric's JOIN. {@code server} null means a singleplayer world.
     */
    public void joinWorld(ClientLevel level, LocalPlayer player, ServerData server) {
        if (connection != null) disconnect();
        this.level = level;
        this.player = player;
        this.gameMode = new MultiPlayerGameMode(this);
        this.connection = new ClientPacketListener();
        this.currentServer = server;
        this.singleplayer = server == null;
        level.addEntity(player);
        ClientCommandInternals.rebuild();
        ClientPlayConnectionEvents.JOIN.invoker().onJoin(connection, new PacketSender() {}, this);
    }

    /** Leaves the world: Fabric's DISCONNECT, then no screen, level, player, game mode or connection. */
    public void disconnect() {
        if (connection == null) return;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onDisconnect(connection, this);
        gui.setScreen(null);
        level = null;
        player = null;
        gameMode = null;
        connection = null;
        currentServer = null;
        singleplayer = false;
        hitResult = null;
        crosshairPickEntity = null;
    }

    /** One client tick. */
    public void tick() {
        Gizmos.startTick();
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        if (level != null) level.tickTime();
        handleKeybinds();
        if (player != null && level != null) player.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private void handleKeybinds() {
        boolean free = gui.screen() == null;
        if (free) {
            while (options.keyAttack.consumeClick()) startAttack();
            while (options.keyUse.consumeClick()) startUseItem();
        }
        continueAttack(free && options.keyAttack.isDown());
    }

    /** A held attack keeps breaking the targeted block. */
    private void continueAttack(boolean attacking) {
        if (gameMode == null) return;
        if (attacking && targetedBlock() instanceof BlockHitResult b) {
            gameMode.continueDestroyBlock(b.getBlockPos(), b.getDirection());
        } else {
            gameMode.stopDestroyBlock();
        }
    }

    /** The crosshair's block hit when a block (not air) is there, else null. */
    private BlockHitResult targetedBlock() {
        return hitResult instanceof BlockHitResult b && level != null && !level.getBlockState(b.getBlockPos()).isAir()
                ? b : null;
    }

    /** One attack click: hits the targeted entity, else breaks the targeted block, else swings at the air. */
    private void startAttack() {
        if (player == null || gameMode == null) return;
        if (crosshairPickEntity != null) {
            gameMode.attack(player, crosshairPickEntity);
        } else if (!(hitResult instanceof BlockHitResult b)
                || !gameMode.startDestroyBlock(b.getBlockPos(), b.getDirection())) {
            System.out.println("[send] swing " + InteractionHand.MAIN_HAND);
        }
    }

    /** One use click: interacts with the targeted entity, else uses the item on the targeted block, else uses it. */
    private void startUseItem() {
        if (player == null || gameMode == null) return;
        if (crosshairPickEntity != null && hitResult instanceof EntityHitResult e) {
            gameMode.interact(player, crosshairPickEntity, e, InteractionHand.MAIN_HAND);
        } else if (targetedBlock() instanceof BlockHitResult b) {
            gameMode.useItemOn(player, InteractionHand.MAIN_HAND, b);
        } else {
            gameMode.useItem(player, InteractionHand.MAIN_HAND);
        }
    }

    /** Opens the collection gizmos drawn this tick are recorded in (close it when done). */
    public Gizmos.TemporaryCollection collectPerTickGizmos() {
        return new Gizmos.TemporaryCollection();
    }

    /** Draws the HUD (chat, titles, then Fabric's HUD layers) and the open screen at the mouse pointer. */
    public BufferedImage renderFrame() {
        BufferedImage image = new BufferedImage(guiWidth * guiScale, guiHeight * guiScale, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(image, guiScale);
        g.fill(0, 0, guiWidth, guiHeight, 0xFF7BA4D9);
        gui.hud.render(g, font);
        HudElementRegistry.render(g, DeltaTracker.ONE);
        if (gui.screen() != null) {
            gui.screen().extractRenderState(g, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), 1.0f);
        }
        return image;
    }
}
