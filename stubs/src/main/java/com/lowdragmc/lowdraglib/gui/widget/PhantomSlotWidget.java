// Stand-in for LDLib's PhantomSlotWidget: a slot whose count is set by clicks, not by moving real items.
package com.lowdragmc.lowdraglib.gui.widget;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PhantomSlotWidget extends SlotWidget {
    public PhantomSlotWidget(Slot slot, int x, int y) {
        super(slot, x, y);
    }

    /**
     * stackHeld is ignored, so an empty slot stays empty; LDLib fills the slot from the held
     * stack.
     */
    public ItemStack slotClickPhantom(Slot slot, int mouseButton, ClickType clickType, ItemStack stackHeld) {
        ItemStack stack = slot.m_7993_();
        if (!stack.m_41619_()) {
            boolean shift = clickType == ClickType.QUICK_MOVE;
            int count = stack.m_41613_();
            count = mouseButton == 1 ? (shift ? count * 2 : count + 1) : (shift ? count / 2 : count - 1);
            ItemStack next = stack.m_41777_();
            next.m_41764_(Math.min(count, stack.m_41741_()));
            slot.m_5852_(count <= 0 ? ItemStack.f_41583_ : next);
        }
        return slot.m_7993_();
    }

    @Override
    public void handleClientAction(int id, FriendlyByteBuf buffer) {
        if (id == 1) {
            ItemStack held = buffer.m_130267_();
            int button = buffer.m_130242_();
            slotClickPhantom(slotReference, button, buffer.readBoolean() ? ClickType.QUICK_MOVE : ClickType.PICKUP, held);
        }
    }
}
