package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Placed on a type, not a field; the order of value is the category order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigLayout {

    /**
     * Ordered list of categories that should appear at the top of the GUI.
     */
    Category[] value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    @interface Category {
        String name();
        /** ARGB accent color. */
        int color() default 0;

        String desc() default "";
    }
}
