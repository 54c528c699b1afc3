/*
 * Field annotation retained at runtime, carrying one boolean, expanded, which reads as true unless
 * a declaration sets it false.
 */
package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigAccordion {
    /** Initial open state. */
    boolean expanded() default true;
}
