// Stand-in for Minecraft (not the real game): display entities; only the text display (floating text) is here.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Display extends Entity {
    protected Display(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** Floating text in the world. */
    public static class TextDisplay extends Display {
        private Component text = Component.empty();

        public TextDisplay(Level level) {
            super(EntityType.TEXT_DISPLAY, level);
        }

        public Component getText() { return text; }
        public void setText(Component text) { this.text = text; }
    }
}
