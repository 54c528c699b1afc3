package com.cyrinix.config;

import com.cyrinix.config.editor.Editor;
import com.cyrinix.config.model.ConfigAccordionNode;
import com.cyrinix.config.model.ConfigCategoryNode;
import com.cyrinix.config.model.ConfigElement;
import com.cyrinix.config.model.ConfigOptionNode;
import com.cyrinix.config.model.ConfigSubCategory;
import com.cyrinix.config.theme.ConfigTheme;
import com.cyrinix.config.theme.Surface;
import com.cyrinix.config.theme.ThemeRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Config screen with a category sidebar, a search bar and scrollable option rows. On close it
 * saves and runs the onChange hooks of options whose value differs from the value at open.
 */
public final class PlayerConfigScreen extends Screen {

    private static final int SIDEBAR_W = 118;
    private static final int PAD = 8;
    /** Content top edge; the search bar sits just under the sidebar title. */
    private static final int TOP = 30;
    private static final int CAT_H = 20;
    private static final int ROW_H = 28;
    private static final int INDENT = 12;
    private static final int SEARCH_H = 15;
    /** Rows start here — just under the search bar. */
    private static final int ROWS_TOP = TOP + SEARCH_H + 7;
    /** Left edge of the content labels, right of the sidebar. */
    private static final int CONTENT_X = SIDEBAR_W + PAD;

    private final Object root;
    private List<ConfigCategoryNode> categories;
    private final Runnable onSave;
    private final Screen parent;
    private ConfigTheme theme;
    /** When non-null, the open screen re-resolves its colours each frame (live preview). */
    private final Supplier<ConfigTheme> themeSupplier;

    // Sidebar selection: category index and subcategory index (-1 for the category itself).
    private int selCat;
    private int selSub = -1;
    /**
     * Pixel offset of the content rows, kept within 0..maxScroll by mouseScrolled.
     */
    private int scroll;
    private boolean[] catCollapsed;

    // Search
    private String query = "";
    private boolean searchFocused;

    // Input: the editor capturing the current drag and the one holding keyboard focus, with their frames.
    private Editor dragging;
    private int dX, dY, dW, dH;
    private Editor focused;
    private int fX, fY, fW, fH;

    private final Map<ConfigOptionNode, Object> openSnapshot = new HashMap<>();

    public PlayerConfigScreen(String title, Object root, Runnable onSave, Screen parent, String initialQuery, ConfigTheme theme) {
        this(title, root, onSave, parent, initialQuery, theme, null);
    }

    /**
     * @param themeSupplier used to re-resolve the active {@link ConfigTheme} every frame. When null
     *     the {@code theme} parameter is used as a static snapshot.
     */
    public PlayerConfigScreen(String title, Object root, Runnable onSave, Screen parent, String initialQuery, ConfigTheme theme, Supplier<ConfigTheme> themeSupplier) {
        super(Component.literal(title));
        this.root = root;
        // Never null.
        this.onSave = onSave != null ? onSave : () -> {};
        this.parent = parent;
        this.themeSupplier = themeSupplier;
        ConfigTheme initial = themeSupplier != null ? themeSupplier.get() : theme;
        this.theme = initial != null ? initial : new ConfigTheme();
        this.query = initialQuery == null ? "" : initialQuery;
        rebuild();
        // Only options with an onChange hook are captured, and only once at open. Hidden options
        // are included too, because allOptions() does not filter on visibility.
        for (ConfigOptionNode o : allOptions()) {
            if (o.onChange() != null) openSnapshot.put(o, o.currentValue().get());
        }
        ensureSelectedVisible();
    }

    private void rebuild() {
        // List edits inside the model call onListChanged, which saves and then rebuilds this
        // screen.
        categories = ConfigProcessor.process(root, this::onListChanged);
        // Collapse state is kept by category index across rebuilds. It resets to all collapsed
        // only when the number of categories changes.
        if (catCollapsed == null || catCollapsed.length != categories.size()) {
            catCollapsed = new boolean[categories.size()];
            Arrays.fill(catCollapsed, true);
        }
        ensureSelectedVisible();
    }

    /** List change hook: persist at once and re-process so the rows reflect the new list. */
    private void onListChanged() {
        onSave.run();
        rebuild();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // ---- model helpers ----

    private List<int[]> navEntries() {
        List<int[]> out = new ArrayList<>();
        // The query is lower-cased with Locale.ROOT, so the result does not depend on the default
        // locale. The match itself is a plain contains() on searchText().
        String q = query.toLowerCase(Locale.ROOT);
        for (int c = 0; c < categories.size(); c++) {
            ConfigCategoryNode cat = categories.get(c);
            if (query.isEmpty()) {
                out.add(new int[]{c, -1});
                if (subsShown(c)) for (int s = 0; s < cat.subcategories().size(); s++) out.add(new int[]{c, s});
            } else if (categoryHasMatch(cat, q)) {
                out.add(new int[]{c, -1});
            }
        }
        return out;
    }

    private boolean categoryHasMatch(ConfigCategoryNode cat, String q) {
        if (anyMatch(cat.elements(), q)) return true;
        for (ConfigSubCategory sub : cat.subcategories()) if (anyMatch(sub.elements(), q)) return true;
        return false;
    }

    private boolean anyMatch(List<ConfigElement> elements, String q) {
        for (ConfigElement el : elements) {
            if (el instanceof ConfigOptionNode o) {
                if (o.isVisible() && o.searchText().contains(q)) return true;
            } else if (el instanceof ConfigAccordionNode acc && anyMatch(acc.children(), q)) return true;
        }
        return false;
    }

    private boolean subsShown(int c) {
        // The selected category always lists its subcategories, even when collapsed. Its selected
        // subcategory therefore never drops out of the sidebar.
        return !catCollapsed[c] || c == selCat;
    }

    /**
     * When the selection is missing from the sidebar, it moves to the first entry. If a search
     * matches nothing, the old selection is kept.
     */
    private void ensureSelectedVisible() {
        List<int[]> nav = navEntries();
        for (int[] e : nav) if (e[0] == selCat && e[1] == selSub) return;
        if (!nav.isEmpty()) {
            selCat = nav.get(0)[0];
            selSub = nav.get(0)[1];
        }
    }

    private List<ConfigElement> currentElements() {
        if (categories.isEmpty()) return List.of();
        // Math.min keeps selCat in range if a rebuild returned fewer categories. The empty case
        // returns early above.
        ConfigCategoryNode cat = categories.get(Math.min(selCat, categories.size() - 1));
        // A subcategory index that is out of range falls back to the category's own elements.
        if (selSub >= 0 && selSub < cat.subcategories().size()) return cat.subcategories().get(selSub).elements();
        return cat.elements();
    }

    /** A flattened content row: an accordion header or an option, with its indent depth. */
    private record Row(ConfigElement element, int depth) {}

    /**
     * A laid-out row with its full-content y and variable height, derived from the same
     * {@link #visibleRows()} as the draw and hit-testing paths so they stay in lockstep. Rows are
     * {@link #ROW_H} tall unless an option carries a description that wraps, in which case the row grows to fit it.
     */
    private record RowBox(ConfigElement element, int depth, int y, int h) {}

    /** The description wrap width for a row — from its label indent to just left of the editor column. */
    private int descWidth(int labelX, int editorWidth) {
        int gap = editorWidth > 0 ? 8 : 0;
        // Example: width 400, depth 0 (labelX 126), editor width 60 gives 400 - 8 - 60 - 8 - 126 =
        // 198 px. An editor of width 0 also drops the 8 px gap.
        return width - PAD - editorWidth - gap - labelX;
    }

    /** Height of a row: {@link #ROW_H} normally, grown to fit a wrapped description under an option's label. */
    private int rowHeight(ConfigElement el, int depth) {
        if (el instanceof ConfigOptionNode o && !o.desc().isEmpty()) {
            int labelX = CONTENT_X + depth * INDENT;
            int dh = ThemeRenderer.wrappedHeight(font, o.desc(), descWidth(labelX, o.editor().width()));
            // Only the lines beyond the first add height, so a one-line desc keeps the ROW_H row.
            return ROW_H + Math.max(0, dh - font.lineHeight);
        }
        return ROW_H;
    }

    /** Variable-height layout — the row frames, hit-testing and scroll limit all derive from this. */
    private List<RowBox> layoutRows() {
        List<Row> rows = visibleRows();
        List<RowBox> out = new ArrayList<>(rows.size());
        // ROWS_TOP = 30 + 15 + 7 = 52. The y values are in full-content space, and scroll is
        // subtracted only when drawing or hit-testing.
        int y = ROWS_TOP;
        for (Row r : rows) {
            int h = rowHeight(r.element(), r.depth());
            out.add(new RowBox(r.element(), r.depth(), y, h));
            y += h;
        }
        return out;
    }

    /** Total scrollable content height of the visible rows (0 when none). */
    private int contentHeight() {
        List<RowBox> l = layoutRows();
        // Example: the last row at y 108 with height 46 gives 108 + 46 - 52 = 102 px of content.
        return l.isEmpty() ? 0 : l.getLast().y() + l.getLast().h() - ROWS_TOP;
    }

    /**
     * The visible content rows, flattened depth-first: a category's direct options, then each nested {@link
     * ConfigAccordionNode} (header at the current depth, its children indented below while expanded). Containers
     * are suppressed from search — only matching OPTIONS are shown, as a flat list.
     */
    private List<Row> visibleRows() {
        List<Row> rows = new ArrayList<>();
        if (categories.isEmpty()) return rows;
        // Without a query, only the selected category or subcategory is shown. With a query, the
        // selected category and all its subcategories are searched and selSub is ignored.
        if (query.isEmpty()) {
            collect(currentElements(), 0, rows);
        } else {
            ConfigCategoryNode cat = categories.get(Math.min(selCat, categories.size() - 1));
            String q = query.toLowerCase(Locale.ROOT);
            // Matches are flattened to depth 0 and accordion headers are dropped, whether or not
            // the accordion is expanded.
            collectMatches(cat.elements(), q, rows);
            for (ConfigSubCategory sub : cat.subcategories()) collectMatches(sub.elements(), q, rows);
        }
        return rows;
    }

    private void collect(List<ConfigElement> elements, int depth, List<Row> out) {
        for (ConfigElement el : elements) {
            if (el instanceof ConfigOptionNode o) {
                if (o.isVisible()) out.add(new Row(o, depth));
            } else if (el instanceof ConfigAccordionNode acc && hasVisibleDescendant(acc)) {
                out.add(new Row(acc, depth));
                if (acc.expanded()) collect(acc.children(), depth + 1, out);
            }
        }
    }

    private void collectMatches(List<ConfigElement> elements, String q, List<Row> out) {
        for (ConfigElement el : elements) {
            if (el instanceof ConfigOptionNode o) {
                if (o.isVisible() && o.searchText().contains(q)) out.add(new Row(o, 0));
            } else if (el instanceof ConfigAccordionNode acc) collectMatches(acc.children(), q, out);
        }
    }

    /** True if a visible option lives at or under this accordion, so an accordion with only hidden options is not shown. */
    private static boolean hasVisibleDescendant(ConfigAccordionNode acc) {
        for (ConfigElement el : acc.children()) {
            if (el instanceof ConfigOptionNode o && o.isVisible()) return true;
            if (el instanceof ConfigAccordionNode a && hasVisibleDescendant(a)) return true;
        }
        return false;
    }

    private List<ConfigOptionNode> allOptions() {
        List<ConfigOptionNode> out = new ArrayList<>();
        for (ConfigCategoryNode cat : categories) {
            collectOptions(cat.elements(), out);
            for (ConfigSubCategory sub : cat.subcategories()) collectOptions(sub.elements(), out);
        }
        return out;
    }

    /** Depth-first: a container's children are collected so onChange hooks also cover options nested inside an accordion. */
    private static void collectOptions(List<ConfigElement> elements, List<ConfigOptionNode> out) {
        for (ConfigElement el : elements) {
            if (el instanceof ConfigOptionNode o) out.add(o);
            else if (el instanceof ConfigAccordionNode acc) collectOptions(acc.children(), out);
        }
    }

    // ---- rendering ----

    /** Paint a themed rect — a tiled {@link Surface} texture, or a flat fill — via the shared {@link ThemeRenderer}. */
    private void surface(GuiGraphicsExtractor ctx, Surface s, int colour, int x, int y, int w, int h) {
        ThemeRenderer.surface(ctx, s, colour, x, y, w, h);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float partialTick) {
        // Live preview: re-resolve the theme each frame so external theme changes repaint here immediately.
        if (themeSupplier != null) {
            ConfigTheme s = themeSupplier.get();
            if (s != null) theme = s;
        }
        // Expose this theme while painting so nested widgets read the live theme.
        ConfigTheme.setActive(theme);

        surface(ctx, theme.background, theme.screenBg, 0, 0, width, height);
        // The content scrim is only drawn when it has any alpha.
        if ((theme.contentScrim >>> 24) != 0) {
            ctx.fill(SIDEBAR_W + 1, 0, width, height, theme.contentScrim);
        }
        surface(ctx, theme.sidebar, theme.sidebarBg, 0, 0, SIDEBAR_W, height);
        ctx.fill(SIDEBAR_W, 0, SIDEBAR_W + 1, height, theme.divider);

        ThemeRenderer.text(ctx, font, getTitle().getString(), PAD, 10, theme.titleFg);

        // Flat sidebar tree.
        List<int[]> nav = navEntries();
        for (int p = 0; p < nav.size(); p++) {
            int c = nav.get(p)[0];
            int s = nav.get(p)[1];
            // Sidebar rows are CAT_H apart from TOP by list position. mouseClicked uses the same
            // formula, so the two must change together.
            int y = TOP + p * CAT_H;
            boolean sel = (c == selCat && s == selSub);
            boolean hot = !sel && inRect(mouseX, mouseY, 0, y, SIDEBAR_W, CAT_H);
            if (sel) surface(ctx, theme.selection, theme.catSelected, 0, y, SIDEBAR_W, CAT_H);
            else if (hot) ctx.fill(0, y, SIDEBAR_W, y + CAT_H, theme.catHover);

            String label;
            int labelX;
            int color;
            if (s == -1) {
                label = categories.get(c).name();
                labelX = PAD;
                int cc = categories.get(c).color();
                // A category colour of 0 means "use the theme default", so a fully transparent
                // black cannot be chosen.
                color = (cc != 0) ? cc : theme.catFg;
                if (!categories.get(c).subcategories().isEmpty() && query.isEmpty()) {
                    ThemeRenderer.text(ctx, font, subsShown(c) ? "v" : ">", 3, y + (CAT_H - font.lineHeight) / 2, theme.chevronFg);
                    // 2 + 1 + 12 = 15 px leaves room for the chevron drawn at x 3.
                    labelX = 2 + 1 + 12;
                }
            } else {
                label = categories.get(c).subcategories().get(s).name();
                labelX = PAD + 12;
                color = theme.subFg;
            }
            ThemeRenderer.text(ctx, font, label, labelX, y + (CAT_H - font.lineHeight) / 2, sel ? theme.labelFg : color);
        }

        // Search bar at the top of the content area.
        int sx0 = CONTENT_X, sw = width - sx0 - PAD;
        surface(ctx, theme.inputBox, searchFocused ? theme.boxFocus : theme.boxBg, sx0, TOP, sw, SEARCH_H);
        if (searchFocused) drawBorder(ctx, sx0 - 1, TOP - 1, sx0 + sw + 1, TOP + SEARCH_H + 1, theme.border);
        boolean placeholder = query.isEmpty() && !searchFocused;
        ThemeRenderer.text(ctx, font, placeholder ? "Search…" : query, sx0 + 4, TOP + (SEARCH_H - font.lineHeight) / 2 + 1, placeholder ? theme.descFg : theme.labelFg);
        if (searchFocused) {
            // The caret is always drawn at the end of the query, since edits only append or remove
            // the last char.
            int cx = sx0 + 4 + ThemeRenderer.width(font, query);
            ctx.fill(cx, TOP + 2, cx + 1, TOP + SEARCH_H - 2, theme.labelFg);
        }

        // Visible rows — variable height (a wrapped description grows its row). Rows draw in full-content
        // space minus `scroll`; drawing is culled to the visible band. Geometry comes from layoutRows().
        for (RowBox rb : layoutRows()) {
            int y = rb.y() - scroll;
            // A row is skipped only when it lies wholly above ROWS_TOP - 2 or starts below the
            // screen. Partly visible rows are still drawn.
            if (y + rb.h() < ROWS_TOP - 2 || y > height) continue;      // off-band — not drawn
            int labelX = CONTENT_X + rb.depth() * INDENT;
            boolean hot = inRect(mouseX, mouseY, SIDEBAR_W + 1, y, width - SIDEBAR_W, rb.h());
            if (rb.element() instanceof ConfigAccordionNode acc) {
                // Accordion rows are always ROW_H tall, because rowHeight() grows only option rows
                // with a description.
                surface(ctx, theme.accordionHeader, hot ? theme.catHover : theme.accBg, SIDEBAR_W + 1, y + 2, width - PAD - (SIDEBAR_W + 1), ROW_H - 4);
                ThemeRenderer.text(ctx, font, acc.expanded() ? "v" : ">", labelX, y + (ROW_H - font.lineHeight) / 2, theme.chevronFg);
                ThemeRenderer.text(ctx, font, acc.name(), labelX + 10, y + (ROW_H - font.lineHeight) / 2, theme.accFg);
            } else if (rb.element() instanceof ConfigOptionNode o) {
                if (hot) surface(ctx, theme.rowHoverTex, theme.rowHover, SIDEBAR_W + 1, y, width - SIDEBAR_W - 1, rb.h());
                ThemeRenderer.richText(ctx, font, o.name(), labelX, y + 4, theme.labelFg);
                int ew = o.editor().width();
                int ex = width - PAD - ew;
                // The editor always gets a ROW_H frame at the top of the row, never rb.h().
                // mouseClicked passes the same frame, so hits line up with what is drawn.
                o.editor().render(ctx, font, ex, y, ew, ROW_H, mouseX, mouseY);
                // The description wraps under the label.
                if (!o.desc().isEmpty())
                    ThemeRenderer.wrappedText(ctx, font, o.desc(), labelX, y + 4 + font.lineHeight + 1, descWidth(labelX, ew), theme.descFg);
                // Bottom separator line.
                ctx.fill(labelX, y + rb.h() - 1, width - PAD, y + rb.h(), theme.rowLine);
            }
        }

        // Child widgets are drawn last, on top of the rows.
        super.extractRenderState(ctx, mouseX, mouseY, partialTick);
    }

    private static void drawBorder(GuiGraphicsExtractor ctx, int x0, int y0, int x1, int y1, int c) {
        ctx.fill(x0, y0, x1, y0 + 1, c);
        ctx.fill(x0, y1 - 1, x1, y1, c);
        ctx.fill(x0, y0, x0 + 1, y1, c);
        ctx.fill(x1 - 1, y0, x1, y1, c);
    }

    // ---- input ----

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Every click first clears keyboard focus, any drag and search focus. A click on the same
        // editor then re-focuses it below.
        dropFocus();
        dragging = null;
        searchFocused = false;
        // Let child widgets capture the click first.
        if (super.mouseClicked(event, doubleClick)) return true;
        double mx = event.x(), my = event.y();
        int sx0 = CONTENT_X, sw = width - sx0 - PAD;

        if (inRect(mx, my, sx0, TOP, sw, SEARCH_H)) {
            searchFocused = true;
            return true;
        }

        // Clicks in the sidebar are handled or rejected here and never reach the content rows.
        if (mx < SIDEBAR_W) {
            List<int[]> nav = navEntries();
            for (int p = 0; p < nav.size(); p++) {
                int y = TOP + p * CAT_H;
                if (!inRect(mx, my, 0, y, SIDEBAR_W, CAT_H)) continue;
                int c = nav.get(p)[0];
                int s = nav.get(p)[1];
                boolean hasSubs = !categories.get(c).subcategories().isEmpty();
                // The chevron click zone is x < 16. It matches the chevron drawn at x 3 with the
                // label pushed to 15, and it exists only while no query is set.
                if (s == -1 && hasSubs && query.isEmpty() && mx < 16) {
                    catCollapsed[c] = !catCollapsed[c]; // expand/collapse sub-tree (accordion)
                    ensureSelectedVisible();
                } else {
                    selCat = c;
                    selSub = s;
                    // Scroll resets because the new selection has a different row list.
                    scroll = 0;
                }
                return true;
            }
            return false;
        }

        // Option rows — frames/hit from layoutRows() (variable height, matches the draw).
        for (RowBox rb : layoutRows()) {
            int y = rb.y() - scroll;
            if (!inRect(mx, my, SIDEBAR_W + 1, y, width - SIDEBAR_W, rb.h())) continue;
            if (rb.element() instanceof ConfigAccordionNode acc) {
                acc.toggle();
                // Collapsing shortens the content, so the scroll is kept within the new maximum.
                scroll = clamp(scroll, 0, Math.max(0, contentHeight() - (height - ROWS_TOP - PAD)));
                return true;
            }
            if (rb.element() instanceof ConfigOptionNode o) {
                Editor ed = o.editor();
                int ew = ed.width();
                int ex = width - PAD - ew;
                // Hit-testing uses the scrolled y. The frame is stored for the drag and is not
                // updated if the content scrolls while the button is held.
                if (ed.mouseClicked(mx, my, ex, y, ew, ROW_H, event.button())) {
                    dragging = ed;
                    dX = ex;
                    dY = y;
                    dW = ew;
                    dH = ROW_H;
                    // Only editors that grab input take keyboard focus. Others get just the drag.
                    if (ed.grabsInput()) {
                        focused = ed;
                        fX = ex;
                        fY = y;
                        fW = ew;
                        fH = ROW_H;
                        ed.setFocused(true);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (dragging != null && dragging.mouseDragged(event.x(), event.y(), dX, dY, dW, dH)) return true;
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // A release always ends the drag and is consumed, wherever the pointer is.
        if (dragging != null) {
            dragging.mouseReleased();
            dragging = null;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (searchFocused) {
            if (event.key() == 259) { // backspace
                if (!query.isEmpty()) query = query.substring(0, query.length() - 1);
                // Any edit to the query changes the rows and sidebar, so scroll resets and the
                // selection is re-checked.
                scroll = 0;
                ensureSelectedVisible();
                return true;
            }
            // Enter is swallowed while the search bar has focus, so it reaches neither an editor
            // nor the parent screen.
            if (event.key() == 257 || event.key() == 335) { // enter
                return true;
            }
        }
        if (focused != null && focused.keyPressed(event.key(), event.scancode(), event.modifiers())) return true;
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        String s = event.codepointAsString();
        if (searchFocused) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Control characters below 32 and DEL (127) are dropped.
                if (c >= 32 && c != 127) query = query + c;
            }
            scroll = 0;
            ensureSelectedVisible();
            return true;
        }
        if (focused != null) {
            boolean consumed = false;
            for (int i = 0; i < s.length(); i++) {
                // Each char of the code point is offered to the editor. The event counts as
                // consumed if any char is accepted.
                if (focused.charTyped(s.charAt(i))) consumed = true;
            }
            if (consumed) return true;
        }
        return super.charTyped(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseX >= SIDEBAR_W) {
            int contentH = contentHeight();
            // The visible band is height - ROWS_TOP - PAD. Example: height 240 gives 180, so 300
            // px of content allows scroll 0..120.
            int maxScroll = Math.max(0, contentH - (height - ROWS_TOP - PAD));
            // One wheel notch moves ROW_H (28) px, and wheel up (positive scrollY) moves toward
            // the top. The int cast truncates fractional steps toward zero.
            scroll = clamp((int) (scroll - scrollY * ROW_H), 0, maxScroll);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void onClose() {
        // Focus is dropped before saving. Hooks run after the save, then the parent screen is
        // shown again.
        dropFocus();
        onSave.run();
        fireChangeHooks();
        Minecraft.getInstance().gui.setScreen(parent);
    }

    private void fireChangeHooks() {
        for (ConfigOptionNode o : allOptions()) {
            if (o.onChange() == null) continue;
            // Options absent from the snapshot read as null here, so an option that has a hook but
            // was not captured at open still fires when its current value is non-null.
            if (!Objects.equals(openSnapshot.get(o), o.currentValue().get())) o.onChange().run();
        }
    }

    private void dropFocus() {
        if (focused != null) {
            focused.setFocused(false);
            focused = null;
        }
    }

    // ---- utils ----

    private static boolean inRect(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: the right and bottom edges are outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
