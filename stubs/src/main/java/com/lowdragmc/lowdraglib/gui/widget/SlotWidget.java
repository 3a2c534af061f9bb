// Stand-in for LDLib's SlotWidget: a widget showing one inventory slot.
package com.lowdragmc.lowdraglib.gui.widget;

import net.minecraft.world.inventory.Slot;

public class SlotWidget extends Widget {
    protected Slot slotReference;

    public SlotWidget() {
        super(0, 0, 18, 18);
    }

    public SlotWidget(Slot slot, int x, int y) {
        super(x, y, 18, 18);
        this.slotReference = slot;
    }
}
