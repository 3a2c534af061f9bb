// Stand-in for MBD2's ChemicalTankWidget: shows one tank of a Mekanism chemical handler, filled by its fill direction.
package com.lowdragmc.mbd2.integration.mekanism;

import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib.gui.texture.ProgressTexture;
import com.lowdragmc.lowdraglib.gui.widget.TankWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.lowdraglib.utils.Position;

import lombok.Getter;
import lombok.Setter;

import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalStack;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;
import mekanism.common.capabilities.Capabilities;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.common.capabilities.Capability;

@Getter
@Setter
public abstract class ChemicalTankWidget<CHEMICAL extends Chemical<CHEMICAL>, STACK extends ChemicalStack<CHEMICAL>> extends Widget {
    public static final IGuiTexture FLUID_SLOT_TEXTURE = TankWidget.FLUID_SLOT_TEXTURE;

    protected IChemicalHandler<CHEMICAL, STACK> chemicalHandler;
    protected int tank;
    protected ChemicalStack<?> lastChemicalInTank;
    protected long lastTankCapacity;
    /**
     * No click handling reads these two flags here; MBD2's widget fills and drains the tank on
     * click when they are set.
     */
    protected boolean allowClickFilled = true;
    protected boolean allowClickDrained = true;
    protected boolean showAmount;
    protected IngredientIO ingredientIO = IngredientIO.RENDER_ONLY;
    protected ProgressTexture.FillDirection fillDirection = ProgressTexture.FillDirection.DOWN_TO_UP;

    protected ChemicalTankWidget() {
        super(0, 0, 18, 18);
    }

    public void setChemicalTank(IChemicalHandler<CHEMICAL, STACK> chemicalHandler) {
        this.chemicalHandler = chemicalHandler;
        this.tank = 0;
    }

    public void initTemplate() {
        setBackground(FLUID_SLOT_TEXTURE);
    }

    public ChemicalStack<?> getChemical() {
        return chemicalHandler == null ? lastChemicalInTank : chemicalHandler.getChemicalInTank(tank);
    }

    @Override
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        ChemicalStack<?> stack = getChemical();
        long capacity = chemicalHandler == null ? lastTankCapacity : chemicalHandler.getTankCapacity(tank);
        if (stack.isEmpty() || capacity <= 0) {
            return;
        }
        Position pos = getPosition();
        // Every direction but ALWAYS_FULL fills bottom-up, and a white rectangle is drawn where
        // MBD2 draws the chemical's texture and tint.
        int filled = fillDirection == ProgressTexture.FillDirection.ALWAYS_FULL ? height : (int) (height * Math.min(stack.getAmount(), capacity) / capacity);
        graphics.m_280509_(pos.x, pos.y + height - filled, pos.x + width, pos.y + height, 0xFFFFFFFF);
    }

    @LDLRegister(name = "gas_slot", group = "widget.container", modID = "mekanism")
    public static class Gas extends ChemicalTankWidget<mekanism.api.chemical.gas.Gas, GasStack> {
        public Gas() {
            this.lastChemicalInTank = GasStack.EMPTY;
        }

        public Capability<IGasHandler> getCapability() {
            return Capabilities.GAS_HANDLER;
        }
    }
}
