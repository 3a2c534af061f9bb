// Stand-in for LDLib's PhantomTankWidget: a tank whose fluid is set by the player, not by moving real fluid.
package com.lowdragmc.lowdraglib.gui.widget;

import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.lowdraglib.side.fluid.IFluidTransfer;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;

public class PhantomTankWidget extends TankWidget {
    private Consumer<FluidStack> fluidStackUpdater;

    public PhantomTankWidget(IFluidTransfer fluidTank, int tank, int x, int y, int width, int height, Consumer<FluidStack> fluidStackUpdater) {
        super(fluidTank, tank, x, y, width, height);
        this.fluidStackUpdater = fluidStackUpdater;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only an empty-handed click is handled, clearing the tank; LDLib also sets the fluid from
        // a held container.
        if (!isMouseOverElement(mouseX, mouseY) || !gui.getModularUIContainer().m_142621_().m_41619_()) {
            return false;
        }
        clear();
        writeClientAction(1, buffer -> {});
        return true;
    }

    @Override
    public void handleClientAction(int id, FriendlyByteBuf buffer) {
        if (id == 1) {
            clear();
        } else {
            super.handleClientAction(id, buffer);
        }
    }

    private void clear() {
        fluidTank.setFluidInTank(tank, FluidStack.empty());
        lastFluidInTank = FluidStack.empty();
        fluidStackUpdater.accept(null);
    }
}
