// Stand-in for Minecraft (not the real game): a sign's block entity with front and back text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public SignText getFrontText() { return frontText; }
    public SignText getBackText() { return backText; }
    public void setFrontText(SignText text) { frontText = text; }
    public void setBackText(SignText text) { backText = text; }

    @Override public String toString() { return super.toString() + " front=" + frontText + " back=" + backText; }
}
