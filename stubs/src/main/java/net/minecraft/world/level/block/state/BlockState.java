// Stand-in for Minecraft's BlockState: a block in one state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public RenderShape m_60799_() {
        // Always MODEL, unlike Minecraft, where the block decides.
        return RenderShape.MODEL;
    }

    public long m_60726_(BlockPos pos) {
        return pos.m_121878_();
    }
}
