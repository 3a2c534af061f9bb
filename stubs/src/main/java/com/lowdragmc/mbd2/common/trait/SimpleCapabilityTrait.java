// Stand-in for MBD2's SimpleCapabilityTrait: side IO and the auto-IO step.
package com.lowdragmc.mbd2.common.trait;

import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

public abstract class SimpleCapabilityTrait implements ITrait {
    @Getter
    private final MBDMachine machine;
    private final SimpleCapabilityTraitDefinition definition;

    protected SimpleCapabilityTrait(MBDMachine machine, SimpleCapabilityTraitDefinition definition) {
        this.machine = machine;
        this.definition = definition;
    }

    public SimpleCapabilityTraitDefinition getDefinition() {
        return definition;
    }

    public IO getCapabilityIO(Direction side) {
        return definition.getCapabilityIO(side);
    }

    public void onChanged() {
    }

    public void serverTick() {
        var io = definition.getAutoIO();
        if (io != IO.NONE && machine.getLevel() instanceof ServerLevel) {
            for (var side : Direction.values()) {
                handleAutoIO(machine.getHolder().m_58899_(), side, io);
            }
        }
    }

    public void handleAutoIO(BlockPos port, Direction side, IO io) {
    }
}
