/*
 * Checks how ConfigProcessor.process turns annotated fields into categories, subcategories,
 * accordions and option editors. It also checks how the screen from PlayerConfig.open reacts to
 * clicks, typing and closing. The screen is driven through ConfigScreenTest's click and frame
 * helpers, with the frame read as text cells joined by '|'. A save callback counter shows when
 * changes are persisted.
 */
package com.cyrinix;

import static com.cyrinix.ConfigScreenTest.click;
import static com.cyrinix.ConfigScreenTest.frame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinix.config.ConfigProcessor;
import com.cyrinix.config.PlayerConfig;
import com.cyrinix.config.annotations.ConfigAccordion;
import com.cyrinix.config.annotations.ConfigCategory;
import com.cyrinix.config.annotations.ConfigLayout;
import com.cyrinix.config.annotations.ConfigList;
import com.cyrinix.config.annotations.ConfigMapToggles;
import com.cyrinix.config.annotations.ConfigOption;
import com.cyrinix.config.annotations.InfoText;
import com.cyrinix.config.annotations.KeyBind;
import com.cyrinix.config.annotations.OnChange;
import com.cyrinix.config.annotations.SearchTags;
import com.cyrinix.config.annotations.ShowIf;
import com.cyrinix.config.annotations.SinceVersion;
import com.cyrinix.config.annotations.Slider;
import com.cyrinix.config.annotations.TextField;
import com.cyrinix.config.annotations.Toggle;
import com.cyrinix.config.model.ConfigAccordionNode;
import com.cyrinix.config.model.ConfigCategoryNode;
import com.cyrinix.config.model.ConfigElement;
import com.cyrinix.config.model.ConfigOptionNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** How ConfigProcessor builds the tree from the annotations, and the rules PlayerConfigScreen applies to it. */
class ConfigProcessorTest {

    /**
     * Layout categories come first in their listed order, B before A. Empty has no options and is
     * left out, and field-only categories (N, C) follow in field order.
     */
    @ConfigLayout({@ConfigLayout.Category(name = "B"), @ConfigLayout.Category(name = "A", desc = "a", color = 0xFF00FF00),
            @ConfigLayout.Category(name = "Empty")})
    static final class Tree {
        // Carries both @Toggle and @Slider; the expected tree shows a Boolean editor.
        @ConfigOption(name = "a1", category = "A") @Toggle @Slider(min = 0, max = 1, step = 1) boolean a1;
        // Options in a @ConfigCategory field land in N even though n1 names category X, and its
        // subcategory Y is not shown.
        @ConfigCategory(name = "N") Nested nested = new Nested();
        // Group G becomes an accordion in subcategory S, placed where its first member c1 is
        // declared, ahead of c2.
        @ConfigOption(name = "c1", category = "C", subcategory = "S", group = "G") @TextField String c1;
        @ConfigOption(name = "c2", category = "C", subcategory = "S") @TextField String c2;
        @ConfigOption(name = "c3", category = "C", subcategory = "S", group = "G") @KeyBind int c3;
        @ConfigOption(name = "c0", category = "C") @InfoText String c0;
        @ConfigOption(name = "b1", category = "B") @KeyBind int b1;
        // The single key "shop_title" shows up as an option titled "Shop Title" with a MapToggle
        // editor.
        @ConfigMapToggles(category = "B") Map<String, Boolean> flags = new LinkedHashMap<>(Map.of("shop_title", true));
        // visibleWhen names never(), which returns false, so this category is left out of the
        // tree.
        @ConfigCategory(name = "Hidden", visibleWhen = "never") Nested hidden = new Nested();
        // stray names no category and does not appear anywhere in the tree.
        @ConfigOption(name = "stray") @Toggle boolean stray;
        boolean never() { return false; }
    }

    static final class Nested {
        @ConfigOption(name = "n1", category = "X", subcategory = "Y") @Toggle boolean n1;
        /**
         * expanded = false makes the accordion closed, which describe prints in square brackets.
         */
        @ConfigAccordion(expanded = false) Inner inner = new Inner();
    }

    static final class Inner {
        @ConfigOption(name = "i1") @Toggle boolean i1;
    }

    static final class Rules {
        final List<String> fired = new ArrayList<>();
        @ConfigOption(name = "Master", category = "R") @Toggle @OnChange("master") boolean master = true;
        @ConfigOption(name = "Extra", category = "R") @Toggle @ShowIf("master") @OnChange("extra") boolean extra;
        @ConfigOption(name = "Other", category = "R", desc = "Found by its tags and version, long enough to wrap")
        @Toggle @OnChange("other") @SearchTags("zeta") @SinceVersion("1.4") boolean other;
        @ConfigOption(name = "After", category = "R") @Toggle boolean after;
        @ConfigOption(name = "Deep", category = "L", subcategory = "Sub") @Toggle boolean deep;
        /**
         * Rows are shown by each item's name, such as "first", and a row added later is labelled
         * "Rule" plus its number.
         */
        @ConfigList(category = "L", itemLabel = "Rule") List<Item> items = new ArrayList<>(List.of(new Item("first")));
        void master() { fired.add("master"); }
        void extra() { fired.add("extra"); }
        void other() { fired.add("other"); }
    }

    public static final class Item {
        @ConfigOption(name = "Name") @TextField String name;
        public Item() {}
        Item(String name) { this.name = name; }
    }

    /** Options as name:editor, accordions as name{...} when open and name[...] when closed. */
    private static String describe(List<ConfigElement> elements) {
        StringBuilder sb = new StringBuilder();
        for (ConfigElement e : elements) {
            // The printed editor is its class name with "Editor" removed, which is how the
            // expected tree names Boolean, Text, Keybind and the rest.
            if (e instanceof ConfigOptionNode o) sb.append(' ').append(o.name()).append(':')
                    .append(o.editor().getClass().getSimpleName().replace("Editor", ""));
            else if (e instanceof ConfigAccordionNode a) sb.append(' ').append(a.name())
                    .append(a.expanded() ? "{" : "[").append(describe(a.children())).append(a.expanded() ? " }" : " ]");
        }
        return sb.toString();
    }

    @Test
    void treeFollowsPrecedenceCategoriesAndLayout() {
        TestGame.boot();
        List<ConfigCategoryNode> cats = ConfigProcessor.process(new Tree());
        StringBuilder sb = new StringBuilder();
        for (ConfigCategoryNode c : cats) {
            sb.append(c.name()).append(':').append(describe(c.elements()));
            c.subcategories().forEach(s -> sb.append(" /").append(s.name()).append(':').append(describe(s.elements())));
            sb.append('\n');
        }
        assertEquals("""
                B: b1:Keybind Shop Title:MapToggle
                A: a1:Boolean
                N: n1:Boolean inner[ i1:Boolean ]
                C: c0:InfoText /S: G{ c1:Text c3:Keybind } c2:Text
                """, sb.toString());
        // cats.get(1) is A, whose desc and color come only from its @ConfigLayout entry.
        assertEquals("a", cats.get(1).desc());
        assertEquals(0xFF00FF00, cats.get(1).color());
    }

    @Test
    void showIfIsLiveSearchFindsTagsAndOnChangeRunsOnCloseForChangedOnly() {
        TestGame.rejoin();
        Rules r = new Rules();
        int[] saves = {0};
        PlayerConfig.open("Rules", r, () -> saves[0]++);
        click(396, 66);  // Master off: Extra hides
        // Clicks hit rows by screen position, so hiding Extra moves the rows below it up. Other's
        // description wraps onto two lines, which is why After sits lower.
        assertTrue(frame().contains("Master|OFF|Other|OFF|Found by"), frame());
        click(396, 131);  // After sits below Other's two-line row
        assertTrue(r.after);
        click(396, 66);  // Master back on
        assertTrue(frame().contains("Master|ON|Extra|OFF|Other|"), frame());
        click(396, 122);  // Other on
        // Clicking the search box and typing finds Other through its @SearchTags and @SinceVersion
        // values, neither of which is in its name.
        click(200, 37);
        TestGame.play("char zeta 1.4");
        assertEquals("Rules|R|zeta 1.4|Other|ON|Found by its tags and version, long|enough to wrap|", frame());
        // Nothing has fired yet: @OnChange callbacks wait until the screen closes.
        assertEquals(List.of(), r.fired);
        TestGame.play("key 256");
        // Only other fires: master ended where it started, extra never changed and After has no
        // callback. The save callback runs once.
        assertEquals(List.of("other"), r.fired);
        assertEquals(1, saves[0]);
    }

    @Test
    void subcategoryChevronAndListRowsThatRebuildAndSaveAtOnce() {
        TestGame.rejoin();
        Rules r = new Rules();
        Item first = r.items.get(0);
        int[] saves = {0};
        PlayerConfig.open("Rules", r, () -> saves[0]++);
        // ">" marks L as a category with collapsed subcategories; R is selected at first.
        assertTrue(frame().startsWith("Rules|R|>|L|Search…|Master|"), frame());
        click(8, 60);  // L's chevron opens its subcategories, R stays selected
        assertTrue(frame().startsWith("Rules|R|v|L|Sub|Search…|Master|"), frame());
        click(50, 80);
        assertEquals("Rules|R|v|L|Sub|Search…|Deep|OFF|", frame());
        click(50, 60);  // category L
        click(397, 94);  // + Add
        assertEquals(2, r.items.size());
        // Adding a row saves at once, without waiting for the screen to close.
        assertEquals(1, saves[0]);
        assertTrue(frame().contains(">|first|>|Rule 2|+ Add|+ Add|"), frame());
        click(200, 94);  // open Rule 2
        click(390, 150);  // its × Remove
        assertEquals(List.of(first), r.items);
        // Removing the row saves again at once and leaves only the original item.
        assertEquals(2, saves[0]);
        assertTrue(frame().endsWith(">|first|+ Add|+ Add|"), frame());
        // Closes the screen so nothing stays open after the test.
        TestGame.play("key 256");
    }
}
