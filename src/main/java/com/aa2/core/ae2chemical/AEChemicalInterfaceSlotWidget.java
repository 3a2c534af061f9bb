/*
 * Editor-registered 20x38 slot widget that stacks a phantom chemical tank above a real gas tank,
 * both bound to the same slot index of an AE interface logic. setInterfaceLogic wraps the logic's
 * config inventory for the upper tank and its storage inventory for the lower one through
 * AEChemicalTransfer. The IO and click setters act on the lower tank only. Deserialization rebinds
 * the two fields to the loaded children by the ids set in the constructor.
 */
package com.aa2.core.ae2chemical;

import com.lowdragmc.lowdraglib.gui.editor.ColorPattern;
import com.lowdragmc.lowdraglib.gui.editor.Icons;
import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.texture.GuiTextureGroup;
import com.lowdragmc.lowdraglib.gui.texture.ProgressTexture;
import com.lowdragmc.lowdraglib.gui.widget.TankWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.mbd2.integration.ae2.trait.SerializableInterfaceLogic;
import com.lowdragmc.mbd2.integration.mekanism.ChemicalTankWidget;

import lombok.Getter;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

@LDLRegister(name = "ae_chemical_interface_slot", group = "widget.container", modID = "appmek")
public class AEChemicalInterfaceSlotWidget extends WidgetGroup {

    private PhantomChemicalTankWidget phantomSlot = new PhantomChemicalTankWidget();
    private ChemicalTankWidget.Gas slot = new ChemicalTankWidget.Gas();
    @Getter
    @Nullable
    private SerializableInterfaceLogic interfaceLogic;
    @Getter
    private int slotIndex;

    /**
     * The phantom tank sits at y=1 and the storage tank at y=19, one 18-pixel row lower, inside
     * the 38-pixel-tall group.
     */
    public AEChemicalInterfaceSlotWidget() {
        super(0, 0, 20, 38);
        this.phantomSlot.setSelfPosition(1, 1);
        this.slot.setSelfPosition(1, 19);
        this.phantomSlot.setId("phantom_slot");
        this.slot.setId("slot");
        this.addWidget(this.phantomSlot);
        this.addWidget(this.slot);
    }

    public void initTemplate() {
        this.phantomSlot.initTemplate();
        this.slot.initTemplate();
        this.slot.setFillDirection(ProgressTexture.FillDirection.ALWAYS_FULL);
        this.phantomSlot.setBackground(new GuiTextureGroup(TankWidget.FLUID_SLOT_TEXTURE, Icons.DOWN.copy().setColor(ColorPattern.GRAY.color).scale(0.8f)));
        this.phantomSlot.setShowAmount(true);
        this.slot.setShowAmount(true);
    }

    /**
     * Must run before the widget can show interface contents; until then interfaceLogic stays null
     * and neither tank has a chemical tank attached here.
     */
    public void setInterfaceLogic(SerializableInterfaceLogic interfaceLogic, int slotIndex) {
        this.interfaceLogic = interfaceLogic;
        this.slotIndex = slotIndex;
        // config: requested amount. storage: actual amount in stock
        this.phantomSlot.setChemicalTank(AEChemicalTransfer.create(interfaceLogic.getConfig(), slotIndex));
        this.slot.setChemicalTank(AEChemicalTransfer.create(interfaceLogic.getStorage(), slotIndex));
    }

    public void setIngredientIO(IngredientIO ingredientIO) {
        this.slot.setIngredientIO(ingredientIO);
    }

    /**
     * setCanTakeItems drives click-fill and setCanPutItems drives click-drain, both on the storage
     * tank only; the phantom tank keeps its own click behaviour.
     */
    public void setCanTakeItems(boolean support) {
        this.slot.setAllowClickFilled(support);
    }

    public void setCanPutItems(boolean support) {
        this.slot.setAllowClickDrained(support);
    }

    @Override
    public void deserializeInnerNBT(CompoundTag nbt) {
        super.deserializeInnerNBT(nbt);
        // Rebind the fields to the deserialized children; recreate the phantom slot if it is missing
        PhantomChemicalTankWidget foundPhantom = null;
        ChemicalTankWidget.Gas foundSlot = null;
        for (Widget widget : this.widgets) {
            // A phantom widget also passes the Gas type test, so the storage branch excludes it
            // explicitly; if several children share an id, the last one found wins.
            if (widget instanceof PhantomChemicalTankWidget phantom && "phantom_slot".equals(phantom.getId())) {
                foundPhantom = phantom;
            } else if (widget instanceof ChemicalTankWidget.Gas gas && "slot".equals(gas.getId()) && !(gas instanceof PhantomChemicalTankWidget)) {
                foundSlot = gas;
            }
        }
        if (foundSlot != null) {
            this.slot = foundSlot;
            // The fill direction is set again on the rebound widget so it matches what
            // initTemplate gives a freshly built slot.
            this.slot.setFillDirection(ProgressTexture.FillDirection.ALWAYS_FULL);
        }
        if (foundPhantom != null) {
            this.phantomSlot = foundPhantom;
        } else {
            // Rebuilt with the same position, id and styling as the constructor plus initTemplate,
            // then inserted at index 0 so it precedes the storage tank, as in a freshly built
            // widget.
            this.phantomSlot = new PhantomChemicalTankWidget();
            this.phantomSlot.setSelfPosition(1, 1);
            this.phantomSlot.setId("phantom_slot");
            this.phantomSlot.initTemplate();
            this.phantomSlot.setBackground(new GuiTextureGroup(TankWidget.FLUID_SLOT_TEXTURE, Icons.DOWN.copy().setColor(ColorPattern.GRAY.color).scale(0.8f)));
            this.phantomSlot.setShowAmount(true);
            this.addWidget(0, this.phantomSlot);
        }
    }
}
