/*
 * Builds plain-text reports of what the client can see: run maps a subcommand to one of six dump
 * methods. Most of them first check there is something to inspect, then build a multi-line report
 * and hand it to deliver, which puts it on the clipboard, prints it to standard output and posts a
 * one-line chat summary. Strings that may hold hidden glyphs go through Dump.describe, so every
 * non-printable codepoint shows up escaped. textOf is shared by the label and entity dumps to pick
 * an entity's visible text. Nothing is kept between calls; each dump reads fresh from the
 * Minecraft singleton and the info helpers.
 */
package com.cyrinix.debug;

import com.cyrinix.HypixelInfo;
import com.cyrinix.PlayerInfo;
import com.cyrinix.ScoreboardInfo;
import com.cyrinix.TabListInfo;
import com.cyrinix.WorldInfo;
import com.cyrinix.mixin.AbstractContainerScreenAccessor;
import com.cyrinix.types.BlockSnapshot;
import com.cyrinix.types.ItemSnapshot;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.phys.AABB;

/// Inspection tools for authoring or debugging a pack. Each dump is copied to the clipboard, echoed to
/// the log, and summarized in chat.
public final class DebugTools
{

    /**
     * Half-width of the cube that dumpLabels searches around the player; 16.0 gives a box 32
     * blocks wide on each axis, printed as "r=16" after the int cast.
     */
    private static final double DUMP_RADIUS = 16.0;

    /**
     * Not instantiable; every member is static.
     */
    private DebugTools()
    {
    }

    /// `/papidump` entry point. Dispatches on the first arg.
    public static void run(String[] args)
    {
        // Lower-casing makes the subcommand case-insensitive, so "ITEM" selects dumpItem; with no
        // args the word is empty and falls through to the usage message.
        String what = args.length > 0 ? args[0].toLowerCase() : "";
        switch (what)
        {
            // Aliases share a case; any other word, including the empty one, reaches default.
            case "labels", "label" -> dumpLabels();
            case "item" -> dumpItem();
            case "table" -> dumpTable();
            case "block" -> dumpBlock();
            case "entity" -> dumpEntity();
            case "me", "self" -> dumpSelf();
            default -> chat("§b[dump] §7usage: §f/papidump §7<§flabels§7|§fitem§7|§ftable§7|§fblock§7|§fentity§7|§fme§7>  §8(also: Dump Item / Dump Labels keybinds in Controls)");
        }
    }

    /// Labels relevant to "what am I looking at": the crosshair entity + nearby entities carrying text.
    /// Dumps the *raw* text with escaped invisibles, so visually-empty glyphs still show up.
    public static void dumpLabels()
    {
        final Minecraft mc = Minecraft.getInstance();
        // Without a player or level there is no centre for the search box and no entity list to
        // read, so the dump stops with a chat notice.
        if (mc.player == null || mc.level == null)
        {
            chat("§c[dump] Not in a world.");
            return;
        }

        StringBuilder out = new StringBuilder("=== PlayerAPI label dump ===\n");
        int count = 0;

        // The crosshair entity is listed first and counted even when it has no text; describe then
        // prints "(no text)" for it.
        Entity look = mc.crosshairPickEntity;
        if (look != null)
        {
            out.append("\nLOOKING AT: ").append(look.getType().toShortString()).append(" (id=").append(look.getId()).append(")\n").append(Dump.describe(textOf(look)));
            count++;
        }

        final double px = mc.player.getX(), py = mc.player.getY(), pz = mc.player.getZ();
        // Axis-aligned cube centred on the player, e.g. a player at x=100 covers x from 84 to 116.
        AABB box = new AABB(px - DUMP_RADIUS, py - DUMP_RADIUS, pz - DUMP_RADIUS, px + DUMP_RADIUS, py + DUMP_RADIUS, pz + DUMP_RADIUS);
        out.append("\nNEARBY LABELS (r=").append((int) DUMP_RADIUS).append("):\n");
        // The player passed as the first argument is excluded from the results.
        for (Entity e : mc.level.getEntities(mc.player, box))
        {
            // Skips the crosshair entity so it is not listed twice.
            if (e == look) continue;
            String t = textOf(e);
            // Entities with neither display text nor a custom name are left out, so count covers
            // only labelled neighbours plus the crosshair entity.
            if (t == null || t.isEmpty()) continue;
            out.append("\n[").append(e.getType().toShortString()).append("] id=").append(e.getId()).append("\n").append(Dump.describe(t));
            count++;
        }

        deliver(out.toString(), "§a[dump] Copied " + count + " label(s) to clipboard (full dump in the log).");
    }

    /// The item under the cursor if a container screen is open, otherwise the held item. Dumps id,
    /// count, raw name, each lore line, custom_data NBT, and the full component patch.
    public static void dumpItem()
    {
        final Minecraft mc = Minecraft.getInstance();

        ItemStack stack = null;
        String source = null;

        // An open container screen's hovered slot takes priority over the held item; the accessor
        // exposes the screen's hovered slot.
        if (mc.gui != null && mc.gui.screen() instanceof AbstractContainerScreen<?> cs)
        {
            Slot slot = ((AbstractContainerScreenAccessor) cs).playerapi$getHoveredSlot();
            // An empty or absent hovered slot leaves stack null, so the main hand is tried next.
            if (slot != null && slot.hasItem())
            {
                stack = slot.getItem();
                source = "hovered slot #" + slot.index;
            }
        }
        // stack can stay null here when no slot was hovered and there is no player; the check
        // below covers that case and an empty hand.
        if (stack == null && mc.player != null)
        {
            stack = mc.player.getMainHandItem();
            source = "main hand";
        }

        if (stack == null || stack.isEmpty())
        {
            chat("§c[dump] No item — hover one in a container, or hold one.");
            return;
        }

        StringBuilder out = new StringBuilder("=== PlayerAPI item dump (").append(source).append(") ===\n");

        // Registry key of the item type, e.g. minecraft:stone, which also goes into the chat
        // summary.
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        out.append("id:   ").append(id).append("  x").append(stack.getCount()).append("\n");

        out.append("name:\n").append(Dump.describe(stack.getHoverName().getString()));

        ItemLore lore = stack.get(DataComponents.LORE);
        // A missing lore component and an empty line list both print "lore: (none)"; otherwise
        // lines are numbered from 0.
        if (lore != null && !lore.lines().isEmpty())
        {
            List<Component> lines = lore.lines();
            for (int i = 0; i < lines.size(); i++)
            {
                out.append("lore[").append(i).append("]:\n").append(Dump.describe(lines.get(i).getString()));
            }
        }
        else
        {
            out.append("lore: (none)\n");
        }

        CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
        // Prints the custom_data tag, or "(none)" when the item has no such component.
        out.append("\ncustom NBT (minecraft:custom_data):\n  ").append(custom != null ? custom.copyTag() : "(none)").append("\n");

        // patch = the components this item carries beyond its type's defaults.
        out.append("\ncomponents (patch from defaults):\n  ").append(stack.getComponentsPatch()).append("\n");

        deliver(out.toString(), "§a[dump] Copied item data (§e" + id + "§a) to clipboard.");
    }

    /// The sidebar + the current tab list (header, footer, player lines), each line escaped.
    public static void dumpTable()
    {
        final Minecraft mc = Minecraft.getInstance();
        // Both the sidebar and the tab list belong to a joined world, so the dump needs a player
        // and a level.
        if (mc.player == null || mc.level == null)
        {
            chat("§c[dump] Not in a world.");
            return;
        }

        StringBuilder out = new StringBuilder("=== PlayerAPI table dump ===\n");

        out.append("\nSIDEBAR:\n");
        String title = ScoreboardInfo.getTitle();
        out.append("title:\n").append(Dump.describe(title));
        List<String> lines = ScoreboardInfo.getLines();
        // The title section is printed even without a sidebar; an empty line list adds this note
        // and the loop adds nothing.
        if (lines.isEmpty()) out.append("  (no sidebar)\n");
        int i = 0;
        for (String line : lines)
        {
            out.append("line[").append(i++).append("]:\n").append(Dump.describe(line));
        }

        out.append("\nTAB LIST:\n");
        String header = TabListInfo.getHeader();
        String footer = TabListInfo.getFooter();
        // An empty header or footer is skipped entirely rather than shown as "(no text)".
        if (!header.isEmpty()) out.append("header:\n").append(Dump.describe(header));
        if (!footer.isEmpty()) out.append("footer:\n").append(Dump.describe(footer));
        int p = 0;
        for (String line : TabListInfo.getAllLines())
        {
            out.append("player[").append(p++).append("]:\n").append(Dump.describe(line));
        }

        deliver(out.toString(), "§a[dump] Copied sidebar + tab list to clipboard.");
    }

    /// The block the crosshair is on: position, id, block-state properties, and — if it has any sign
    /// text — each sign line escaped.
    public static void dumpBlock()
    {
        // An empty Optional means the crosshair is not on a block.
        Optional<BlockSnapshot> hit = WorldInfo.getBlockAtCrosshair();
        if (hit.isEmpty())
        {
            chat("§c[dump] Not looking at a block.");
            return;
        }
        BlockSnapshot b = hit.get();

        StringBuilder out = new StringBuilder("=== PlayerAPI block dump ===\n");
        out.append("pos:   ").append(b.x()).append(", ").append(b.y()).append(", ").append(b.z()).append("\n");
        out.append("id:    ").append(b.blockId()).append("\n");
        Map<String, String> state = b.blockState();
        // Non-empty properties print through the map's toString, e.g. {facing=north}.
        out.append("state: ").append(state.isEmpty() ? "(no properties)" : state).append("\n");

        // Sign text is looked up by the hit block's coordinates; an empty list leaves out the
        // whole section.
        List<String> sign = WorldInfo.getSignText(b.x(), b.y(), b.z());
        if (!sign.isEmpty())
        {
            out.append("sign text:\n");
            for (int i = 0; i < sign.size(); i++)
            {
                out.append("line[").append(i).append("]:\n").append(Dump.describe(sign.get(i)));
            }
        }

        deliver(out.toString(), "§a[dump] Copied block data (§e" + b.blockId() + "§a) to clipboard.");
    }

    /// The entity under the crosshair: type, network id + `UUID`, position, flags, health for living
    /// entities, vehicle, and its text/custom name escaped.
    public static void dumpEntity()
    {
        final Minecraft mc = Minecraft.getInstance();
        // Only the entity under the crosshair is dumped; nearby entities are ignored here.
        Entity e = mc.crosshairPickEntity;
        if (e == null)
        {
            chat("§c[dump] Not looking at an entity.");
            return;
        }

        StringBuilder out = new StringBuilder("=== PlayerAPI entity dump ===\n");
        Identifier type = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        out.append("type:  ").append(type).append("\n");
        out.append("id:    ").append(e.getId()).append("  uuid: ").append(e.getUUID()).append("\n");
        // Two decimals per axis, e.g. an x of 12.3456 prints as 12.35.
        out.append("pos:   ").append(String.format("%.2f, %.2f, %.2f", e.getX(), e.getY(), e.getZ())).append("\n");
        out.append("flags: glowing=").append(e.isCurrentlyGlowing())
                .append(" invisible=").append(e.isInvisible())
                .append(" inWater=").append(e.isInWater()).append("\n");

        // Health exists only on living entities, so displays and other non-living entities skip
        // this line.
        if (e instanceof LivingEntity le)
        {
            out.append("health: ").append(String.format("%.1f/%.1f", le.getHealth(), le.getMaxHealth())).append("\n");
        }
        if (e.getVehicle() != null)
        {
            out.append("vehicle id: ").append(e.getVehicle().getId()).append("\n");
        }

        // textOf returns null for an entity with no text, which describe turns into "(no text)".
        out.append("name:\n").append(Dump.describe(textOf(e)));

        deliver(out.toString(), "§a[dump] Copied entity data (§e" + type + "§a) to clipboard.");
    }

    /// The local player's own state — server/dimension, pose, food, block-reach, held item, effects.
    public static void dumpSelf()
    {
        // Unlike the other dumps there is no world check; each value is taken straight from the
        // helpers.
        StringBuilder out = new StringBuilder("=== PlayerAPI self dump ===\n");
        out.append("server:    ").append(WorldInfo.getServerAddress()).append("  onHypixel=").append(HypixelInfo.isOnHypixel()).append("\n");
        out.append("dimension: ").append(WorldInfo.getDimensionId()).append("\n");
        out.append("pose:      ").append(PlayerInfo.getPose())
                .append("  food ").append(PlayerInfo.getFoodLevel())
                .append("  blockReach ").append(String.format("%.2f", PlayerInfo.getBlockReach()))
                .append("\n");

        ItemSnapshot held = PlayerInfo.getHeldItem();
        // A null held item prints as "(none)"; otherwise the snapshot's own string form is used.
        out.append("held:      ").append(held == null ? "(none)" : held).append("\n");
        out.append("effects:   ").append(PlayerInfo.getActiveEffects()).append("\n");

        deliver(out.toString(), "§a[dump] Copied self state to clipboard.");
    }

    // ---------- internals ----------

    /// Best-effort text of an entity: the Display.TextDisplay text if present, else the vanilla custom
    /// name. Returns null when there's nothing textual.
    private static String textOf(Entity e)
    {
        // TextDisplay text takes precedence; if it is null the custom name is tried, and only a
        // missing custom name makes the result null.
        if (e instanceof Display.TextDisplay td)
        {
            Component c = td.getText();
            if (c != null) return c.getString();
        }
        Component name = e.getCustomName();
        return name != null ? name.getString() : null;
    }

    /// Copy `full` to the clipboard (and echo it to the log) and tell the player where it landed.
    private static void deliver(String full, String chatMsg)
    {
        Minecraft mc = Minecraft.getInstance();
        // The full report goes to the clipboard and to standard output, so long dumps can be read
        // in the log while chat shows only the short message.
        mc.keyboardHandler.setClipboard(full);
        System.out.println(full);
        chat(chatMsg);
    }

    private static void chat(String msg)
    {
        Minecraft mc = Minecraft.getInstance();
        // With no GUI the message is silently dropped.
        if (mc.gui != null) mc.gui.hud.getChat().addClientSystemMessage(Component.literal(msg));
    }
}
