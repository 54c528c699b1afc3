package com.cyrinix;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.network.chat.Component;

/**
 * In-game toast notifications. Uses Minecraft's {@code SystemToast} so they
 * render in the corner of the screen and auto-dismiss. Text is rendered
 * verbatim as literal components.
 */
public final class Notify {
    private Notify() {}

    /** Keyed toasts reuse the same system toast id so repeated updates replace the previous visible toast. */
    private static final Map<String, SystemToast.SystemToastId> KEYED = new HashMap<>();

    /** Show a transient toast with a title + optional subtitle message. */
    public static void toast(String title, String message) {
        ToastManager tm = manager();
        if (tm == null) return;
        // Each call uses a fresh id, so plain toasts never replace each other. A null or empty
        // message shows the title alone.
        SystemToast.add(tm, new SystemToast.SystemToastId(),
                Component.literal(title), message == null || message.isEmpty() ? null : Component.literal(message));
    }

    /** One-arg form for convenience. */
    public static void toast(String title) {
        toast(title, "");
    }

    /** Toast that updates in-place by key — useful for progress / status. */
    public static void update(String key, String title, String message) {
        ToastManager tm = manager();
        if (tm == null) return;
        // A key keeps one id for the map's lifetime, so the same key always updates the same
        // toast.
        SystemToast.SystemToastId id = KEYED.computeIfAbsent(key, k -> new SystemToast.SystemToastId());
        SystemToast.addOrUpdate(tm, id,
                Component.literal(title), message == null || message.isEmpty() ? null : Component.literal(message));
    }

    /** Clear a keyed toast immediately. */
    public static void hide(String key) {
        ToastManager tm = manager();
        // A key never passed to update has no id, so hiding it does nothing.
        SystemToast.SystemToastId id = KEYED.get(key);
        if (tm != null && id != null) SystemToast.forceHide(tm, id);
    }

    private static ToastManager manager() {
        Minecraft mc = Minecraft.getInstance();
        // Null only when no Minecraft instance exists. Every caller then skips the toast.
        return mc == null ? null : mc.gui.toastManager();
    }
}
