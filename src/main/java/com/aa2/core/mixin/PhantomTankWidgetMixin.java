/*
 * Adds mouse-wheel amount editing to a phantom fluid tank. On the client, mouseWheelMove computes
 * a new amount, applies it to the tank and widget state at once, and sends it as client action 3.
 * The injected handleClientAction applies the received amount, clamped to capacity, and lets every
 * other action id reach the original handler. Both paths use aa2core$capacity and
 * aa2core$applyAmount, so a zero amount clears the tank the same way on each.
 */
package com.aa2.core.mixin;

import com.lowdragmc.lowdraglib.gui.widget.PhantomTankWidget;
import com.lowdragmc.lowdraglib.gui.widget.TankWidget;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PhantomTankWidget.class, remap = false)
public abstract class PhantomTankWidgetMixin extends TankWidget {

    /**
     * Amount added or removed by one plain scroll.
     */
    @Unique
    private static final long AA2CORE$SCROLL_STEP = 100L;

    @Unique
    private static final int AA2CORE$SCROLL_ACTION = 3;

    @Shadow
    private Consumer<FluidStack> fluidStackUpdater;

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean mouseWheelMove(double mouseX, double mouseY, double wheelDelta) {
        if (!isMouseOverElement(mouseX, mouseY) || wheelDelta == 0) {
            return false;
        }
        FluidStack current = getFluid();
        // An empty tank has no fluid to scale, so scrolling does nothing and the event is left
        // unhandled.
        if (current.isEmpty()) {
            return false;
        }
        boolean scrollUp = wheelDelta > 0;
        long window = Minecraft.m_91087_().m_91268_().m_85439_();
        // GLFW key codes for left and right shift
        boolean shiftDown = InputConstants.m_84830_(window, 340)
                || InputConstants.m_84830_(window, 344);
        long capacity = aa2core$capacity();
        long nextAmount = aa2core$adjustAmount(current.getAmount(), scrollUp, shiftDown, capacity);
        aa2core$applyAmount(current, nextAmount);
        writeClientAction(AA2CORE$SCROLL_ACTION, buffer -> buffer.m_130103_(nextAmount));
        return true;
    }

    @Inject(method = "handleClientAction", at = @At("HEAD"), cancellable = true)
    private void aa2core$handleScrollAdjust(int id, FriendlyByteBuf buffer, CallbackInfo ci) {
        if (id != AA2CORE$SCROLL_ACTION) {
            return;
        }
        long nextAmount = buffer.m_130258_();
        FluidStack current = getFluid();
        // If the widget holds no fluid, the tank's own content is used instead; if both are empty,
        // applyAmount ignores the call.
        if (current.isEmpty() && this.fluidTank != null) {
            current = this.fluidTank.getFluidInTank(this.tank);
        }
        aa2core$applyAmount(current, Math.min(nextAmount, aa2core$capacity()));
        ci.cancel();
    }

    @Unique
    private long aa2core$capacity() {
        long fromTank = this.fluidTank != null ? this.fluidTank.getTankCapacity(this.tank) : 0L;
        if (fromTank > 0) {
            return fromTank;
        }
        if (this.lastTankCapacity > 0) {
            return this.lastTankCapacity;
        }
        return Long.MAX_VALUE;
    }

    @Unique
    private static long aa2core$adjustAmount(long current, boolean scrollUp, boolean shiftDown, long capacity) {
        long next;
        if (shiftDown) {
            next = scrollUp ? current * 2L : (current + 1L) / 2L;
        } else {
            next = scrollUp ? current + AA2CORE$SCROLL_STEP : current - AA2CORE$SCROLL_STEP;
        }
        if (next <= 0L) {
            return 0L;
        }
        return Math.min(next, capacity);
    }

    @Unique
    private void aa2core$applyAmount(FluidStack current, long nextAmount) {
        if (current == null || current.isEmpty()) {
            return;
        }
        if (nextAmount <= 0L) {
            if (this.fluidTank != null) {
                this.fluidTank.setFluidInTank(this.tank, FluidStack.empty());
            }
            this.lastFluidInTank = FluidStack.empty();
            if (this.fluidStackUpdater != null) {
                this.fluidStackUpdater.accept(null);
            }
            return;
        }
        FluidStack next = current.copy(nextAmount);
        if (this.fluidTank != null) {
            this.fluidTank.setFluidInTank(this.tank, next);
        }
        this.lastFluidInTank = next.copy();
        if (this.fluidStackUpdater != null) {
            this.fluidStackUpdater.accept(next);
        }
    }
}
