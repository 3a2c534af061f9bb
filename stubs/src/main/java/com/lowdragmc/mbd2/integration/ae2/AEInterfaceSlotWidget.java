// Stand-in for MBD2's AEInterfaceSlotWidget: the widget group of one ME interface slot.
package com.lowdragmc.mbd2.integration.ae2;

import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

public class AEInterfaceSlotWidget extends WidgetGroup {
}
