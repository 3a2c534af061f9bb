// Stand-in for MBD2's IMultiController: a controller with its parts and state.
package com.lowdragmc.mbd2.api.machine;

import com.lowdragmc.mbd2.api.pattern.MultiblockState;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface IMultiController extends IMachine {
    static Optional<IMultiController> ofController(BlockEntity blockEntity) {
        return IMachine.ofMachine(blockEntity).filter(IMultiController.class::isInstance).map(IMultiController.class::cast);
    }

    List<IMultiPart> getParts();

    boolean isFormed();

    MultiblockState getMultiblockState();
}
