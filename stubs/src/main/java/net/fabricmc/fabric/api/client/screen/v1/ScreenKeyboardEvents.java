// Stand-in for Fabric API (not the real library): keyboard events of one screen. Each screen has its own event
// (kept weakly, so closed screens are forgotten); the stand-in game fires afterKeyPress(screen) after the screen
// handled a key, and calls reset(screen) before the screen initialises again so listeners from the last init go away.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public final class ScreenKeyboardEvents {
    private ScreenKeyboardEvents() {}

    private static final Map<Screen, Event<AfterKeyPress>> AFTER_KEY_PRESS = new WeakHashMap<>();

    public static synchronized Event<AfterKeyPress> afterKeyPress(Screen screen) {
        return AFTER_KEY_PRESS.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(AfterKeyPress.class,
                listeners -> (scr, event) -> {
                    for (AfterKeyPress listener : listeners) listener.afterKeyPress(scr, event);
                }));
    }

    /** For the game: drops the screen's listeners (before it is initialised again). */
    public static synchronized void reset(Screen screen) {
        AFTER_KEY_PRESS.remove(screen);
    }

    @FunctionalInterface
    public interface AfterKeyPress {
        void afterKeyPress(Screen screen, KeyEvent event);
    }
}
