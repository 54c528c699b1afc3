package com.cyrinix.config.model;

import com.cyrinix.config.editor.Editor;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * One setting row: label, description and the {@link Editor} that changes it.
 *
 * @param searchText   lowercase text the search bar matches against
 * @param currentValue reads the live value (compared at close to decide whether {@code onChange} runs)
 * @param onChange     run at close when the value changed, or null
 * @param visibility   live show/hide gate, or null for always shown
 */
public record ConfigOptionNode(String name, String desc, Editor editor, String searchText,
                               Supplier<Object> currentValue, Runnable onChange,
                               BooleanSupplier visibility) implements ConfigElement {

    /** True when there is no visibility gate or the gate says shown. */
    public boolean isVisible() {
        return visibility == null || visibility.getAsBoolean();
    }
}
