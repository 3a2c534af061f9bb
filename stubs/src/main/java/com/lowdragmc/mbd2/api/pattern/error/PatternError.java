// Stand-in for MBD2's PatternError: a pattern check failure at the state's position.
package com.lowdragmc.mbd2.api.pattern.error;

import com.lowdragmc.mbd2.api.pattern.MultiblockState;

import net.minecraft.core.BlockPos;

public class PatternError {
    protected MultiblockState worldState;

    public void setWorldState(MultiblockState worldState) {
        this.worldState = worldState;
    }

    public BlockPos getPos() {
        return worldState.pos;
    }
}
