// Stand-in for LDLib's ItemStackTexture: a texture showing item stacks; plain.
package com.lowdragmc.lowdraglib.gui.texture;

import net.minecraft.world.item.ItemStack;

public class ItemStackTexture implements IGuiTexture {
    public final ItemStack[] items;

    public ItemStackTexture(ItemStack... items) {
        this.items = items;
    }
}
