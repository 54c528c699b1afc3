/*
 * Field annotation kept at runtime so reflection can read it; its one text attribute defaults to
 * "Run" when omitted.
 */
package com.cyrinix.config.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Button {
    /** Label shown on the button. */
    String text() default "Run";
}
