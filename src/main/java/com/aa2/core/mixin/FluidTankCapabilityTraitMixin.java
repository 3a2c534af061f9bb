/*
 * Replaces the automatic fluid I/O of an MBD2 fluid tank trait. The injection runs at the head of
 * handleAutoIO and always cancels it, so this code is the whole behavior. For input it pulls from
 * the block beside the port into the trait's storages, through a wrapper given the definition's
 * allow-same-fluids flag. For output it pushes from the storages into that block. Both directions
 * pass Integer.MAX_VALUE as the amount limit.
 */
package com.aa2.core.mixin;

import com.aa2.core.fluid.AllowSameFluidsAwareFluidTransfer;
import com.google.common.base.Predicates;
import com.lowdragmc.lowdraglib.misc.FluidTransferList;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.lowdraglib.side.fluid.FluidTransferHelper;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.common.trait.fluid.FluidTankCapabilityTrait;
import com.lowdragmc.mbd2.common.trait.fluid.FluidTankCapabilityTraitDefinition;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FluidTankCapabilityTrait.class, remap = false)
public abstract class FluidTankCapabilityTraitMixin {

    @Inject(method = "handleAutoIO", at = @At("HEAD"), cancellable = true)
    private void aa2core$handleAutoIORespectAllowSameFluids(BlockPos port, Direction side, IO io, CallbackInfo ci) {
        FluidTankCapabilityTrait self = (FluidTankCapabilityTrait) (Object) this;
        FluidTankCapabilityTraitDefinition definition = self.getDefinition();
        Level level = self.getMachine().getLevel();
        // The neighbour is the block one step from the port toward side, reached through its face
        // pointing back, which is the opposite direction.
        BlockPos neighborPos = port.m_121945_(side);
        Direction neighborSide = side.m_122424_();

        if (io.support(IO.IN)) {
            // Imports apply the definition's fluid filter only when it is enabled; exports always
            // pass an accept-all filter.
            Predicate<FluidStack> filter = definition.getFluidFilterSettings().isEnable()
                    ? definition.getFluidFilterSettings()::test
                    : Predicates.alwaysTrue();
            // Imports go through a wrapper that honours the definition's allow-same-fluids setting.
            AllowSameFluidsAwareFluidTransfer target = new AllowSameFluidsAwareFluidTransfer(self.storages, definition.isAllowSameFluids());
            FluidTransferHelper.importToTarget(target, Integer.MAX_VALUE, filter, level, neighborPos, neighborSide);
        }
        if (io.support(IO.OUT)) {
            FluidTransferHelper.exportToTarget(new FluidTransferList(self.storages), Integer.MAX_VALUE, Predicates.alwaysTrue(), level, neighborPos, neighborSide);
        }
        // Cancelling skips the original body in every case, including when io supports neither
        // direction and nothing moves.
        ci.cancel();
    }
}
