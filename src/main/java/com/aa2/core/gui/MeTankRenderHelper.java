/*
 * Walks up a widget's parent chain and reports whether any ancestor's class name ends with the AE
 * interface slot or AE chemical interface slot widget name.
 */
package com.aa2.core.gui;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

/**
 * Detects whether a widget sits inside an ME or chemical interface slot widget.
 */
public final class MeTankRenderHelper {
    private MeTankRenderHelper() {}

    public static boolean isInsideMeInterfaceSlot(Widget widget) {
        WidgetGroup parent = widget.getParent();
        while (parent != null) {
            // This matches the runtime class name by suffix only, ignoring the package, so a
            // subclass with a different simple name does not match.
            String name = parent.getClass().getName();
            if (name.endsWith(".AEInterfaceSlotWidget")) {
                return true;
            }
            if (name.endsWith(".AEChemicalInterfaceSlotWidget")) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }
}
