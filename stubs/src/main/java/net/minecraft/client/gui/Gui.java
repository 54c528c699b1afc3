// Stand-in for Minecraft's client (not the real game): owns the open screen, the HUD and the toasts. Opening a screen
// lets go of every key binding, prints "[screen] <class>" and fires Fabric's AFTER_INIT; closing the last one prints
// "[screen] none".
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    public final Hud hud = new Hud();
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() { return screen; }

    public ToastManager toastManager() { return toastManager; }

    public void setScreen(Screen next) {
        Screen old = screen;
        if (old != null && old != next) old.removed();
        screen = next;
        if (next == null) {
            if (old != null) System.out.println("[screen] none");
            return;
        }
        KeyMapping.releaseAll();
        ScreenKeyboardEvents.reset(next);
        next.init(minecraft, minecraft.guiWidth, minecraft.guiHeight);
        if (screen != next) return; // init() already moved on to another screen
        String name = next.getClass().getSimpleName();
        System.out.println("[screen] " + (name.isEmpty() ? next.getClass().getName() : name));
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, next, next.width, next.height);
    }
}
