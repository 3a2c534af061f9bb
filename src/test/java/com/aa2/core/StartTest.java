/*
 * Checks what mod loading registers. With every mod in Launcher.MODS, the ME chemical interface
 * trait and the Jade plugin are both registered. Dropping any one of appmek, ae2 or mekanism
 * leaves the trait registry empty.
 */
package com.aa2.core;

import com.aa2.core.ae2chemical.MEChemicalInterfaceTraitDefinition;
import com.aa2.core.jade.MultiblockFormationErrorProvider;
import com.lowdragmc.mbd2.api.registry.MBDRegistries;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.Launcher;

import snownee.jade.impl.WailaClientRegistration;
import snownee.jade.impl.WailaCommonRegistration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {

    /**
     * Reloads the full mod set after this class, because the parameterized test leaves the loader
     * with one mod missing.
     */
    @AfterAll
    static void startWithAllMods() {
        ModLoader.load(Launcher.MODS);
    }

    @Test
    void startWithAllModsRegistersTheTraitAndTheJadePlugin() {
        assertEquals(MEChemicalInterfaceTraitDefinition.class, MBDRegistries.TRAIT_DEFINITIONS.get("ae2_me_chemical_interface"));
        // The plugin's single block data provider is keyed on BlockEntity.class, and it adds
        // exactly one tooltip-collected callback on the client.
        assertEquals(List.of(MultiblockFormationErrorProvider.INSTANCE), WailaCommonRegistration.INSTANCE.blockDataProviders.get(BlockEntity.class));
        assertEquals(1, WailaClientRegistration.INSTANCE.tooltipCollectedCallbacks.size());
    }

    @ParameterizedTest
    @ValueSource(strings = {"appmek", "ae2", "mekanism"})
    void startWithoutOneOfTheMeChemicalModsRegistersNoTrait(String missing) {
        // Removes from a copy, so the shared Launcher.MODS set keeps every mod.
        Set<String> mods = new HashSet<>(Launcher.MODS);
        mods.remove(missing);
        ModLoader.load(mods);
        assertTrue(MBDRegistries.TRAIT_DEFINITIONS.isEmpty());
    }
}
