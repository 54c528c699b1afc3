package com.cyrinix.hud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.joml.Matrix3x2fStack;

/**
 * Process-wide HUD element registry for the layout editor. Elements are grouped by a
 * {@code String owner} (e.g. a mod id), so several mods can share it. The library never touches
 * the filesystem or any config; it renders, edits transforms in memory, and calls the save
 * callback registered for that {@code owner}.
 *
 * <p><b>Order = layer.</b> Drawing follows registration order, later entries drawn on TOP; the
 * editor picks the topmost element under the cursor.
 */
public final class HudManager {
    private HudManager() {}

    /** One placed element and its transform — what the rendering/editor layers walk. */
    record Entry(HudElement element, HudTransform transform) {}

    /** owner -> ordered (id -> entry). */
    private static final Map<String, Map<String, Entry>> byOwner = new LinkedHashMap<>();
    /** owner -> save hook run after the editor closes without cancelling. */
    private static final Map<String, Runnable> saveByOwner = new LinkedHashMap<>();

    /**
     * Register (or re-register, replacing by {@link HudElement#id()}) a HUD element with its
     * transform under {@code owner}. Registration ORDER defines draw order.
     */
    public static void register(String owner, HudElement element, HudTransform transform) {
        // LinkedHashMap.put on an existing id keeps the entry's original position. Re-registering
        // therefore swaps the element and transform but keeps its layer. Edits made to the old
        // transform are dropped unless the same object is passed again.
        byOwner.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(element.id(), new Entry(element, transform));
    }

    /** Drop a single element. */
    public static void unregister(String owner, String elementId) {
        Map<String, Entry> m = byOwner.get(owner);
        // An unknown owner or id is ignored. The owner's map stays registered even when emptied.
        if (m != null) m.remove(elementId);
    }

    /** Drop ALL of {@code owner}'s elements and its save hook. */
    public static void clearOwner(String owner) {
        // The save hook is removed too, so a later editor session for this owner saves nothing
        // until onSave() is called again.
        byOwner.remove(owner);
        saveByOwner.remove(owner);
    }

    /**
     * Register this owner's save hook: the editor runs it when it closes without cancelling, for
     * the caller to persist its transforms however it wants. The library never saves itself.
     */
    public static void onSave(String owner, Runnable callback) { saveByOwner.put(owner, callback); }

    /** The live transform for {@code elementId}; {@code null} if not registered. */
    public static HudTransform transformOf(String owner, String elementId) {
        // Returns null for an unknown owner as well as an unknown id.
        Map<String, Entry> m = byOwner.get(owner);
        Entry e = m == null ? null : m.get(elementId);
        return e == null ? null : e.transform();
    }

    /** Draw every enabled element for {@code owner}; nothing happens for an owner with no elements. */
    public static void render(String owner, GuiGraphicsExtractor ctx) {
        renderAll(owner, ctx, false);
    }

    /** Open the layout editor over this owner's enabled elements, replacing the current screen. */
    public static void openEditor(String owner) {
        // The editor opens even when the owner has no enabled elements. It then shows only the
        // "nothing enabled" hint.
        Minecraft.getInstance().gui.setScreen(new HudEditorScreen(owner));
    }

    // ---- internal (shared with HudEditorScreen) ----

    /** Enabled entries for an owner, registration order. */
    static List<Entry> enabledEntries(String owner) {
        Map<String, Entry> m = byOwner.get(owner);
        if (m == null) return List.of();
        // A new list is built on every call, and isEnabled() is checked again each time. Toggling
        // an element shows or hides it on the next frame without re-registering.
        List<Entry> out = new ArrayList<>(m.size());
        for (Entry e : m.values()) if (e.element().isEnabled()) out.add(e);
        return out;
    }

    /** Render all enabled entries under their translate/scale pose (the editor passes preview=true). */
    static void renderAll(String owner, GuiGraphicsExtractor ctx, boolean preview) {
        // Each element gets its own push/pop, so one element's translate and scale never carry
        // over to the next.
        Matrix3x2fStack pose = ctx.pose();
        for (Entry e : enabledEntries(owner)) {
            pose.pushMatrix();
            // The transform is applied before render(), which is what lets elements draw in local
            // (0,0) coordinates.
            e.transform().applyTo(pose);
            e.element().render(ctx, preview);
            pose.popMatrix();
        }
    }

    /** Fire {@code owner}'s save hook, if any (the editor calls this on close). */
    static void fireSave(String owner) {
        // An owner without a hook saves nothing.
        Runnable r = saveByOwner.get(owner);
        if (r != null) r.run();
    }
}
