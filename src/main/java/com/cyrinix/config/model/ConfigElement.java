package com.cyrinix.config.model;

/**
 * One entry of a category, subcategory or accordion: either a leaf {@link ConfigOptionNode} or a
 * nested {@link ConfigAccordionNode}. The screen tells them apart with {@code instanceof}.
 */
public sealed interface ConfigElement permits ConfigAccordionNode, ConfigOptionNode {
    /** The label shown on the row (or the accordion header). */
    String name();
}
