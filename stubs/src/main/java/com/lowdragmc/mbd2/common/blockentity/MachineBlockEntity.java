// Stand-in for MBD2's machine block entity: hands its machine the game's calls.
package com.lowdragmc.mbd2.common.blockentity;

import com.lowdragmc.mbd2.api.blockentity.IMachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import java.util.function.Function;

import lombok.Getter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class MachineBlockEntity extends BlockEntity implements IMachineBlockEntity {
    @Getter
    private final MBDMachine machine;

    public MachineBlockEntity(BlockPos pos, Function<MachineBlockEntity, MBDMachine> machineFactory) {
        super(pos, new Block().m_49966_());
        this.machine = machineFactory.apply(this);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return machine.getCapability(cap, side);
    }

    public void onLoad() {
        machine.onLoad();
    }

    public void m_7651_() {
        machine.onUnload();
    }

    public void onChunkUnloaded() {
        machine.onChunkUnloaded();
    }
}
