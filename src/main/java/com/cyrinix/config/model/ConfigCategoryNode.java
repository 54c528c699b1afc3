package com.cyrinix.config.model;

import java.util.List;

/**
 * A sidebar category: its own elements, shown when the category itself is selected, and its
 * subcategories, each listed under it in the sidebar.
 *
 * @param color the sidebar label colour (ARGB); 0 means the theme's default
 */
public record ConfigCategoryNode(String name, String desc, List<ConfigElement> elements, int color,
                                 List<ConfigSubCategory> subcategories) {}
