// Stand-in for Minecraft's client (not the real game): the screen of an open container menu. Its slots sit in rows
// of nine 18-px cells; the one under the pointer is the hovered slot, and a click on a slot goes to the server as a
// container click (shift-click moves the stack).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    private static final int CELL = 18;
    protected final T menu;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public Slot getHoveredSlot() { return hoveredSlot; }

    private int left() { return (width - 9 * CELL) / 2; }

    private int top() { return 20; }

    /** Position of the slot under (x, y) in the menu's slot list, or -1. */
    public int slotIndexAt(double x, double y) {
        int col = (int) Math.floor((x - left()) / CELL), row = (int) Math.floor((y - top()) / CELL);
        int i = row * 9 + col;
        return col < 0 || col >= 9 || row < 0 || i >= menu.slots.size() ? -1 : i;
    }

    @Override
    public void mouseMoved(double x, double y) {
        int i = slotIndexAt(x, y);
        hoveredSlot = i < 0 ? null : menu.slots.get(i);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        int i = slotIndexAt(event.x(), event.y());
        if (i < 0 || minecraft == null || minecraft.gameMode == null || minecraft.player == null) return false;
        ContainerInput input = (event.modifiers() & 1) != 0 ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP;
        minecraft.gameMode.handleContainerInput(menu.containerId, i, event.button(), input, minecraft.player);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        List<Slot> slots = menu.slots;
        int rows = (slots.size() + 8) / 9, x0 = left(), y0 = top();
        g.fill(x0 - 6, y0 - 16, x0 + 9 * CELL + 6, y0 + rows * CELL + 6, 0xFFC6C6C6);
        g.text(font, title, x0, y0 - 12, 0xFF404040, false);
        for (int i = 0; i < slots.size(); i++) {
            int sx = x0 + (i % 9) * CELL, sy = y0 + (i / 9) * CELL;
            g.fill(sx, sy, sx + CELL - 1, sy + CELL - 1, slots.get(i) == hoveredSlot ? 0xFFFFFFFF : 0xFF8B8B8B);
            g.item(slots.get(i).getItem(), sx, sy);
        }
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        if (minecraft != null && minecraft.player != null) minecraft.player.closeContainer();
        else super.onClose();
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
