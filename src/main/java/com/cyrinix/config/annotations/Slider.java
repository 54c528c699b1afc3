/*
 * Runtime-retained field annotation holding a required min and max as doubles, plus a step that
 * falls back to 1.0.
 */
package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Slider {
    double min();
    double max();
    /** Step size. Default 1. */
    double step() default 1.0;
}
