/*
 * Replaces the auto IO of MBD2 chemical tank traits with a version that keeps chemical types
 * unique across tanks. Each call finds the neighbouring block from port and side. Imports pull
 * through a UniqueChemicalsHandler wrapping the trait's storages. Exports push out the merged
 * storage contents. The original method is then cancelled, so only this body runs.
 */
package com.aa2.core.mixin.chemical;

import com.aa2.core.chemical.UniqueChemicalsHandler;
import com.google.common.base.Predicates;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalTankCapabilityTrait;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalTankCapabilityTraitDefinition;

import java.util.function.Predicate;

import mekanism.api.chemical.ChemicalStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ChemicalTankCapabilityTrait.class, remap = false)
public abstract class ChemicalTankCapabilityTraitMixin {

    /**
     * Replaces handleAutoIO: imports go through a {@link UniqueChemicalsHandler}
     * over the trait's storages, exports use the merged contents.
     */
    @Inject(method = "handleAutoIO",
                    at = @At("HEAD"),
                    cancellable = true)
    private void aa2core$handleAutoIOUniqueChemicals(BlockPos port, Direction side, IO io, CallbackInfo ci) {
        ChemicalTankCapabilityTrait self = (ChemicalTankCapabilityTrait) (Object) this;
        ChemicalTankCapabilityTraitDefinition definition = self.getDefinition();
        Level level = self.getMachine().getLevel();
        // Both transfers below use this neighbour position and face.
        BlockPos neighborPos = port.m_121945_(side);
        Direction neighborSide = side.m_122424_();

        if (io.support(IO.IN)) {
            // With filtering off every chemical passes; with it on, each candidate's type is
            // tested against the filter settings when the transfer checks it.
            var filterPredicate = definition.getChemicalFilterSettings().isEnable() ?
                                                                                    (Predicate<ChemicalStack>) (s -> definition.getChemicalFilterSettings().test(s.getType())) :
                                                                                    Predicates.<ChemicalStack>alwaysTrue();
            // Long.MAX_VALUE puts no cap on the amount here, so only the handler and the neighbour
            // limit how much moves.
            self.importToTarget(new UniqueChemicalsHandler(self.storages), Long.MAX_VALUE,
                                filterPredicate, level, neighborPos, neighborSide);
        }

        if (io.support(IO.OUT)) {
            // Export offers one merged view of all storages instead of each tank separately, and
            // applies no filter.
            self.exportToTarget(self.mergeContents(self.storages), Long.MAX_VALUE,
                                            Predicates.<ChemicalStack>alwaysTrue(), level, neighborPos, neighborSide);
        }

        // Cancelled even when io supports neither direction, so the original handleAutoIO body
        // never runs.
        ci.cancel();
    }
}
