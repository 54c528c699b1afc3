package com.cyrinix.config.editor;

import java.lang.reflect.Field;

/** Builds the {@link Editor} for a field once its config type is known. */
@FunctionalInterface
public interface EditorFactory {
    /**
     * Receives the config object and the field the editor should bind to.
     */
    Editor create(Object owner, Field field);
}
