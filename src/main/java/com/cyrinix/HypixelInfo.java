package com.cyrinix;

import net.minecraft.client.Minecraft;

/**
 * Utility helpers for detecting whether the player is on a Hypixel network server.
 *
 * <p>Detection priority (first match wins):
 * <ol>
 *   <li>{@link #setForceHypixel(boolean) forced} override</li>
 *   <li>Server address is {@code hypixel.net} or ends with {@code .hypixel.net} (covers
 *       {@code mc.hypixel.net} and all subdomains)</li>
 * </ol></p>
 */
public final class HypixelInfo {

    /** Canonical Hypixel server domain. */
    private static final String HYPIXEL_DOMAIN = "hypixel.net";

    private HypixelInfo() {}

    // -------------------------------------------------------------------------
    // Forced override
    // -------------------------------------------------------------------------

    /**
     * When {@code true}, Hypixel detection reports {@code true} regardless of the server address.
     */
    private static volatile boolean forceHypixel = false;

    /**
     * Sets a global override for Hypixel detection.
     *
     * @param v {@code true} to force all callers of {@link #isOnHypixel()} to return
     *          {@code true}, {@code false} to revert to address-based detection
     */
    public static void setForceHypixel(boolean v) {
        forceHypixel = v;
    }

    /**
     * Returns whether the Hypixel force-override is active.
     *
     * @return {@code true} if {@link #setForceHypixel(boolean)} was last called with
     *         {@code true}
     */
    public static boolean isForceHypixel() {
        return forceHypixel;
    }

    // -------------------------------------------------------------------------
    // Detection
    // -------------------------------------------------------------------------

    /**
     * Returns {@code true} if the player is currently connected to a Hypixel network server.
     *
     * <p>Detection order:
     * <ol>
     *   <li>If {@link #setForceHypixel(boolean)} was called with {@code true} → {@code true}</li>
     *   <li>Server address matches {@code hypixel.net} or {@code *.hypixel.net} → {@code true}</li>
     * </ol></p>
     */
    public static boolean isOnHypixel() {
        if (forceHypixel) return true;
        return matchesHypixel(WorldInfo.getServerAddress());
    }

    /**
     * Returns {@code true} if the player is currently connected to any multiplayer server.
     *
     * <p>Returns {@code false} for single-player worlds and the main menu.</p>
     */
    public static boolean isConnectedToServer() {
        return Minecraft.getInstance().getCurrentServer() != null;
    }

    /**
     * Returns {@code true} if the player is connected to a server that is <em>not</em> Hypixel.
     *
     * @see #isOnHypixel()
     */
    public static boolean isOnOtherServer() {
        return isConnectedToServer() && !isOnHypixel();
    }

    // -------------------------------------------------------------------------
    // Internal
    // -------------------------------------------------------------------------

    /**
     * Returns {@code true} if the given server address belongs to Hypixel.
     *
     * <p>The port suffix and any path are stripped before comparison, and the domain check is
     * case-insensitive.</p>
     *
     * @param address server address string, optionally including port (e.g. {@code "mc.hypixel.net:25565"})
     * @return {@code true} for {@code "mc.hypixel.net"}, {@code "hypixel.net"},
     *         {@code "hypixel.net:25565"}, {@code "eu.hypixel.net"}; {@code false} for
     *         {@code null}, empty, {@code "local"}, {@code "none"}, or any non-Hypixel domain
     */
    public static boolean matchesHypixel(String address) {
        if (address == null) return false;
        String host = address.toLowerCase().trim();
        if (host.isEmpty() || host.equals("local") || host.equals("none")) return false;

        // Strip port if present
        int colon = host.indexOf(':');
        if (colon >= 0) host = host.substring(0, colon);

        // Strip any trailing path
        int slash = host.indexOf('/');
        if (slash >= 0) host = host.substring(0, slash);

        return host.equals(HYPIXEL_DOMAIN) || host.endsWith("." + HYPIXEL_DOMAIN);
    }
}
