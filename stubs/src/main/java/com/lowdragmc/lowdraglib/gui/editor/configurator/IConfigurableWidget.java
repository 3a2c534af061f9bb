// Stand-in for LDLib's IConfigurableWidget: marks a widget the UI editor can place.
package com.lowdragmc.lowdraglib.gui.editor.configurator;

public interface IConfigurableWidget {
}
