// Stand-in for Minecraft's BlockEntity with Forge's capability lookup.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity implements ICapabilityProvider {
    protected final BlockPos f_58858_;
    protected final BlockState f_58856_;
    public Level f_58857_;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.f_58858_ = pos;
        this.f_58856_ = state;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return f_58856_;
    }

    public Level m_58904_() {
        return f_58857_;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Always empty, unlike Forge, whose block entities also return capabilities attached to
        // them by events.
        return LazyOptional.empty();
    }

    public void onLoad() {
    }

    public void m_7651_() {
    }

    public void onChunkUnloaded() {
    }
}
