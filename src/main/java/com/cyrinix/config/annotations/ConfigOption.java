package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and field-only. Only name is required; category, subcategory and group all
 * default to the empty string.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigOption {

    /** Display label shown next to the widget. */
    String name();

    /** Optional tooltip / description. Empty = none. */
    String desc() default "";

    /**
     * Category this option belongs to.
     * Options with the same category are grouped together.
     */
    String category() default "";

    /** Optional subcategory (two-level grouping). */
    String subcategory() default "";

    /**
     * Group within a subcategory. Used to add section headers inside a list,
     * e.g. "General", "Keybinds", "Hotkeys".
     */
    String group() default "";
}
