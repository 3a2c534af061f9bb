/*
 * Checks automatic import and export between a machine's tank trait and its neighbour, for fluid
 * and chemical tanks. run() places a neighbour block entity that hands out one fixed object for
 * every capability query. It then builds a machine with the given trait definition, optionally
 * seeds the fluid tanks, runs a single server tick and returns the trait. Each assertion therefore
 * sees the result of exactly one auto IO pass. The remaining checks cover the same-fluids rule,
 * the fluid filter and the chemical storage wrapper directly.
 */
package com.aa2.core.fluid;

import com.lowdragmc.lowdraglib.misc.FluidStorage;
import com.lowdragmc.lowdraglib.misc.FluidTransferList;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTraitDefinition;
import com.lowdragmc.mbd2.common.trait.fluid.FluidTankCapabilityTrait;
import com.lowdragmc.mbd2.common.trait.fluid.FluidTankCapabilityTraitDefinition;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalStorage;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalStorageWrapper;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalTankCapabilityTrait;
import com.lowdragmc.mbd2.integration.mekanism.trait.chemical.ChemicalTankCapabilityTraitDefinition;

import java.lang.reflect.Proxy;
import java.util.List;

import mekanism.api.Action;
import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.gas.Gas;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("unchecked")
class TankAutoIOTest {
    static final Fluid WATER = new Fluid();
    static final Fluid LAVA = new Fluid();
    static final GasStack H2 = new GasStack(new Gas("mekanism:hydrogen"), 1500);
    final ServerLevel level = new ServerLevel(new MinecraftServer());

    <T> T run(SimpleCapabilityTraitDefinition def, IO io, Object neighbour, FluidStack... contents) {
        def.setAutoIO(io);
        // The neighbour sits at x = 1, beside the machine at the origin, and returns the neighbour
        // object for any capability on any side.
        level.m_151523_(new BlockEntity(new BlockPos(1, 0, 0), null) {
            public <C> LazyOptional<C> getCapability(Capability<C> cap, Direction side) {
                return LazyOptional.of(() -> (C) neighbour);
            }
        });
        var be = new MachineBlockEntity(new BlockPos(0, 0, 0),
                b -> new MBDMachine(b, new MBDMachineDefinition(null, new MBDRecipeType(), null, null, List.of(def))));
        level.m_151523_(be);
        var trait = be.getMachine().getTraits().get(0);
        // Seeds tanks in order. The cast to a fluid trait runs only when contents are given, so a
        // chemical trait can be passed with none.
        for (int i = 0; i < contents.length; i++) {
            ((FluidTankCapabilityTrait) trait).storages[i].setFluid(contents[i]);
        }
        be.getMachine().serverTick();
        return (T) trait;
    }

    /**
     * Two tanks; the fluid filter is enabled only when a fluid is named.
     */
    static FluidTankCapabilityTraitDefinition fluids(boolean allowSame, Fluid only) {
        var def = new FluidTankCapabilityTraitDefinition();
        def.setTankSize(2);
        def.setAllowSameFluids(allowSame);
        def.getFluidFilterSettings().setEnable(only != null);
        def.getFluidFilterSettings().getFilters().add(only);
        return def;
    }

    /**
     * A 4000-capacity tank set directly to the given fluid and amount.
     */
    static FluidStorage tank(Fluid fluid, long amount) {
        var tank = new FluidStorage(4000);
        tank.setFluid(FluidStack.create(fluid, amount));
        return tank;
    }

    static ChemicalStorage[] gasTanks(long capacity) {
        return new ChemicalStorage[] {new ChemicalStorage(capacity), new ChemicalStorage(capacity)};
    }

    static List<Long> amounts(FluidStorage... tanks) {
        return List.of(tanks).stream().map(t -> t.getFluid().getAmount()).toList();
    }

    @Test
    void fluidAutoImportFillsOneTankPerFluid() {
        // One tick moves 1000 water into tank 0 and leaves 500 in the neighbour. Tank 1 stays
        // empty because the same fluid may not enter a second tank; in the allowSame case that
        // tank takes the other 500.
        var neighbour = tank(WATER, 1500);
        FluidTankCapabilityTrait t = run(fluids(false, null), IO.IN, neighbour);
        assertEquals(List.of(1000L, 0L, 500L), amounts(t.storages[0], t.storages[1], neighbour));
    }

    @Test
    void chemicalAutoImportFillsOneTankPerChemical() {
        var def = new ChemicalTankCapabilityTraitDefinition();
        def.setTankSize(2);
        var neighbour = gasTanks(4000);
        neighbour[0].setStack(H2);
        var wrapper = new ChemicalStorageWrapper(neighbour, IO.BOTH);
        // A dynamic proxy implementing IGasHandler forwards every call to the wrapper. The
        // neighbour thus answers as a gas handler backed by two 4000 tanks, with 1500 hydrogen in
        // the first.
        ChemicalTankCapabilityTrait t = run(def, IO.IN, Proxy.newProxyInstance(IGasHandler.class.getClassLoader(),
                new Class<?>[] {IGasHandler.class}, (proxy, method, args) -> method.invoke(wrapper, args)));
        // Same split as the fluid case: 1000 in tank 0, tank 1 empty, and 500 left in the
        // neighbour.
        assertEquals(1000, t.storages[0].getStack().getAmount());
        assertTrue(t.storages[1].getStack().isEmpty());
        assertEquals(500, neighbour[0].getStack().getAmount());
    }

    @Test
    void sameFluidsFilterTankFillAndExport() {
        var water = tank(WATER, 1500);
        // Tank 1 already holds 200 water, so water only tops that tank up to 1000. That takes 800,
        // leaves 700 in the neighbour, and keeps tank 0 empty.
        FluidTankCapabilityTrait t = run(fluids(false, null), IO.IN, water, FluidStack.empty(), FluidStack.create(WATER, 200));
        assertEquals(List.of(0L, 1000L, 700L), amounts(t.storages[0], t.storages[1], water));
        // With water in tank 0, lava goes into tank 1.
        t = run(fluids(false, null), IO.IN, tank(LAVA, 1500), FluidStack.create(WATER, 200));
        assertSame(LAVA, t.storages[1].getFluid().getFluid());
        // Allowing same fluids spreads the 1500 as 1000 and 500.
        t = run(fluids(true, null), IO.IN, tank(WATER, 1500));
        assertEquals(List.of(1000L, 500L), amounts(t.storages[0], t.storages[1]));
        // A filter for lava only lets no water in.
        t = run(fluids(false, LAVA), IO.IN, tank(WATER, 1500));
        assertEquals(List.of(0L, 0L), amounts(t.storages[0], t.storages[1]));

        var tanks = new FluidStorage[] {tank(WATER, 100), new FluidStorage(1000)};
        // With water already in tank 0, filling tank 1 with water is refused unless same fluids
        // are allowed.
        assertEquals(0, new AllowSameFluidsAwareFluidTransfer(tanks, false).fill(1, FluidStack.create(WATER, 50), false, true));
        assertEquals(50, new AllowSameFluidsAwareFluidTransfer(tanks, true).fill(1, FluidStack.create(WATER, 50), false, true));

        var out = new FluidStorage[] {new FluidStorage(1000), new FluidStorage(1000)};
        // Export moves 300 water and 200 lava from the two trait tanks into the neighbour's two
        // 1000 tanks in one tick, emptying both.
        t = run(fluids(false, null), IO.OUT, new FluidTransferList(out), FluidStack.create(WATER, 300), FluidStack.create(LAVA, 200));
        assertEquals(List.of(0L, 0L, 300L, 200L), amounts(t.storages[0], t.storages[1], out[0], out[1]));
    }

    @Test
    void wrapperRefusesByIoAndDuplicatesAndInsertsIntoOneTank() {
        var tanks = gasTanks(1000);
        IChemicalHandler out = new ChemicalStorageWrapper(tanks, IO.OUT);
        // An OUT wrapper refuses insertion and returns all 1500 as remainder. An IN wrapper puts
        // 1000 into tank 0 and returns 500.
        assertEquals(1500, out.insertChemical(H2.copy(), Action.EXECUTE).getAmount());
        IChemicalHandler in = new ChemicalStorageWrapper(tanks, IO.IN);
        assertEquals(500, in.insertChemical(H2.copy(), Action.EXECUTE).getAmount());
        // Inserting hydrogen into tank 1 while tank 0 already holds hydrogen is refused whole, so
        // tank 1 stays empty.
        assertEquals(1500, in.insertChemical(1, H2.copy(), Action.EXECUTE).getAmount());
        assertEquals(1000, tanks[0].getStack().getAmount());
        assertTrue(tanks[1].getStack().isEmpty());
    }
}
