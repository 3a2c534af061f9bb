// Stand-in for MBD2's Jade provider of a machine's recipe logic status: sent by the server, shown as a tooltip line.
package com.lowdragmc.mbd2.integration.jade;

import com.lowdragmc.mbd2.api.machine.IMachine;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class RecipeLogicProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        IMachine.ofMachine(accessor.getBlockEntity()).ifPresent(machine -> {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("status", machine.getRecipeLogic().getStatus().name());
            data.m_128365_("recipe_logic", tag);
        });
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        if (accessor.getServerData().m_128441_("recipe_logic")) {
            tooltip.add(Component.m_237113_("Status: " + accessor.getServerData().m_128469_("recipe_logic").m_128461_("status")));
        }
    }

    @Override
    public ResourceLocation getUid() {
        return new ResourceLocation("mbd2", "recipe_logic");
    }
}
