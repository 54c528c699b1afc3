package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field-only and kept at runtime for reflective reading.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigList {
    /**
     * category has no default and must always be given; subcategory and group may stay empty.
     */
    String category();
    String subcategory() default "";
    String group() default "";

    /** Field within each item to use as the display name. */
    String nameField() default "name";

    /** Label used when naming new items: "Hotkey 1", "Hotkey 2", etc. */
    String itemLabel() default "Item";

    /** Text shown on the "add" button. */
    String addLabel() default "+ Add";

    /** Text shown on the "remove" button inside each row. */
    String removeLabel() default "× Remove";

    String visibleWhen() default "";
}
