package com.cyrinix.types;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Immutable view of one block, taken at the moment it was read.
 *
 * @param x          absolute world X
 * @param y          absolute world Y
 * @param z          absolute world Z
 * @param blockId    full registry id, e.g. {@code "minecraft:oak_log"}
 * @param blockState block-state properties as name → value, in the order the state lists them
 *                   (empty for blocks without properties)
 */
public record BlockSnapshot(int x, int y, int z, String blockId, Map<String, String> blockState) {

    public BlockSnapshot {
        // The map is copied so later edits by the caller don't reach the snapshot, and kept in
        // insertion order (Map.copyOf would lose the property order).
        blockState = blockState == null ? Map.of()
                : Collections.unmodifiableMap(new LinkedHashMap<>(blockState));
    }
}
