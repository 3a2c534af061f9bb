// Stand-in for MBD2's MultiblockState: where the pattern check is, what it expects there and the error it met.
package com.lowdragmc.mbd2.api.pattern;

import com.lowdragmc.mbd2.api.pattern.error.PatternError;

import net.minecraft.core.BlockPos;

public class MultiblockState {
    public BlockPos pos;
    public TraceabilityPredicate predicate;
    public PatternError error;

    public void setError(PatternError error) {
        this.error = error;
        error.setWorldState(this);
    }

    public boolean hasError() {
        return error != null;
    }
}
