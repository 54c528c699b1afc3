package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Field-only and kept at runtime. name is required; the default color 0x00000000 has zero alpha.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigCategory {
    /** Display name of the category. */
    String name();

    /** Optional description shown under the category header. */
    String desc() default "";

    /** Optional accent color (ARGB int, e.g. 0xFF55AAFF). */
    int color() default 0x00000000;

    /**
     * Expression controlling visibility within GUI.
     */
    String visibleWhen() default "";
}
