// Stand-in for MBD2's Content: one recipe ingredient with chance and UI name.
package com.lowdragmc.mbd2.api.recipe.content;

import java.util.List;

import net.minecraft.network.chat.Component;

public class Content {
    public final Object content;
    public final float chance;
    public final String uiName;

    public Content(Object content, float chance, String uiName) {
        this.content = content;
        this.chance = chance;
        this.uiName = uiName;
    }

    public void appendTooltip(List<Component> tooltips) {
        if (chance < 1) {
            tooltips.add(Component.m_237113_("Chance: " + Math.round(chance * 100) + "%"));
        }
    }
}
