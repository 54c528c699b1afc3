package com.cyrinix.config.model;

import java.util.List;

/**
 * A collapsible group of elements. The header row toggles it; its children are shown indented
 * below it while it is expanded. Accordions nest.
 */
public final class ConfigAccordionNode implements ConfigElement {
    private final String name;
    private final String desc;
    private final List<ConfigElement> children;
    private boolean expanded;

    /**
     * @param children kept as given (not copied), so a group can be filled after construction
     * @param expanded whether the accordion starts open
     */
    public ConfigAccordionNode(String name, String desc, List<ConfigElement> children, boolean expanded) {
        this.name = name; this.desc = desc; this.children = children; this.expanded = expanded;
    }

    @Override public String name() { return name; }
    public String desc() { return desc; }
    /** The live child list. */
    public List<ConfigElement> children() { return children; }
    public boolean expanded() { return expanded; }

    /** Opens a closed accordion, closes an open one. */
    public void toggle() { expanded = !expanded; }
}
