// Stand-in for Mekanism's MekanismBlocks: the registered block whose item the trait shows as its icon.
package mekanism.common.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public enum MekanismBlocks {
    BASIC_CHEMICAL_TANK;

    private final Item item = new Item("mekanism:" + name().toLowerCase(), 1);

    public ItemStack getItemStack() {
        return new ItemStack(item, 1);
    }
}
