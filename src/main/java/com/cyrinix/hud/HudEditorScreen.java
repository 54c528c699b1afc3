package com.cyrinix.hud;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A HUD layout editor: moves and scales an owner's registered {@link HudElement}s with hover
 * outlines, then saves or cancels.
 *
 * <ul>
 *   <li><b>Move and scale</b> — drag moves an element; the mouse wheel scales the hovered (or
 *       dragged) element about its top-left, within the caps enforced by {@link HudTransform}.
 *   <li><b>Highlight on hover</b> — every element with a non-zero size gets a 1px outline; the
 *       element under the cursor (or the one being dragged) is outlined in yellow and labelled
 *       with its name and current scale.
 *   <li><b>Snapshot/cancel</b> — opening captures every element's transform so <em>Cancel</em>
 *       reverts all drags/resizes (including Reset) in one step.
 *   <li><b>Reset</b> — Backspace over a hovered/dragged element calls
 *       {@link HudElement#resetTransform} so it returns to the element's own defaults.
 * </ul>
 *
 * <p><b>Persistence:</b> this screen knows nothing about configs or files. Unless cancelled, closing
 * fires the save callback registered for {@code owner} via {@link HudManager#onSave(String, Runnable)};
 * without one, closing saves nothing.
 */
public final class HudEditorScreen extends Screen {
    /** Whole-screen dim behind the elements being edited. */
    private static final int SCREEN_DIM = 0xC0101010;
    /** 1px outline drawn around every element with a non-zero size. */
    private static final int OUTLINE = 0x66FFFFFF;
    /** Brighter outline drawn around the element under the cursor (or being dragged). */
    private static final int OUTLINE_HOT = 0xFFFFE066;
    /** Translucent plate behind the current-size label + hint, so they stay readable. */
    private static final int LABEL_BG = 0xB0000000;
    private static final int LABEL_FG = 0xFFDDDDDD;
    private static final int HINT_FG = 0xFFBBBBBB;

    /**
     * One wheel notch changes scale by 10 points, for example 1.00 to 1.10. The result is still
     * clamped to 0.25-4.0 by HudTransform.
     */
    private static final float SCROLL_STEP = 0.10f;

    private final String owner;

    /** Entry under the cursor at press time, moved until release. {@code null} when idle. */
    private HudManager.Entry dragging;
    /**
     * This is the pointer's offset from the element's top-left at press time. Keeping it means the
     * element does not jump to put its corner under the cursor.
     */
    private double dragOffsetX;
    private double dragOffsetY;

    /** Last pointer position seen by {@link #extractRenderState}, so {@link #keyPressed} can find
     *  the hovered element for Reset. */
    private double lastMouseX;
    private double lastMouseY;

    /** {@code float[x, y, scale]} per enabled element at open time, keyed by id — Cancel restores it. */
    private final Map<String, float[]> snapshot = new HashMap<>();
    /**
     * Only cancel() sets this to true. Escape reaches onClose() with it false, so Escape saves
     * just as Save & Close does.
     */
    private boolean discarding;

    public HudEditorScreen(String owner) {
        super(Component.literal("HUD Editor"));
        this.owner = owner;
    }

    /** Don't pause the game while the editor is open. */
    @Override public boolean isPauseScreen() { return false; }

    @Override
    protected void init() {
        // init() runs again on resize; keep the snapshot taken when the editor first opened
        if (snapshot.isEmpty()) {
            // Only elements enabled at open time are captured. Elements enabled later are missing
            // from the snapshot, and cancel() leaves them where they are.
            for (HudManager.Entry e : HudManager.enabledEntries(owner)) {
                HudTransform t = e.transform();
                // The snapshot is keyed by id, which is unique per owner, so each element has
                // exactly one entry.
                snapshot.put(e.element().id(), new float[]{t.getX(), t.getY(), t.getScale()});
            }
        }
        // Save & close at top-right, Cancel just right of it.
        int by = 6, bh = 18, bw = 92;
        // Save starts at width - 194 and Cancel at width - 98, with 4px between them. For example,
        // width 480 gives 286-378 and 382-474.
        addRenderableWidget(Button.builder(Component.literal("Save & Close"), b -> saveAndClose())
                .bounds(width - bw * 2 - 10, by, bw, bh).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> cancel())
                .bounds(width - bw - 6, by, bw, bh).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // keyPressed() gets no pointer position, so Reset uses the position from the last frame.
        lastMouseX = mouseX;
        lastMouseY = mouseY;

        // Dim everything behind the editor.
        ctx.fill(0, 0, width, height, SCREEN_DIM);

        // This list drives the outlines. renderAll fetches its own list, and both follow the same
        // order.
        List<HudManager.Entry> entries = HudManager.enabledEntries(owner);

        // Draw the HUD elements (positions/scales applied) in preview mode.
        HudManager.renderAll(owner, ctx, true);

        // The dragged element stays highlighted even when the pointer has slid off it.
        HudManager.Entry hot = dragging != null ? dragging : entryAt(mouseX, mouseY);
        for (HudManager.Entry e : entries) {
            HudTransform t = e.transform();
            int w = e.element().width();
            int h = e.element().height();
            // Each edge is rounded from the unrounded float sum. For example, x 6, w 150 and scale
            // 1.1 give x1 = round(171) = 171.
            int x0 = Math.round(t.screenX()), y0 = Math.round(t.screenY());
            int x1 = Math.round(t.screenX() + t.screenWidth(w));
            int y1 = Math.round(t.screenY() + t.screenHeight(h));
            boolean isHot = (e == hot);
            drawBorder(ctx, x0, y0, x1, y1, isHot ? OUTLINE_HOT : OUTLINE);
            if (isHot) {
                // For example, "Demo Stats  (110%)".
                String label = e.element().displayName() + "  (" + Math.round(t.getScale() * 100f) + "%)";
                int lw = font.width(label);
                int ly = y0 - font.lineHeight - 2;
                // The label normally sits above the element. It moves just below it when it would
                // start above y = 1.
                if (ly < 1) ly = y1 + 2;                            // keep it on-screen near the top edge
                ctx.fill(x0, ly - 1, x0 + lw + 4, ly + font.lineHeight, LABEL_BG);
                ctx.text(font, label, x0 + 2, ly, LABEL_FG, false);
            }
        }

        drawHints(ctx, font, entries.isEmpty());
        // super runs last, so the buttons draw over the elements and their outlines.
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    /** Always-visible controls + a fallback message when nothing is enabled to edit. */
    private void drawHints(GuiGraphicsExtractor ctx, Font font, boolean empty) {
        String line = empty
                ? "No HUD elements are enabled — enable some in the mod's config, then reopen this editor."
                : "Drag to move  ·  Scroll to resize  ·  Backspace to reset  ·  Esc / Save saves  ·  Cancel discards";
        int lw = font.width(line);
        // A line wider than the screen gets a negative x and is clipped on both sides.
        int x = (width - lw) / 2;
        int y = height - font.lineHeight - 6;
        ctx.fill(x - 4, y - 4, x + lw + 4, y + font.lineHeight + 2, LABEL_BG);
        ctx.text(font, line, x, y, HINT_FG, false);
    }

    /** 1px rectangle outline via four {@code fill} calls. */
    private static void drawBorder(GuiGraphicsExtractor ctx, int x0, int y0, int x1, int y1, int color) {
        // An element with zero or negative on-screen size gets no outline.
        if (x1 <= x0 || y1 <= y0) return;
        ctx.fill(x0, y0, x1, y0 + 1, color);          // top
        ctx.fill(x0, y1 - 1, x1, y1, color);          // bottom
        ctx.fill(x0, y0, x0 + 1, y1, color);          // left
        ctx.fill(x1 - 1, y0, x1, y1, color);          // right
    }

    /**
     * Topmost enabled element whose screen-space rect contains the point, or {@code null}.
     * Later-registered elements are drawn on top, so they are checked first.
     */
    private HudManager.Entry entryAt(double mx, double my) {
        List<HudManager.Entry> entries = HudManager.enabledEntries(owner);
        // Entries are walked in reverse of draw order, so the element drawn on top wins where
        // elements overlap.
        for (int i = entries.size() - 1; i >= 0; i--) {
            HudManager.Entry e = entries.get(i);
            if (e.transform().contains(mx, my, e.element().width(), e.element().height())) {
                return e;
            }
        }
        return null;
    }

    /**
     * Let vanilla dispatch first so the Save & Close / Cancel widgets keep working, then — if no
     * widget consumed it — a left press on an element grabs it for dragging.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the press first, so a button lying over an element still works.
        if (super.mouseClicked(event, doubleClick)) return true;
        if (event.button() == 0) {
            HudManager.Entry e = entryAt(event.x(), event.y());
            if (e != null) {
                dragging = e;
                dragOffsetX = event.x() - e.transform().screenX();
                dragOffsetY = event.y() - e.transform().screenY();
                return true;
            }
        }
        // Non-left presses that miss every widget are reported as unhandled.
        return false;
    }

    /**
     * Backspace resets the hovered (or actively dragged) element's transform via the element's
     * own {@link HudElement#resetTransform}. Only acts when an element is under the cursor or
     * being dragged.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 259 /* GLFW.GLFW_KEY_BACKSPACE */) {
            HudManager.Entry e = dragging != null ? dragging : entryAt(lastMouseX, lastMouseY);
            if (e != null) {
                // With the default resetTransform() nothing moves, but the key is still consumed.
                e.element().resetTransform(e.transform());
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (dragging != null) {
            float nx = (float) (event.x() - dragOffsetX);
            float ny = (float) (event.y() - dragOffsetY);
            HudTransform t = dragging.transform();
            // Keep at least a bit of the element on-screen so it can't be dragged fully out of reach.
            int w = Math.round(t.screenWidth(dragging.element().width()));
            int h = Math.round(t.screenHeight(dragging.element().height()));
            nx = clamp(nx, -w + 8, width - 8);
            ny = clamp(ny, -h + 8, height - 8);
            t.moveTo(nx, ny);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Only a left release ends the drag. Other buttons pass through.
        if (dragging != null && event.button() == 0) {
            dragging = null;
            return true;
        }
        return super.mouseReleased(event);
    }

    /**
     * Scroll resizes the hovered (or actively dragged) element about its top-left anchor. Only
     * acts when an element is under the cursor or being dragged. Bounds are enforced by
     * {@link HudTransform#addScale(float)}.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        HudManager.Entry e = dragging != null ? dragging : entryAt(mouseX, mouseY);
        // A horizontal-only scroll (scrollY 0) is left to super.
        if (e != null && scrollY != 0) {
            // Scrolling up (positive scrollY) grows the element. A multi-notch scroll applies its
            // whole delta at once.
            e.transform().addScale((float) (scrollY * SCROLL_STEP));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /** Save & close keeps every moved/scaled element as it stands. */
    private void saveAndClose() {
        discarding = false;
        onClose();
    }

    /** Cancel reverts every element to its position/scale when the editor opened, then closes. */
    private void cancel() {
        // Transforms are restored before onClose(), so the layout is already reverted when the
        // screen closes.
        for (HudManager.Entry e : HudManager.enabledEntries(owner)) {
            float[] s = snapshot.get(e.element().id());
            if (s != null) {
                e.transform().moveTo(s[0], s[1]);
                e.transform().setScale(s[2]);
            }
        }
        discarding = true;
        onClose();
    }

    @Override
    public void onClose() {
        // Save & Close and Escape both arrive here with discarding false.
        if (!discarding) HudManager.fireSave(owner);   // commit current layout before tearing down
        super.onClose();
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
