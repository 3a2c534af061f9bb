// Stand-in for Minecraft's BlockAndTintGetter: block states by position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockAndTintGetter {
    BlockState m_8055_(BlockPos pos);
}
