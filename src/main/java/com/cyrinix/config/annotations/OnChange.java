package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value holds a member name as plain text, so refactoring tools won't rename it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OnChange {
    /** Name of a {@code Runnable} field or no-arg {@code void} method to call on change. */
    String value();
}
