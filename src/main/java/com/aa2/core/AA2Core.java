/*
 * Mod entry point that logs when constructed and, on the MBD2 trait-type registry event, registers
 * the ME chemical interface trait definition so machines can use it.
 */
package com.aa2.core;

import com.aa2.core.ae2chemical.MEChemicalInterfaceTraitDefinition;
import com.lowdragmc.mbd2.common.event.MBDRegistryEvent;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(AA2Core.MOD_ID)
@Mod.EventBusSubscriber(modid = AA2Core.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AA2Core {

    public static final String MOD_ID = "aa2core";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AA2Core() {
        LOGGER.info("AA2 Core loaded");
    }

    @SubscribeEvent
    public static void onRegisterTraitTypes(MBDRegistryEvent.TraitType event) {
        // The trait depends on AE2, Mekanism and the bridge mod's key types, so registration is
        // skipped unless all three mods are loaded.
        if (!ModList.get().isLoaded("appmek") || !ModList.get().isLoaded("ae2") || !ModList.get().isLoaded("mekanism")) {
            return;
        }
        event.register(MEChemicalInterfaceTraitDefinition.class);
        LOGGER.info("Registered ae2_me_chemical_interface trait");
    }
}
