// Stand-in for Minecraft (not the real game): how a scoreboard score is shown on the sidebar.
package net.minecraft.network.chat.numbers;

import net.minecraft.network.chat.MutableComponent;

public interface NumberFormat {
    MutableComponent format(int score);
}
