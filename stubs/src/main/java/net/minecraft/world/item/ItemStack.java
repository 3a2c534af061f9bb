// Stand-in for Minecraft's ItemStack: an item and a count, with Forge's capability lookup.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final ICapabilityProvider capabilities;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.capabilities = item == null ? null : item.initCapabilities(this, null);
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public int m_41741_() {
        return m_41619_() ? 64 : item.getMaxStackSize();
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    /**
     * Gives the item's name as literal text, while Minecraft gives a translatable name, or a
     * custom name from the stack's tag.
     */
    public Component m_41786_() {
        return Component.m_237113_(m_41619_() ? "Air" : item.getName());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, null);
    }
}
