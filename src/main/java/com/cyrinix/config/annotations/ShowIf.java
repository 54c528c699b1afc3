package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and fields only. value is a field name as plain text and is not checked at
 * compile time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ShowIf {

    /**
     * Name of the (boolean) field this visibility depends on.
     */
    String value();

    /** If true, the condition is inverted (show when field is FALSE). */
    boolean negate() default false;
}
