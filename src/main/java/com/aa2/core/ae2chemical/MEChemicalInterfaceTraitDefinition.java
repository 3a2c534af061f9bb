/*
 * Editor-registered definition of the ME chemical interface trait. It builds the trait and lays
 * out one slot widget per interface slot in the UI template. At runtime it binds each widget whose
 * id matches the prefix_index pattern to the trait's interface logic. allowMultiple returns false,
 * so a machine can have only one such trait.
 */
package com.aa2.core.ae2chemical;

import com.lowdragmc.lowdraglib.gui.editor.annotation.Configurable;
import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.editor.annotation.NumberRange;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib.gui.texture.ItemStackTexture;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.lowdraglib.utils.Position;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.trait.ITrait;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTrait;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTraitDefinition;
import com.lowdragmc.mbd2.utils.WidgetUtils;

import lombok.Getter;
import lombok.Setter;

import mekanism.common.registries.MekanismBlocks;

/**
 * ME 化学品接口 trait 的定义: 创建 trait 实例, 并提供 MBD2 编辑器中的配置项和 UI 模板.
 */
@LDLRegister(name = "ae2_me_chemical_interface", group = "trait", modID = "appmek")
public class MEChemicalInterfaceTraitDefinition extends SimpleCapabilityTraitDefinition {

    /**
     * The editor keeps this at 1 or more; it sets both the interface's slot count and the number
     * of template slots.
     */
    @Getter
    @Setter
    @Configurable(name = "config.definition.trait.ae2_me_interface.slot_size")
    @NumberRange(range = {1, Integer.MAX_VALUE})
    private int slotSize = 9;

    @Override
    public SimpleCapabilityTrait createTrait(MBDMachine machine) {
        return new MEChemicalInterfaceTrait(machine, this);
    }

    public IGuiTexture getIcon() {
        return new ItemStackTexture(MekanismBlocks.BASIC_CHEMICAL_TANK.getItemStack());
    }

    public boolean allowMultiple() {
        return false;
    }

    public void createTraitUITemplate(WidgetGroup ui) {
        // Up to 9 slots fit in one row; beyond that rows are ceil(sqrt(n)) wide, so 10 slots give
        // rows of 4, and slot 5 lands at x=28, y=50. Columns are 18 pixels apart and rows 40, just
        // over the 38-pixel widget height.
        var rowSize = slotSize <= 9 ? slotSize : (int) Math.ceil(Math.sqrt(slotSize));
        var uiPrefixName = uiPrefixName();
        for (int i = 0; i < slotSize; i++) {
            var slot = new AEChemicalInterfaceSlotWidget();
            slot.setSelfPosition(new Position(10 + i % rowSize * 18, 10 + i / rowSize * 40));
            slot.initTemplate();
            // The id suffix is the interface slot index that initTraitUI parses back.
            slot.setId(uiPrefixName + "_" + i);
            ui.addWidget(slot);
        }
    }

    public void initTraitUI(ITrait trait, WidgetGroup group) {
        if (trait instanceof MEChemicalInterfaceTrait interfaceTrait) {
            var uiPrefixName = uiPrefixName();
            // The GUI IO maps to the ingredient role shown for each slot; NONE or any other value
            // becomes render-only.
            var ingredientIO = getGuiIO() == IO.IN ? IngredientIO.INPUT :
                    (getGuiIO() == IO.OUT ? IngredientIO.OUTPUT :
                            (getGuiIO() == IO.BOTH ? IngredientIO.BOTH : IngredientIO.RENDER_ONLY));
            WidgetUtils.widgetByIdForEach(group, "^%s_[0-9]+$".formatted(uiPrefixName), AEChemicalInterfaceSlotWidget.class, slot -> {
                var index = WidgetUtils.widgetIdIndex(slot);
                // Widgets whose index is outside 0..slotSize-1 stay unbound, so a saved layout
                // with more slots than the current size never addresses a slot past the inventory.
                if (index >= 0 && index < slotSize) {
                    slot.setInterfaceLogic(interfaceTrait.getInterfaceLogic(), index);
                    slot.setIngredientIO(ingredientIO);
                    slot.setCanTakeItems(getGuiIO().support(IO.OUT));
                    slot.setCanPutItems(getGuiIO().support(IO.IN));
                }
            });
        }
    }
}
