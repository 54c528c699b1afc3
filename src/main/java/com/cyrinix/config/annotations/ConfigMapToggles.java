/*
 * Runtime-retained field annotation holding a required category string, plus subcategory and group
 * strings that default to empty when omitted.
 */
package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigMapToggles {
    String category();
    String subcategory() default "";
    String group() default "";
}
