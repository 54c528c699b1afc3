package com.cyrinix.config.model;

import java.util.List;

/** A named section of a category, with its own sidebar entry and element list. */
public record ConfigSubCategory(String name, List<ConfigElement> elements) {}
