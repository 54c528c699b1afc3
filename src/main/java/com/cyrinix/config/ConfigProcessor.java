package com.cyrinix.config;

import com.cyrinix.config.annotations.Button;
import com.cyrinix.config.annotations.ColorPicker;
import com.cyrinix.config.annotations.ConfigAccordion;
import com.cyrinix.config.annotations.ConfigCategory;
import com.cyrinix.config.annotations.ConfigLayout;
import com.cyrinix.config.annotations.ConfigList;
import com.cyrinix.config.annotations.ConfigMapToggles;
import com.cyrinix.config.annotations.ConfigOption;
import com.cyrinix.config.annotations.Dropdown;
import com.cyrinix.config.annotations.InfoText;
import com.cyrinix.config.annotations.KeyBind;
import com.cyrinix.config.annotations.OnChange;
import com.cyrinix.config.annotations.SearchTags;
import com.cyrinix.config.annotations.ShowIf;
import com.cyrinix.config.annotations.SinceVersion;
import com.cyrinix.config.annotations.Slider;
import com.cyrinix.config.annotations.TextField;
import com.cyrinix.config.annotations.Toggle;
import com.cyrinix.config.editor.BooleanEditor;
import com.cyrinix.config.editor.ButtonEditor;
import com.cyrinix.config.editor.ColorEditor;
import com.cyrinix.config.editor.Editor;
import com.cyrinix.config.editor.EnumEditor;
import com.cyrinix.config.editor.InfoTextEditor;
import com.cyrinix.config.editor.KeybindEditor;
import com.cyrinix.config.editor.MapToggleEditor;
import com.cyrinix.config.editor.SliderEditor;
import com.cyrinix.config.editor.TextEditor;
import com.cyrinix.config.model.ConfigAccordionNode;
import com.cyrinix.config.model.ConfigCategoryNode;
import com.cyrinix.config.model.ConfigElement;
import com.cyrinix.config.model.ConfigOptionNode;
import com.cyrinix.config.model.ConfigSubCategory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Reflectively reads a config instance and builds a render-ready tree of
 * {@link ConfigCategoryNode}s, {@link ConfigAccordionNode}s and {@link ConfigOptionNode}s.
 * Accordions are nestable via {@code @ConfigAccordion}.
 */
public final class ConfigProcessor {

    private ConfigProcessor() {}

    /** As {@link #process(Object, Runnable)} with no list-change hook. */
    public static List<ConfigCategoryNode> process(Object root) {
        return process(root, null);
    }

    /**
     * As {@link #process(Object)}, with a hook invoked after the config adds or removes a
     * {@link ConfigList} entry, so the caller can rebuild the GUI.
     */
    public static List<ConfigCategoryNode> process(Object root, Runnable onListChanged) {
        // Categories from @ConfigCategory fields go in nested. Flat categories are keyed by name
        // in first-seen order.
        List<ConfigCategoryNode> nested = new ArrayList<>();
        Map<String, FlatCat> flat = new LinkedHashMap<>();

        // Categories declared in a central @ConfigLayout map into flat categories; their order is
        // resolved at the end (see the sort below).
        ConfigLayout layout = root.getClass().getAnnotation(ConfigLayout.class);
        // Pre-seeding keeps the layout's desc and color. Categories first seen in later code get
        // an empty desc and color 0.
        if (layout != null) {
            for (ConfigLayout.Category c : layout.value())
                flat.put(c.name(), new FlatCat(c.name(), c.desc(), c.color()));
        }

        // Only fields declared on the root's own class are scanned; inherited fields are not.
        for (Field f : root.getClass().getDeclaredFields()) {
            ConfigCategory cat = f.getAnnotation(ConfigCategory.class);
            // Each field is claimed by the first branch that matches. Later branches are skipped
            // by continue.
            if (cat != null) {
                // A visibleWhen gate hides the whole category — skip it entirely.
                if (!categoryVisible(root, cat.visibleWhen())) continue;
                Object catInstance = read(root, f);
                if (catInstance != null)
                    nested.add(new ConfigCategoryNode(cat.name(), cat.desc(), elements(catInstance), cat.color(), List.of()));
                continue;
            }
            ConfigOption opt = f.getAnnotation(ConfigOption.class);
            // A root-level @ConfigOption with an empty category matches none of these branches and
            // gets no row.
            if (opt != null && !opt.category().isEmpty()) {
                // A flat (central-map) or declared entry: place by its category/subcategory/group.
                f.setAccessible(true);
                FlatCat fc = flat.computeIfAbsent(opt.category(), n -> new FlatCat(n, "", 0));
                if (f.isAnnotationPresent(ConfigAccordion.class)) {
                    Object child = read(root, f);
                    if (child != null)
                        fc.addElement(opt.subcategory(), new ConfigAccordionNode(opt.name(), opt.desc(),
                                elements(child), f.getAnnotation(ConfigAccordion.class).expanded()));
                } else {
                    Editor ed = editorFor(root, f);
                    if (ed != null)
                        fc.add(opt.subcategory(), opt.group(),
                                new ConfigOptionNode(opt.name(), opt.desc(), ed, searchText(opt, f),
                                        valueOf(root, f), onChangeFor(root, f), visibilityOf(root, f)));
                }
                continue;
            }
            ConfigList cl = f.getAnnotation(ConfigList.class);
            if (cl != null) {
                if (!categoryVisible(root, cl.visibleWhen())) continue;
                f.setAccessible(true);
                Object v = read(root, f);
                // A null or non-List value adds nothing for this field.
                if (!(v instanceof List<?> raw)) continue;
                List<Object> list = (List<Object>) raw;
                // For a raw list, or a type argument that is not a class, no Add button is
                // offered. Existing items are still shown.
                Class<?> itemType = listElementType(f);
                FlatCat fc = flat.computeIfAbsent(cl.category(), n -> new FlatCat(n, "", 0));
                for (Object item : list) {
                    // Each item becomes a collapsed accordion with a Remove button appended.
                    List<ConfigElement> kids = new ArrayList<>(elements(item));
                    // This changes the live list. The tree built here stays stale until
                    // onListChanged rebuilds it, and it never rebuilds when the hook is null.
                    Runnable remove = () -> { list.remove(item); if (onListChanged != null) onListChanged.run(); };
                    // The Remove row has an empty name, the search text "remove", and no value,
                    // change hook or visibility gate.
                    kids.add(new ConfigOptionNode("", "", new ButtonEditor(remove, cl.removeLabel()),
                            "remove", () -> null, null, null));
                    // Headers are 1-based: the third item with a blank name field gets
                    // "<itemLabel> 3".
                    fc.addElement(cl.subcategory(), new ConfigAccordionNode(itemHeader(item, cl.nameField(),
                            cl.itemLabel(), list.indexOf(item)), "", kids, false));
                }
                if (itemType != null) {
                    Runnable add = () -> {
                        try {
                            // If construction fails, the error is logged and the list and GUI are
                            // left unchanged.
                            list.add(itemType.getDeclaredConstructor().newInstance());
                            if (onListChanged != null) onListChanged.run();
                        } catch (ReflectiveOperationException ex) {
                            System.err.println("[PlayerAPI] @ConfigList cannot create a new "
                                    + itemType.getSimpleName() + " (needs a public no-arg constructor): " + ex);
                        }
                    };
                    // The Add row goes after the items, ungrouped. With the label "Add" and
                    // category "Rules", its search text is "add rules".
                    fc.add(cl.subcategory(), "", new ConfigOptionNode(cl.addLabel(), "",
                            new ButtonEditor(add, cl.addLabel()),
                            (cl.addLabel() + " " + cl.category()).toLowerCase(Locale.ROOT),
                            () -> null, null, null));
                }
                continue;
            }
            ConfigMapToggles mt = f.getAnnotation(ConfigMapToggles.class);
            if (mt != null) {
                f.setAccessible(true);
                Object v = read(root, f);
                // A null or non-Map value adds nothing for this field.
                if (!(v instanceof Map<?, ?> raw)) continue;
                Map<String, Boolean> map = (Map<String, Boolean>) raw;
                FlatCat fc = flat.computeIfAbsent(mt.category(), n -> new FlatCat(n, "", 0));
                // Rows follow the map's iteration order.
                for (String key : map.keySet()) {
                    String name = prettify(key);
                    String search = (name + " " + mt.category() + " " + mt.subcategory() + " " + mt.group())
                            .toLowerCase(Locale.ROOT);
                    fc.add(mt.subcategory(), mt.group(), new ConfigOptionNode(name, "",
                            new MapToggleEditor(map, key), search,
                            () -> map.get(key), null, null));
                }
            }
        }
        // Nested categories come first, then non-empty flat ones. A layout category with no
        // entries is dropped.
        List<ConfigCategoryNode> result = new ArrayList<>(nested);
        for (FlatCat fc : flat.values())
            if (!fc.isEmpty()) result.add(fc.build());
        // A @ConfigLayout fixes the category order; categories it doesn't name keep their field order
        // after the named ones (the sort is stable).
        if (layout != null) {
            List<String> order = new ArrayList<>();
            for (ConfigLayout.Category c : layout.value()) order.add(c.name());
            // Example: a layout of [B, A] and a result of [A, C, B] sorts to [B, A, C]. Nested
            // categories are ranked by name too.
            result.sort((a, b) -> Integer.compare(rank(order, a.name()), rank(order, b.name())));
        }
        return result;
    }

    private static int rank(List<String> order, String name) {
        int i = order.indexOf(name);
        // Unnamed categories all tie at MAX_VALUE, so the stable sort keeps their relative order.
        // Integer.compare cannot overflow here.
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    /**
     * A category whose options/accordions are mostly flat, optionally sub-grouped by
     * {@link ConfigOption#subcategory() subcategory} (its own section, in order) and then by
     * {@link ConfigOption#group() group} (a collapsible accordion within each section), via
     * {@link #add} / {@link #addElement}.
     */
    private static final class FlatCat {
        final String name;
        final String desc;
        final int color;
        final Bucket direct = new Bucket();                              // elements with no subcategory
        final Map<String, Bucket> subs = new LinkedHashMap<>();          // subcategory, in insertion order
        FlatCat(String name, String desc, int color) { this.name = name; this.desc = desc; this.color = color; }

        /** Routes a (possibly group-bearing) leaf option to its subcategory + group bucket. */
        void add(String subcategory, String group, ConfigOptionNode node) { bucket(subcategory).add(group, node); }
        /** As {@link #add} but for an arbitrary element (a declared @ConfigAccordion). */
        void addElement(String subcategory, ConfigElement element) { bucket(subcategory).elements.add(element); }
        private Bucket bucket(String subcategory) {
            // A null or empty subcategory goes to the direct bucket.
            return subcategory == null || subcategory.isEmpty() ? direct
                    : subs.computeIfAbsent(subcategory, k -> new Bucket());
        }
        /**
         * A sub bucket is created only when something is added to it, so every entry in subs is
         * non-empty.
         */
        boolean isEmpty() { return direct.elements.isEmpty() && subs.isEmpty(); }

        ConfigCategoryNode build() {
            List<ConfigSubCategory> subList = new ArrayList<>();
            for (Map.Entry<String, Bucket> e : subs.entrySet())
                subList.add(new ConfigSubCategory(e.getKey(), e.getValue().elements));
            // Direct elements render first, then subcategories in first-use order.
            return new ConfigCategoryNode(name, desc, direct.elements, color, subList);
        }
    }

    /** A group-aware element list: ungrouped entries inline, grouped ones under a shared accordion. */
    private static final class Bucket {
        final List<ConfigElement> elements = new ArrayList<>();
        private final Map<String, ConfigAccordionNode> groups = new LinkedHashMap<>();
        void add(String group, ConfigOptionNode node) {
            // A group's accordion starts expanded and is placed where its first member appeared.
            // Later members join it even if other rows came between.
            if (group == null || group.isEmpty()) { elements.add(node); return; }
            ConfigAccordionNode acc = groups.get(group);
            if (acc == null) { acc = new ConfigAccordionNode(group, "", new ArrayList<>(), true); groups.put(group, acc); elements.add(acc); }
            acc.children().add(node);
        }
    }

    /**
     * Reads a nested object's element list (options + nested {@code @ConfigAccordion}s),
     * used both for category fields and accordion fields.
     */
    private static List<ConfigElement> elements(Object owner) {
        List<ConfigElement> out = new ArrayList<>();
        // @ConfigAccordion is checked first, so a field with both annotations becomes an
        // accordion. Without @ConfigOption, the accordion is named after the field.
        for (Field f : owner.getClass().getDeclaredFields()) {
            ConfigOption opt = f.getAnnotation(ConfigOption.class);
            ConfigAccordion acc = f.getAnnotation(ConfigAccordion.class);
            if (acc != null) {
                Object child = read(owner, f);
                if (child != null) {
                    String name = opt != null ? opt.name() : f.getName();
                    String desc = opt != null ? opt.desc() : "";
                    out.add(new ConfigAccordionNode(name, desc, elements(child), acc.expanded()));
                }
                continue;
            }
            if (opt == null) continue;
            // Needed for the same reason as at the root: the value supplier reads f directly.
            f.setAccessible(true);
            Editor editor = editorFor(owner, f);
            if (editor != null)
                out.add(new ConfigOptionNode(opt.name(), opt.desc(), editor, searchText(opt, f), valueOf(owner, f),
                        onChangeFor(owner, f), visibilityOf(owner, f)));
        }
        return out;
    }

    /** The T of a {@code List<T>} field, or null if it isn't a generic class-typed list. */
    private static Class<?> listElementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType pt) {
            // Only the first type argument is used. A wildcard or type variable yields null.
            Type arg = pt.getActualTypeArguments()[0];
            if (arg instanceof Class<?> c) return c;
        }
        return null;
    }

    /** A list item's accordion header: its {@code nameField} value, else "&lt;label&gt; N". */
    private static String itemHeader(Object item, String nameField, String itemLabel, int index) {
        if (nameField != null && !nameField.isEmpty()) {
            Field nf = findField(item.getClass(), nameField);
            if (nf != null) {
                nf.setAccessible(true);
                try {
                    Object val = nf.get(item);
                    // A null or blank value, or a failed read, falls back to the numbered label.
                    if (val != null && !val.toString().isBlank()) return val.toString();
                } catch (ReflectiveOperationException ignored) {}
            }
        }
        return itemLabel + " " + (index + 1);
    }

    /** Resolves {@link ShowIf} to a live visibility predicate, or null if the field is always shown. */
    private static BooleanSupplier visibilityOf(Object owner, Field f) {
        ShowIf s = f.getAnnotation(ShowIf.class);
        if (s == null) return null;
        Field ctrl = findField(owner.getClass(), s.value());
        // A control field that cannot be found leaves the option always shown.
        if (ctrl == null) return null;
        ctrl.setAccessible(true);
        boolean negate = s.negate();
        return () -> {
            // The control is read on every call, so toggling it updates visibility live. negate =
            // true shows the option while the control is false.
            try { return ctrl.getBoolean(owner) != negate; }
            catch (ReflectiveOperationException e) { return true; }
        };
    }

    /** Title-cases a data key (shop_title -&gt; Shop Title) for a {@link ConfigMapToggles} row. */
    private static String prettify(String key) {
        // "shop_title" becomes "Shop Title". Only first letters are changed, so "myKEY" becomes
        // "MyKEY". An all-separator key is returned unchanged.
        String[] parts = key.replace('_', ' ').replace('-', ' ').trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
        }
        return sb.length() == 0 ? key : sb.toString();
    }

    /** Walks up the class hierarchy to find a (possibly inherited) field by name. */
    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            // The nearest declaration wins, so a subclass field shadows a superclass field of the
            // same name.
            try { return c.getDeclaredField(name); } catch (NoSuchFieldException ignored) {}
        }
        return null;
    }

    private static Supplier<Object> valueOf(Object owner, Field f) {
        return () -> {
            // The value is read live on each call. A failed read yields null.
            try { return f.get(owner); } catch (ReflectiveOperationException e) { return null; }
        };
    }

    /** Resolves {@link OnChange} to a reflective hook, or null. */
    private static Runnable onChangeFor(Object owner, Field f) {
        OnChange oc = f.getAnnotation(OnChange.class);
        if (oc == null) return null;
        // Only a no-arg method is looked up. If none is found, no hook is attached.
        Method m = findMethod(owner.getClass(), oc.value());
        if (m == null) return null;
        m.setAccessible(true);
        return () -> {
            try { m.invoke(owner); }
            catch (Exception e) { System.err.println("[PlayerAPI] config @OnChange hook '" + m.getName() + "' threw: " + e.getCause()); }
        };
    }

    /** Evaluates a category's {@code visibleWhen} method; blank or unresolvable means visible. */
    private static boolean categoryVisible(Object root, String methodName) {
        if (methodName == null || methodName.isEmpty()) return true;
        Method m = findMethod(root.getClass(), methodName);
        if (m == null) return true;
        m.setAccessible(true);
        try {
            Object r = m.invoke(root);
            // A non-Boolean result, including null from a void method, counts as visible.
            return !(r instanceof Boolean) || (Boolean) r;
        } catch (Exception e) {
            System.err.println("[PlayerAPI] config visibleWhen '" + methodName + "' threw: " + e.getCause());
            return true;
        }
    }

    /** Finds a (possibly inherited) no-arg method by name. */
    private static Method findMethod(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            // getDeclaredMethod(name) with no parameter types matches only the no-argument
            // overload.
            try { return c.getDeclaredMethod(name); } catch (NoSuchMethodException ignored) {}
        }
        return null;
    }

    /** Builds the lowercase search text: name + desc + category + subcategory + group + tags + version. */
    private static String searchText(ConfigOption opt, Field f) {
        StringBuilder sb = new StringBuilder(opt.name()).append(' ').append(opt.desc()).append(' ')
                .append(opt.category()).append(' ').append(opt.subcategory()).append(' ').append(opt.group());
        SearchTags tags = f.getAnnotation(SearchTags.class);
        if (tags != null) for (String t : tags.value()) sb.append(' ').append(t);
        SinceVersion since = f.getAnnotation(SinceVersion.class);
        if (since != null) sb.append(' ').append(since.value());
        // Locale.ROOT keeps lowercasing independent of the default locale. Blank parts leave extra
        // spaces in the text.
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    /** Picks the right {@link Editor} for a field's annotation, or null if it has none. */
    private static Editor editorFor(Object owner, Field f) {
        // Check order is precedence: a field with both @Toggle and @Slider gets a toggle. Custom
        // editors are tried only when no built-in one applies.
        if (f.isAnnotationPresent(Toggle.class)) return new BooleanEditor(owner, f);
        Slider s = f.getAnnotation(Slider.class);
        if (s != null) return new SliderEditor(owner, f, s.min(), s.max(), s.step());
        if (f.isAnnotationPresent(Dropdown.class) && f.getType().isEnum()) return new EnumEditor(owner, f);
        if (f.isAnnotationPresent(TextField.class)) return new TextEditor(owner, f);
        if (f.isAnnotationPresent(KeyBind.class)) return new KeybindEditor(owner, f);
        if (f.isAnnotationPresent(ColorPicker.class)) return new ColorEditor(owner, f);
        Button b = f.getAnnotation(Button.class);
        if (b != null) return new ButtonEditor(owner, f, b.text());
        if (f.isAnnotationPresent(InfoText.class)) return new InfoTextEditor();
        return ConfigEditors.tryCustom(owner, f);
    }

    private static Object read(Object owner, Field f) {
        f.setAccessible(true);
        // A failed read returns null, which callers treat as an absent object.
        try { return f.get(owner); } catch (IllegalAccessException e) { return null; }
    }
}
