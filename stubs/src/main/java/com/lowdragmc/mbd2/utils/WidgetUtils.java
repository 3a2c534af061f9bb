// Stand-in for MBD2's WidgetUtils: finds widgets in a tree by an id pattern.
package com.lowdragmc.mbd2.utils;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class WidgetUtils {
    public static List<Widget> getWidgetsById(WidgetGroup group, String regex) {
        List<Widget> found = new ArrayList<>();
        collect(group, Pattern.compile(regex), found);
        return found;
    }

    private static void collect(WidgetGroup group, Pattern pattern, List<Widget> found) {
        for (Widget widget : group.widgets) {
            if (pattern.matcher(widget.getId()).find()) {
                found.add(widget);
            }
            if (widget instanceof WidgetGroup child) {
                collect(child, pattern, found);
            }
        }
    }

    public static <T extends Widget> void widgetByIdForEach(WidgetGroup group, String regex, Class<T> clazz, Consumer<T> consumer) {
        getWidgetsById(group, regex).stream().filter(clazz::isInstance).map(clazz::cast).forEach(consumer);
    }

    public static int widgetIdIndex(Widget widget) {
        String id = widget.getId();
        try {
            return Integer.parseInt(id.substring(id.lastIndexOf('_') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
