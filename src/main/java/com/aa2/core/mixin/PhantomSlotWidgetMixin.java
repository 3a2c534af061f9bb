/*
 * Lets the mouse wheel act on a filled phantom item slot as if it were clicked. Scrolling up acts
 * as mouse button 1 and scrolling down as button 0, and holding either shift key turns the click
 * into a quick move. The click is applied locally through the shadowed slotClickPhantom, and the
 * same empty stack, button and shift state are written as client action 1.
 */
package com.aa2.core.mixin;

import com.lowdragmc.lowdraglib.gui.widget.PhantomSlotWidget;
import com.lowdragmc.lowdraglib.gui.widget.SlotWidget;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = PhantomSlotWidget.class, remap = false)
public abstract class PhantomSlotWidgetMixin extends SlotWidget {

    @Shadow
    public abstract ItemStack slotClickPhantom(Slot slot, int mouseButton, ClickType clickType, ItemStack itemStack);

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean mouseWheelMove(double mouseX, double mouseY, double wheelDelta) {
        // Returns false, leaving the scroll unhandled, when there is no slot, the cursor is
        // elsewhere, the delta is zero or the slot is empty.
        if (slotReference == null || !isMouseOverElement(mouseX, mouseY) || wheelDelta == 0) {
            return false;
        }
        if (slotReference.m_7993_().m_41619_()) {
            return false;
        }
        boolean scrollUp = wheelDelta > 0;
        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        // GLFW key codes for left and right shift
        boolean shiftDown = InputConstants.m_84830_(window, 340) || InputConstants.m_84830_(window, 344);
        int mouseButton = scrollUp ? 1 : 0;
        ClickType clickType = shiftDown ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        // The empty stack is passed as the carried stack both here and in the written action, so
        // the two sides see the same inputs.
        slotClickPhantom(slotReference, mouseButton, clickType, ItemStack.f_41583_);
        writeClientAction(1, buffer -> {
            buffer.m_130055_(ItemStack.f_41583_);
            buffer.m_130130_(mouseButton);
            buffer.writeBoolean(shiftDown);
        });
        return true;
    }
}
