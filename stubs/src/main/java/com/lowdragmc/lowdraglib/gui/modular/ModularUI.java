// Stand-in for LDLib's ModularUI: a widget tree with its holder and carried item; a client UI hands client actions to its server UI.
package com.lowdragmc.lowdraglib.gui.modular;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public class ModularUI {
    public final WidgetGroup mainGroup;
    public final Object holder;
    public ModularUI serverUI;
    private final Container container = new Container();

    public ModularUI(WidgetGroup mainGroup, Object holder) {
        this.mainGroup = mainGroup;
        this.holder = holder;
        mainGroup.setGui(this);
    }

    public Container getModularUIContainer() {
        return container;
    }

    /**
     * Calls the server UI's matching widget directly, found by child indices, where LDLib sends a
     * packet; with no server UI the action is dropped.
     */
    public void sendToServer(Widget widget, int id, Consumer<FriendlyByteBuf> writer) {
        if (serverUI == null) {
            return;
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        writer.accept(buffer);
        List<Integer> path = new ArrayList<>();
        for (Widget w = widget; w.getParent() != null; w = w.getParent()) {
            path.add(0, w.getParent().widgets.indexOf(w));
        }
        Widget target = serverUI.mainGroup;
        for (int index : path) {
            target = ((WidgetGroup) target).widgets.get(index);
        }
        target.handleClientAction(id, buffer);
    }

    public static class Container {
        private ItemStack carried = ItemStack.f_41583_;

        public ItemStack m_142621_() {
            return carried;
        }

        public void m_142503_(ItemStack carried) {
            this.carried = carried;
        }
    }
}
