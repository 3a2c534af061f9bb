/*
 * Jade plugin that registers a multiblock formation-error provider for every block entity and
 * block. On the client, it adds a toggle, on by default, whose tooltip callback removes storage
 * rows from MBD2 machines exposing AE2 or Mekanism chemical capabilities. The callback runs after
 * Jade has collected the tooltip, so the rows are removed after the fact. Rows not listed in
 * stripStorageDetails, such as the block name, stay.
 */
package com.aa2.core.jade;

import appeng.capabilities.Capabilities;

import com.aa2.core.AA2Core;
import com.lowdragmc.mbd2.api.blockentity.IMachineBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.Identifiers;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.config.IWailaConfig;

@WailaPlugin
public class AA2JadePlugin implements IWailaPlugin {

    /**
     * Key of the client config toggle registered in registerClient and read on every collected
     * tooltip; its default is true.
     */
    public static final ResourceLocation HIDE_MBD_STORAGE =
            new ResourceLocation("aa2core:hide_mbd_storage_details");

    /**
     * IDs of Mekanism's tooltip rows, removed together with Jade's built-in storage rows.
     */
    private static final ResourceLocation MEK_ENERGY = new ResourceLocation("mekanism:energy");
    private static final ResourceLocation MEK_FLUID = new ResourceLocation("mekanism:fluid");
    private static final ResourceLocation MEK_GAS = new ResourceLocation("mekanism:gas");
    private static final ResourceLocation MEK_INFUSE = new ResourceLocation("mekanism:infuse_type");
    private static final ResourceLocation MEK_PIGMENT = new ResourceLocation("mekanism:pigment");
    private static final ResourceLocation MEK_SLURRY = new ResourceLocation("mekanism:slurry");

    @Override
    public void register(IWailaCommonRegistration registration) {
        // The data provider is registered against BlockEntity and the component against Block, so
        // both apply to every block.
        registration.registerBlockDataProvider(MultiblockFormationErrorProvider.INSTANCE, BlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(MultiblockFormationErrorProvider.INSTANCE, Block.class);

        registration.addConfig(HIDE_MBD_STORAGE, true);
        // Non-block accessors, a disabled toggle, and block entities that fail
        // shouldHideStorageDetails all leave the tooltip untouched.
        registration.addTooltipCollectedCallback((tooltip, accessor) -> {
            if (!(accessor instanceof BlockAccessor blockAccessor)) return;
            IPluginConfig config = IWailaConfig.get().getPlugin();
            if (!config.get(HIDE_MBD_STORAGE)) return;

            BlockEntity be = blockAccessor.getBlockEntity();
            if (!shouldHideStorageDetails(be)) return;

            stripStorageDetails(tooltip);
        });
        AA2Core.LOGGER.info("Jade: hiding MBD2 ME/chemical storage details (block name kept)");
    }

    /**
     * Only strip storage rows for MBD2 machines that expose ME / chemical storage.
     * Other blocks are unaffected.
     */
    private static boolean shouldHideStorageDetails(BlockEntity be) {
        // Block entities that are not MBD2 machines, including a null block entity, return false
        // before any capability is queried.
        if (!(be instanceof IMachineBlockEntity)) {
            return false;
        }
        // The mod check comes first, so the capability lookups run only when that mod is loaded.
        if (ModList.get().isLoaded("ae2") && hasAeMeCapability(be)) {
            return true;
        }
        if (ModList.get().isLoaded("mekanism") && hasMekanismChemicalCapability(be)) {
            return true;
        }
        return false;
    }

    private static boolean hasAeMeCapability(BlockEntity be) {
        // Any one of the three AE2 capabilities, queried with a null side, is enough.
        return be.getCapability(Capabilities.GENERIC_INTERNAL_INV, null).isPresent()
                || be.getCapability(Capabilities.STORAGE, null).isPresent()
                || be.getCapability(Capabilities.IN_WORLD_GRID_NODE_HOST, null).isPresent();
    }

    private static boolean hasMekanismChemicalCapability(BlockEntity be) {
        // Any one of the four Mekanism chemical handler capabilities is enough.
        return be.getCapability(mekanism.common.capabilities.Capabilities.GAS_HANDLER, null).isPresent()
                || be.getCapability(mekanism.common.capabilities.Capabilities.INFUSION_HANDLER, null).isPresent()
                || be.getCapability(mekanism.common.capabilities.Capabilities.PIGMENT_HANDLER, null).isPresent()
                || be.getCapability(mekanism.common.capabilities.Capabilities.SLURRY_HANDLER, null).isPresent();
    }

    private static void stripStorageDetails(ITooltip tooltip) {
        // Removes Jade's universal item, fluid and energy rows and the six Mekanism rows by ID.
        tooltip.remove(Identifiers.UNIVERSAL_ITEM_STORAGE);
        tooltip.remove(Identifiers.UNIVERSAL_FLUID_STORAGE);
        tooltip.remove(Identifiers.UNIVERSAL_ENERGY_STORAGE);
        tooltip.remove(MEK_ENERGY);
        tooltip.remove(MEK_FLUID);
        tooltip.remove(MEK_GAS);
        tooltip.remove(MEK_INFUSE);
        tooltip.remove(MEK_PIGMENT);
        tooltip.remove(MEK_SLURRY);
    }
}
