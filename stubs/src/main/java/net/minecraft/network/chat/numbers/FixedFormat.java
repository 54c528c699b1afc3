// Stand-in for Minecraft (not the real game): a score shown as fixed text instead of its number.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public record FixedFormat(Component value) implements NumberFormat {
    @Override public MutableComponent format(int score) { return value.copy(); }
}
