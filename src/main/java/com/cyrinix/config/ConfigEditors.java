package com.cyrinix.config;

import com.cyrinix.config.editor.Editor;
import com.cyrinix.config.editor.EditorFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of custom {@link Editor}s, consulted per field when none of the built-in types applies.
 * Register a factory for a (marker) annotation, then put that annotation on any field of a
 * {@link com.cyrinix.config.annotations.ConfigOption @ConfigOption} entry; the factory builds the
 * editor for it. Entries are categorised and searchable like the built-ins.
 *
 * <pre>{@code
 * ConfigEditors.register(MyTag.class, (owner, field) -> new MyTagEditor(owner, field));
 * }</pre>
 */
public final class ConfigEditors {

    private ConfigEditors() {}

    /**
     * Lookups may run while factories are being registered. Iteration order is not fixed, so if a
     * field carries two registered annotations, which factory wins is not fixed either.
     */
    private static final Map<Class<? extends Annotation>, EditorFactory> FACTORIES = new ConcurrentHashMap<>();

    /**
     * Registers an editor factory for a field annotation. Fields carrying {@code annotation} are
     * rendered by the factory's {@link Editor}. Re-registering an annotation replaces its factory.
     */
    public static void register(Class<? extends Annotation> annotation, EditorFactory factory) {
        FACTORIES.put(annotation, factory);
    }

    /** True if a factory is registered for {@code annotation}. */
    public static boolean has(Class<? extends Annotation> annotation) {
        return FACTORIES.containsKey(annotation);
    }

    /** The custom editor for {@code field}, or null if no registered annotation claims it. */
    static Editor tryCustom(Object owner, Field field) {
        // A factory that returns null lets the next matching annotation try. If none yields an
        // editor, the field gets no row.
        for (Map.Entry<Class<? extends Annotation>, EditorFactory> e : FACTORIES.entrySet()) {
            if (field.isAnnotationPresent(e.getKey())) {
                Editor editor = e.getValue().create(owner, field);
                if (editor != null) return editor;
            }
        }
        return null;
    }
}
