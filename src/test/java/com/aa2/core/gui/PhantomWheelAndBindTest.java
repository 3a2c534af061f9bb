/*
 * Checks phantom slot and tank widgets under mouse wheel and click on linked client and server
 * UIs, and how recipe contents bind to widgets by id. pair() links a client widget's UI to a
 * server UI, so a single input on the client is checked on both sides. wheel() sets or clears the
 * held shift key before scrolling. In these cases plain scrolls step by one item or 100 fluid and
 * shifted ones double or halve, capped by stack limit or tank capacity.
 */
package com.aa2.core.gui;

import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.widget.PhantomSlotWidget;
import com.lowdragmc.lowdraglib.gui.widget.PhantomTankWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.misc.FluidStorage;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.content.Content;
import com.lowdragmc.mbd2.common.capability.recipe.FluidRecipeCapability;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PhantomWheelAndBindTest {
    static final Fluid WATER = new Fluid();
    /**
     * Amounts reported by the server tank widgets' change callback, newest last; a null entry
     * marks an emptied tank.
     */
    final List<FluidStack> updates = new ArrayList<>();

    /**
     * Clears held keys so a shift held in one test cannot affect the next.
     */
    @AfterEach
    void releaseShift() {
        InputConstants.KEYS_DOWN.clear();
    }

    /**
     * Each widget gets its own ModularUI, and the client UI's serverUI points at the server one;
     * the client widget is returned.
     */
    static <W extends Widget> W pair(W client, W server) {
        ModularUI serverUI = new ModularUI(new WidgetGroup().addWidget(server), null);
        new ModularUI(new WidgetGroup().addWidget(client), null).serverUI = serverUI;
        return client;
    }

    /**
     * A count of 0 gives the empty stack; otherwise stone with the given stack limit.
     */
    static Slot slot(int maxStack, int count) {
        Slot slot = new Slot();
        slot.m_5852_(count == 0 ? ItemStack.f_41583_ : new ItemStack(new Item("stone", maxStack), count));
        return slot;
    }

    static FluidStorage tank(long capacity, long amount) {
        FluidStorage tank = new FluidStorage(capacity);
        tank.fill(FluidStack.create(WATER, amount), false);
        return tank;
    }

    PhantomTankWidget tankPair(FluidStorage client, FluidStorage server) {
        return pair(new PhantomTankWidget(client, 0, 0, 0, 18, 18, f -> {}), new PhantomTankWidget(server, 0, 0, 0, 18, 18, updates::add));
    }

    /**
     * Clears held keys first, then for shift holds key 340 when scrolling up and 344 when
     * scrolling down. Returns whether the widget handled the scroll.
     */
    static boolean wheel(Widget widget, double delta, boolean shift) {
        InputConstants.KEYS_DOWN.clear();
        if (shift) {
            InputConstants.KEYS_DOWN.add(delta > 0 ? 340 : 344);
        }
        return widget.mouseWheelMove(5, 5, delta);
    }

    /**
     * Adds one 18 by 18 widget per id to the group and returns them in the same order.
     */
    static List<Widget> widgets(WidgetGroup ui, String... ids) {
        List<Widget> widgets = new ArrayList<>();
        for (String id : ids) {
            Widget widget = new Widget(0, 0, 18, 18).setId(id);
            ui.addWidget(widget);
            widgets.add(widget);
        }
        return widgets;
    }

    static List<String> tips(Widget widget) {
        return widget.tooltipTexts.stream().map(Component::getString).toList();
    }

    @Test
    void wheelOnPhantomSlotChangesCountOnClientAndServer() {
        // Each case is {delta, shift, expected}, starting from 10 items: 11, 9, then doubled to 20
        // and halved to 5.
        int[][] cases = {{1, 0, 11}, {-1, 0, 9}, {1, 1, 20}, {-1, 1, 5}};
        for (int[] c : cases) {
            Slot client = slot(64, 10), server = slot(64, 10);
            assertTrue(wheel(pair(new PhantomSlotWidget(client, 0, 0), new PhantomSlotWidget(server, 0, 0)), c[0], c[1] == 1));
            assertEquals(c[2], client.m_7993_().m_41613_());
            assertEquals(c[2], server.m_7993_().m_41613_());
        }
    }

    @Test
    void wheelOnPhantomTankChangesAmountOnClientAndServer() {
        // From 1000: plus or minus 100, or with shift doubled to 2000 and halved to 500. The
        // server's last reported amount matches.
        long[][] cases = {{1, 0, 1100}, {-1, 0, 900}, {1, 1, 2000}, {-1, 1, 500}};
        for (long[] c : cases) {
            FluidStorage client = tank(4000, 1000), server = tank(4000, 1000);
            assertTrue(wheel(tankPair(client, server), c[0], c[1] == 1));
            assertEquals(c[2], client.getFluid().getAmount());
            assertEquals(c[2], server.getFluid().getAmount());
            assertEquals(c[2], updates.get(updates.size() - 1).getAmount());
        }
    }

    @Test
    void recipeViewBindsExactIndexWidgets() {
        WidgetGroup ui = new WidgetGroup();
        List<Widget> w = widgets(ui, "@fluid_in_0", "@fluid_in_1", "@fluid_in_10");
        Content water = new Content(FluidStack.create(WATER, 100), 0.5f, "");
        // Two contents bind to @fluid_in_0 and @fluid_in_1 only. @fluid_in_10 gets no tooltip, so
        // ids match whole indices rather than prefixes, and chance 0.5 shows as 50%.
        MBDRecipeType.bindCapIOUI(ui, Map.of(FluidRecipeCapability.CAP, List.of(water, water)), IO.IN);
        assertEquals(List.of("Chance: 50%"), tips(w.get(1)));
        assertEquals(List.of(), tips(w.get(2)));
    }

    @Test
    void phantomSlotEmptyAndStackLimit() {
        Slot empty = slot(64, 0), server = slot(64, 10);
        // Scrolling an empty slot is not handled and leaves the server slot at 10.
        assertFalse(wheel(pair(new PhantomSlotWidget(empty, 0, 0), new PhantomSlotWidget(server, 0, 0)), 1, false));
        assertTrue(empty.m_7993_().m_41619_());
        assertEquals(10, server.m_7993_().m_41613_());

        Slot client = slot(16, 10);
        server = slot(16, 10);
        PhantomSlotWidget widget = pair(new PhantomSlotWidget(client, 0, 0), new PhantomSlotWidget(server, 0, 0));
        // With a stack limit of 16, a shift-scroll up from 10 stops at 16 instead of 20, and a
        // further notch stays there.
        wheel(widget, 1, true);
        wheel(widget, 1, false);
        assertEquals(16, client.m_7993_().m_41613_());
        assertEquals(16, server.m_7993_().m_41613_());
    }

    @Test
    void phantomTankCapsEmptiesAndCapsOnServer() {
        FluidStorage client = tank(4000, 3000), server = tank(4000, 3000);
        // A shift-scroll up from 3000 stops at the 4000 capacity.
        wheel(tankPair(client, server), 1, true);
        assertEquals(4000, client.getFluid().getAmount());
        assertEquals(4000, server.getFluid().getAmount());

        client = tank(4000, 100);
        server = tank(4000, 100);
        // Scrolling 100 down empties both tanks and reports null to the listener.
        wheel(tankPair(client, server), -1, false);
        assertTrue(client.getFluid().isEmpty());
        assertTrue(server.getFluid().isEmpty());
        assertNull(updates.get(updates.size() - 1));

        server = tank(1500, 1000);
        // The server caps at its own 1500 capacity even though the client tank holds 4000.
        wheel(tankPair(tank(4000, 1000), server), 1, true);
        assertEquals(1500, server.getFluid().getAmount());

        server = tank(4000, 1000);
        updates.clear();
        // A left click on the tank empties the server tank with exactly one update.
        assertTrue(tankPair(tank(4000, 1000), server).mouseClicked(5, 5, 0));
        assertTrue(server.getFluid().isEmpty());
        assertEquals(1, updates.size());
    }

    @Test
    void uiNameBindsWithAndWithoutAt() {
        // A ui name with or without a leading @ binds to both the tank and @tank widgets, but not
        // to tank_2 or @tanks; chance 0.25 shows as 25%.
        for (String uiName : new String[]{"tank", "@tank"}) {
            WidgetGroup ui = new WidgetGroup();
            List<Widget> w = widgets(ui, "tank", "@tank", "tank_2", "@tanks");
            Content water = new Content(FluidStack.create(WATER, 100), 0.25f, uiName);
            MBDRecipeType.bindCapIOUI(ui, Map.of(FluidRecipeCapability.CAP, List.of(water)), IO.OUT);
            assertEquals(List.of("Chance: 25%"), tips(w.get(0)));
            assertEquals(List.of("Chance: 25%"), tips(w.get(1)));
            assertEquals(List.of(), tips(w.get(2)));
            assertEquals(List.of(), tips(w.get(3)));
        }
    }
}
