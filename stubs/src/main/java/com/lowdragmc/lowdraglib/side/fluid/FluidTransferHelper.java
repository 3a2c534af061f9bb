// Stand-in for LDLib's FluidTransferHelper: moves fluid between a handler and the block entity at a position.
package com.lowdragmc.lowdraglib.side.fluid;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;

public class FluidTransferHelper {
    public static final Capability<IFluidTransfer> FLUID_TRANSFER = new Capability<>("ldlib:fluid_transfer");

    private static IFluidTransfer getFluidTransfer(Level level, BlockPos pos, Direction side) {
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity == null ? null : blockEntity.getCapability(FLUID_TRANSFER, side).orElse(null);
    }

    public static void importToTarget(IFluidTransfer target, long limit, Predicate<FluidStack> filter, Level level, BlockPos pos, Direction side) {
        IFluidTransfer source = getFluidTransfer(level, pos, side);
        if (source != null) {
            transfer(source, target, limit, filter);
        }
    }

    public static void exportToTarget(IFluidTransfer source, long limit, Predicate<FluidStack> filter, Level level, BlockPos pos, Direction side) {
        IFluidTransfer target = getFluidTransfer(level, pos, side);
        if (target != null) {
            transfer(source, target, limit, filter);
        }
    }

    private static void transfer(IFluidTransfer from, IFluidTransfer to, long limit, Predicate<FluidStack> filter) {
        for (int i = 0; i < from.getTanks() && limit > 0; i++) {
            FluidStack stack = from.getFluidInTank(i).copy();
            if (stack.isEmpty() || !filter.test(stack)) {
                continue;
            }
            FluidStack offered = from.drain(i, stack.copy(Math.min(limit, stack.getAmount())), true, false);
            long accepted = offered.isEmpty() ? 0 : to.fill(offered, true);
            if (accepted > 0) {
                long filled = to.fill(from.drain(i, stack.copy(accepted), false, true), false);
                limit -= filled;
            }
        }
    }
}
