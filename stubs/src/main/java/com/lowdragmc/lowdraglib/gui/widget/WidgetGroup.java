// Stand-in for LDLib's WidgetGroup: holds child widgets, saves and loads them by registered name.
package com.lowdragmc.lowdraglib.gui.widget;

import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.editor.configurator.IConfigurableWidget;
import com.lowdragmc.lowdraglib.gui.editor.runtime.AnnotationDetector;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

@LDLRegister(name = "group", group = "widget.group")
public class WidgetGroup extends Widget implements IConfigurableWidget {
    public final List<Widget> widgets = new ArrayList<>();

    public WidgetGroup() {
        this(0, 0, 0, 0);
    }

    public WidgetGroup(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public WidgetGroup addWidget(Widget widget) {
        return addWidget(widgets.size(), widget);
    }

    public WidgetGroup addWidget(int index, Widget widget) {
        widgets.add(index, widget);
        widget.parent = this;
        widget.setGui(gui);
        return this;
    }

    @Override
    public void setGui(ModularUI gui) {
        super.setGui(gui);
        widgets.forEach(widget -> widget.setGui(gui));
    }

    @Override
    public CompoundTag serializeInnerNBT() {
        CompoundTag tag = super.serializeInnerNBT();
        ListTag children = new ListTag();
        for (Widget widget : widgets) {
            CompoundTag child = new CompoundTag();
            child.m_128359_("type", widget.getClass().getAnnotation(LDLRegister.class).name());
            child.m_128365_("data", widget.serializeInnerNBT());
            children.add(child);
        }
        tag.m_128365_("widgets", children);
        return tag;
    }

    @Override
    public void deserializeInnerNBT(CompoundTag tag) {
        super.deserializeInnerNBT(tag);
        widgets.clear();
        for (Tag element : tag.m_128437_("widgets", 10)) {
            CompoundTag child = (CompoundTag) element;
            try {
                Widget widget = (Widget) AnnotationDetector.REGISTER.get(child.m_128461_("type")).getConstructor().newInstance();
                widget.deserializeInnerNBT(child.m_128469_("data"));
                addWidget(widget);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
