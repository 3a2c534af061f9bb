/*
 * Exercises the ME chemical interface trait end to end. Before each test a fresh server-side
 * machine is built with the trait as its only trait. The tests then drive its interface storage,
 * config slots, exposed capabilities, recipe ticking and slot UI. The UI template is built once
 * from the definition and copied through NBT on each load. phantom() pairs a client-side UI with a
 * server-side one, so client clicks and scrolls can be checked against the server trait's config.
 * Helpers build hydrogen keys, prefilled one-slot inventories and a canister item carrying a
 * 3000-hydrogen gas handler.
 */
package com.aa2.core.ae2chemical;

import appeng.api.stacks.AEFluidKey;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.capabilities.Capabilities;
import appeng.util.ConfigInventory;

import com.lowdragmc.lowdraglib.gui.ingredient.Target;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.widget.TankWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.lowdraglib.misc.FluidStorage;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.content.Content;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;
import com.lowdragmc.mbd2.integration.ae2.AEInterfaceSlotWidget;
import com.lowdragmc.mbd2.integration.ae2.trait.SerializableInterfaceLogic;
import com.lowdragmc.mbd2.integration.mekanism.ChemicalTankWidget;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ramidzkh.mekae2.ae2.MekanismKey;
import me.ramidzkh.mekae2.ae2.MekanismKeyType;

import mekanism.api.Action;
import mekanism.api.chemical.gas.Gas;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.infuse.InfuseType;
import mekanism.api.chemical.infuse.InfusionStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static appeng.api.config.Actionable.MODULATE;
import static appeng.api.config.Actionable.SIMULATE;
import static com.lowdragmc.mbd2.integration.mekanism.MekanismChemicalRecipeCapability.CAP_GAS;
import static mekanism.common.capabilities.Capabilities.GAS_HANDLER;
import static org.junit.jupiter.api.Assertions.*;

class MEChemicalInterfaceTraitTest {
    /**
     * Hydrogen is the chemical that most tests store, insert and compare against.
     */
    static final Gas H = new Gas("mekanism:hydrogen");
    static final BlockPos POS = new BlockPos(1, 2, 3);
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, definition,
     * recipe type and template.
     */
    final MinecraftServer server = new MinecraftServer();
    final MEChemicalInterfaceTraitDefinition def = new MEChemicalInterfaceTraitDefinition();
    final MBDRecipeType type = new MBDRecipeType();
    final WidgetGroup template = new WidgetGroup();
    MachineBlockEntity be;
    MEChemicalInterfaceTrait trait;
    ConfigInventory storage;
    ModularUI client;

    /**
     * A record exposes its component through an accessor named getIngredient(), so this wraps any
     * object in something offering that method. The phantom tests pass one to getPhantomTargets
     * and Target.accept.
     */
    record Typed(Object getIngredient) {
    }

    /**
     * Builds a machine whose definition lists def as its only trait definition and adds it to the
     * given level. It returns trait 0, which therefore comes from def.
     */
    MEChemicalInterfaceTrait machine(Level level) {
        be = new MachineBlockEntity(POS, b -> new MBDMachine(b, new MBDMachineDefinition(new Item("m", 1), type,
                new MBDMachineDefinition.RecipeModifiers(1), null, List.of(def))));
        level.m_151523_(be);
        return (MEChemicalInterfaceTrait) be.getMachine().getTraits().get(0);
    }

    /**
     * The slot size must be set before the template is built and the machine created, so both use
     * two slots. storage is the server trait's interface storage, which most tests read and write
     * directly.
     */
    @BeforeEach
    void machine() {
        def.setSlotSize(2);
        def.createTraitUITemplate(template);
        trait = machine(new ServerLevel(server));
        storage = trait.getInterfaceLogic().getStorage();
    }

    static MekanismKey key(Gas gas) {
        return MekanismKey.of(new GasStack(gas, 1));
    }

    /**
     * One-slot config inventory with a no-op change callback, preloaded with the given amount of
     * hydrogen in slot 0.
     */
    static ConfigInventory inv(long amount) {
        ConfigInventory inv = new ConfigInventory(() -> {}, 1);
        inv.insert(0, key(H), amount, MODULATE);
        return inv;
    }

    /**
     * Round-trips the template through NBT into a new group, so each load gets its own widget
     * tree. The definition then binds those widgets to the given trait.
     */
    WidgetGroup load(MEChemicalInterfaceTrait trait) {
        WidgetGroup ui = new WidgetGroup();
        ui.deserializeInnerNBT(template.serializeInnerNBT());
        def.initTraitUI(trait, ui);
        return ui;
    }

    /**
     * Builds a second machine in a client-side Level(true) for the client UI and links its
     * serverUI to a UI bound to the server trait. The phantom is the first child of the first slot
     * group. Afterwards be refers to the client machine, while trait and storage still belong to
     * the server one.
     */
    PhantomChemicalTankWidget phantom() {
        client = new ModularUI(load(machine(new Level(true))), null);
        client.serverUI = new ModularUI(load(trait), null);
        return (PhantomChemicalTankWidget) ((WidgetGroup) client.mainGroup.widgets.get(0)).widgets.get(0);
    }

    /**
     * The server trait's configured amount in slot 0; an empty config counts as 0.
     */
    long config() {
        GenericStack stack = trait.getInterfaceLogic().getConfig().getStack(0);
        return stack == null ? 0 : stack.amount();
    }

    /**
     * An item whose capability provider answers GAS_HANDLER with a gas tank over a new
     * 3000-hydrogen inventory, and returns empty for every other capability through orEmpty.
     */
    static ItemStack canister() {
        return new ItemStack(new Item("canister", 1) {
            @Override
            public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
                return new ICapabilityProvider() {
                    @Override
                    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
                        return GAS_HANDLER.orEmpty(cap, LazyOptional.of(() -> AEChemicalTransfer.create(inv(3000), 0)));
                    }
                };
            }
        }, 1);
    }

    @Test
    void machineRunsGasRecipesThroughTheInterface() {
        Gas oxygen = new Gas("mekanism:oxygen");
        MEStorage me = be.getCapability(Capabilities.STORAGE, Direction.UP).resolve().get();
        // All 1000 hydrogen is accepted through the ME storage on the UP side.
        assertEquals(1000, me.insert(key(H), 1000, MODULATE));
        // The recipe takes 300 hydrogen and yields 500 oxygen. After two ticks 1000 - 300 = 700
        // hydrogen remain and 500 oxygen sits in the same storage, so exactly one run has
        // finished.
        type.recipes.add(new MBDRecipe(type, null, Map.of(CAP_GAS, List.of(new Content(new GasStack(H, 300), 1, ""))),
                Map.of(CAP_GAS, List.of(new Content(new GasStack(oxygen, 500), 1, ""))), List.of(), new CompoundTag(), 1, false, true, 0));
        be.getMachine().serverTick();
        be.getMachine().serverTick();
        assertEquals(700, me.extract(key(H), 5000, SIMULATE));
        assertEquals(500, me.extract(key(oxygen), 5000, SIMULATE));
        server.m_18699_();
        assertEquals(POS, trait.getGridNode(Direction.UP).getLocation());
    }

    @Test
    void interfaceTakesOnlyChemicalsUpTo64000() {
        // Items are refused by the storage, and fluid keys are refused by the config inventory.
        assertEquals(0, storage.insert(AEItemKey.of(new Item("stone", 64)), 1, MODULATE));
        assertEquals(0, trait.getInterfaceLogic().getConfig().insert(0, AEFluidKey.of(new Fluid()), 1, MODULATE));
        // Of 100000 hydrogen only 64000 fit, and the storage reports the same 64000 capacity when
        // asked for the fluid key type.
        assertEquals(64000, storage.insert(0, key(H), 100000, MODULATE));
        assertEquals(64000, storage.getCapacity(AEKeyType.fluids()));
        // With mekanism and appmek left out, a newly built interface logic reports 4000 for the
        // Mekanism key type. The finally block reloads every mod so later tests see the full set.
        ModLoader.load(Set.of("ae2", "mbd2", "aa2core"));
        try {
            assertEquals(4000, new SerializableInterfaceLogic(null, trait, null, 1).getStorage().getCapacity(MekanismKeyType.TYPE));
        } finally {
            ModLoader.load(Launcher.MODS);
        }
    }

    @Test
    void transferShowsOneSlotAsAGasTank() {
        // Tank 0 of this handler maps to storage slot 1.
        var tank = AEChemicalTransfer.create(storage, 1);
        // A non-gas chemical in the slot, here an infusion stack, reads as an empty gas tank.
        storage.setStack(1, new GenericStack(MekanismKey.of(new InfusionStack(new InfuseType("mekanism:carbon"), 5)), 5));
        assertTrue(tank.getChemicalInTank(0).isEmpty());
        storage.setStack(1, null);
        // Insert returns the remainder: 100000 - 64000 = 36000 is not taken. Extracting 1000 then
        // leaves 63000.
        assertEquals(36000, tank.insertChemical(0, new GasStack(H, 100000), Action.EXECUTE).getAmount());
        assertEquals(1000, tank.extractChemical(0, 1000, Action.EXECUTE).getAmount());
        assertEquals(63000, tank.getChemicalInTank(0).getAmount());
    }

    @Test
    void capabilitiesFollowSideIO() {
        // The side map changes after the machine was built and still applies on the next query, so
        // capability lookups read the definition's IO each time.
        def.getCapabilityIO().put(Direction.NORTH, IO.NONE);
        for (var cap : List.of(Capabilities.IN_WORLD_GRID_NODE_HOST, Capabilities.GENERIC_INTERNAL_INV, Capabilities.STORAGE)) {
            assertFalse(be.getCapability(cap, Direction.NORTH).isPresent());
        }
        // On the UP side, the grid node host is the trait itself and the internal inventory is the
        // very same storage object.
        assertSame(trait, be.getCapability(Capabilities.IN_WORLD_GRID_NODE_HOST, Direction.UP).resolve().get());
        assertSame(storage, be.getCapability(Capabilities.GENERIC_INTERNAL_INV, Direction.UP).resolve().get());
    }

    @Test
    void phantomClickAndScrollSetTheServerConfig() {
        PhantomChemicalTankWidget phantom = phantom();
        // The canister is handed to the client container through m_142503_ before the click.
        client.getModularUIContainer().m_142503_(canister());
        // A left click with the canister sets the server config to 1000, and one scroll notch adds
        // 100 for 1100. After a right click clears it, a scroll is not handled and the amount
        // stays 0.
        phantom.mouseClicked(12, 12, 0);
        assertEquals(1000, config());
        phantom.mouseWheelMove(12, 12, 1);
        assertEquals(1100, config());
        phantom.mouseClicked(12, 12, 1);
        assertFalse(phantom.mouseWheelMove(12, 12, 1));
        assertEquals(0, config());
    }

    /**
     * Rebuilds a template for the given slot size and returns each top-level widget as "id x y".
     */
    List<String> layout(int size) {
        def.setSlotSize(size);
        WidgetGroup ui = new WidgetGroup();
        def.createTraitUITemplate(ui);
        return ui.widgets.stream().map(w -> w.getId() + " " + w.getSelfPosition().x + " " + w.getSelfPosition().y).toList();
    }

    /**
     * Slots sit 18 apart from x = 10 in rows of four, with rows 40 apart from y = 10. trait_11 is
     * row 11 / 4 = 2 and column 11 % 4 = 3, so x = 10 + 3 * 18 = 64 and y = 10 + 2 * 40 = 90.
     */
    @Test
    void templateLaysSlotsOutInRows() {
        assertEquals(List.of("trait_0 10 10", "trait_1 28 10", "trait_2 46 10"), layout(3));
        assertEquals(List.of("trait_3 64 10", "trait_4 10 50", "trait_11 64 90"), layout(12).stream().filter(s -> s.matches("trait_(3|4|11) .*")).toList());
    }

    /**
     * With the phantom removed from the template's first slot group, load must still create one
     * that has a chemical handler.
     */
    @Test
    void loadRebuildsAMissingPhantomAndBindsByGuiIO() {
        ((WidgetGroup) template.widgets.get(0)).widgets.remove(0);
        // GuiIO IN makes the lower tank of the second slot group, which shows storage slot 1, an
        // input that can be drained by click but not filled.
        def.setGuiIO(IO.IN);
        storage.insert(1, key(H), 300, MODULATE);
        WidgetGroup ui = load(trait);
        assertNotNull(((PhantomChemicalTankWidget) ((WidgetGroup) ui.widgets.get(0)).widgets.get(0)).getChemicalHandler());
        var lower = (ChemicalTankWidget.Gas) ((WidgetGroup) ui.widgets.get(1)).widgets.get(1);
        assertEquals(300, lower.getChemical().getAmount());
        assertEquals(IngredientIO.INPUT, lower.getIngredientIO());
        assertFalse(lower.isAllowClickFilled());
        assertTrue(lower.isAllowClickDrained());
    }

    @Test
    void phantomClearsCapsAndTakesGhostGas() {
        PhantomChemicalTankWidget phantom = phantom();
        // A plain string yields no targets, while a wrapper exposing getIngredient yields one.
        assertTrue(phantom.getPhantomTargets("gas").isEmpty());
        Target target = phantom.getPhantomTargets(new Typed(canister())).get(0);
        // Accepting the canister sets the config to the canister's full 3000.
        target.accept(canister());
        assertEquals(3000, config());
        // After accepting 70000, a shift-scroll up ends at the 64000 cap and a shift-scroll down
        // halves it to 32000. Held keys are cleared afterwards so key 340 does not stay down for
        // later input.
        target.accept(new GasStack(H, 70000));
        InputConstants.KEYS_DOWN.add(340);
        phantom.mouseWheelMove(12, 12, 1);
        assertEquals(64000, config());
        phantom.mouseWheelMove(12, 12, -1);
        InputConstants.KEYS_DOWN.clear();
        assertEquals(32000, config());
        phantom.mouseClicked(12, 12, 1);
        assertEquals(0, config());
        // A ghost stack of 100 followed by one notch down leaves the config at 0.
        target.accept(new Typed(new GasStack(H, 100)));
        phantom.mouseWheelMove(12, 12, -1);
        assertEquals(0, config());
    }

    /**
     * Draws the tank once as a child of a plain group, then again after moving it into the given
     * ME slot, and returns the recorded fill calls in order.
     */
    static List<String> draw(Widget tank, WidgetGroup meSlot) {
        GuiGraphics graphics = new GuiGraphics();
        new WidgetGroup().addWidget(tank);
        tank.drawInBackground(graphics, 0, 0, 0);
        meSlot.addWidget(tank);
        tank.drawInBackground(graphics, 0, 0, 0);
        return graphics.drawn;
    }

    @Test
    void tanksInsideMeSlotsDrawFull() {
        var gas = new ChemicalTankWidget.Gas();
        gas.setChemicalTank(AEChemicalTransfer.create(inv(1000), 0));
        // In a plain group the gas draws only a band starting at y 14, while inside an ME slot the
        // fill covers the whole 18 by 18 area. A fluid tank inside an AE interface slot behaves
        // the same way.
        assertEquals(List.of("fill 0 14 18 18 ffffffff", "fill 0 0 18 18 ffffffff"), draw(gas, new AEChemicalInterfaceSlotWidget()));
        FluidStorage fluid = new FluidStorage(4000);
        fluid.fill(FluidStack.create(new Fluid(), 1000), false);
        assertEquals(List.of("fill 0 14 18 18 ff3f76e4", "fill 0 0 18 18 ff3f76e4"), draw(new TankWidget(fluid, 0, 0, 0, 18, 18), new AEInterfaceSlotWidget()));
    }
}
