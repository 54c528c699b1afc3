// Stand-in for Minecraft's client (not the real game): a corner notification with a title and an optional message.
// Showing one prints "[toast] title - message"; hiding one prints "[toast] hide title".
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    /** Identity of a toast: showing again with the same id replaces it. */
    public static class SystemToastId {
        public SystemToastId() {}
    }

    public final Component title;
    public final Component message;

    public SystemToast(Component title, Component message) {
        this.title = title;
        this.message = message;
    }

    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        show(manager, id, new SystemToast(title, message));
    }

    public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component message) {
        show(manager, id, new SystemToast(title, message));
    }

    public static void forceHide(ToastManager manager, SystemToastId id) {
        SystemToast t = manager.visible.remove(id);
        if (t != null) System.out.println("[toast] hide " + t.title.getString());
    }

    private static void show(ToastManager manager, SystemToastId id, SystemToast toast) {
        manager.visible.put(id, toast);
        System.out.println("[toast] " + toast);
    }

    @Override
    public String toString() {
        return message == null ? title.getString() : title.getString() + " - " + message.getString();
    }
}
