// Stand-in for LDLib's TankWidget: shows one tank of an IFluidTransfer, filled by its fill direction.
package com.lowdragmc.lowdraglib.gui.widget;

import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.editor.configurator.IConfigurableWidget;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib.gui.texture.ProgressTexture;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.lowdraglib.side.fluid.IFluidTransfer;
import com.lowdragmc.lowdraglib.utils.Position;

import net.minecraft.client.gui.GuiGraphics;

@LDLRegister(name = "fluid_slot", group = "widget.container")
public class TankWidget extends Widget implements IConfigurableWidget {
    public static final IGuiTexture FLUID_SLOT_TEXTURE = new IGuiTexture() {};

    protected IFluidTransfer fluidTank;
    protected int tank;
    protected FluidStack lastFluidInTank = FluidStack.empty();
    protected long lastTankCapacity;
    protected ProgressTexture.FillDirection fillDirection = ProgressTexture.FillDirection.DOWN_TO_UP;

    public TankWidget() {
        super(0, 0, 18, 18);
    }

    public TankWidget(IFluidTransfer fluidTank, int tank, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.fluidTank = fluidTank;
        this.tank = tank;
    }

    public FluidStack getFluid() {
        return fluidTank == null ? lastFluidInTank : fluidTank.getFluidInTank(tank);
    }

    @Override
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        FluidStack fluid = getFluid();
        long capacity = fluidTank == null ? lastTankCapacity : fluidTank.getTankCapacity(tank);
        if (fluid.isEmpty() || capacity <= 0) {
            return;
        }
        Position pos = getPosition();
        // Directions other than ALWAYS_FULL all fill bottom-up here, unlike LDLib, which honours
        // each direction.
        int filled = fillDirection == ProgressTexture.FillDirection.ALWAYS_FULL ? height : (int) (height * Math.min(fluid.getAmount(), capacity) / capacity);
        // A flat blue rectangle is drawn where LDLib draws the fluid's texture.
        graphics.m_280509_(pos.x, pos.y + height - filled, pos.x + width, pos.y + height, 0xFF3F76E4);
    }
}
