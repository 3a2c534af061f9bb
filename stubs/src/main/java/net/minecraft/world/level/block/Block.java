// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    /**
     * Makes a new state per call, where Minecraft returns one stored default.
     */
    public BlockState m_49966_() {
        return new BlockState(this);
    }
}
