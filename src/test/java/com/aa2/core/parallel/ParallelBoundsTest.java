/*
 * Tests per-machine parallel bounds: a minimum and a maximum count of parallel recipe runs. The
 * bounds are set either through ParallelBoundsWidget or through ParallelBounds.setBounds, combined
 * with the bounds of formed parts, applied when the controller modifies its recipe, and shown in
 * the Jade status line. The helpers build a controller or part with one water tank, wire a client
 * widget to a server copy through ModularUI, and read the first Jade tooltip line after the server
 * data is written. Each run of the single recipe drains 100 water, so the tank level left after a
 * tick shows how many runs happened.
 */
package com.aa2.core.parallel;

import com.aa2.core.gui.ParallelBoundsWidget;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.misc.FluidStorage;
import com.lowdragmc.lowdraglib.side.fluid.FluidStack;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.content.Content;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.capability.recipe.FluidRecipeCapability;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.machine.MBDMultiblockMachine;
import com.lowdragmc.mbd2.common.machine.MBDPartMachine;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition.RecipeModifiers;
import com.lowdragmc.mbd2.common.trait.fluid.FluidTankCapabilityTrait;
import com.lowdragmc.mbd2.common.trait.fluid.FluidTankCapabilityTraitDefinition;
import com.lowdragmc.mbd2.integration.jade.RecipeLogicProvider;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.material.Fluid;

import org.junit.jupiter.api.Test;

import snownee.jade.api.BlockAccessor;
import snownee.jade.impl.Tooltip;

import static org.junit.jupiter.api.Assertions.*;

class ParallelBoundsTest {
    final MBDRecipeType type = new MBDRecipeType();
    final FluidStack water = FluidStack.create(new Fluid(), 100);

    {
        // Each test instance gets its own recipe type holding one recipe whose only input is the
        // 100-unit water stack, so 450 water fits at most four runs and 150 water fits one.
        type.recipes.add(new MBDRecipe(type, new ResourceLocation("t:r"), Map.of(FluidRecipeCapability.CAP,
                List.of(new Content(water, 1, ""))), Map.of(), List.of(), new CompoundTag(), 2, false, true, 0));
    }

    @SuppressWarnings("unchecked")
    <M extends MBDMachine> M machine(long amount, boolean part) {
        // The definition's only trait is the fluid tank, which is why tank() can take trait 0 and
        // its first storage.
        var def = new MBDMachineDefinition(null, type, new RecipeModifiers(8), null, List.of(new FluidTankCapabilityTraitDefinition()));
        var be = new MachineBlockEntity(new BlockPos(0, 0, 0), b -> part ? new MBDPartMachine(b, def) : new MBDMultiblockMachine(b, def));
        new ServerLevel(new MinecraftServer()).m_151523_(be);
        tank(be.getMachine()).setFluid(water.copy(amount));
        // The unchecked cast is erased, so asking for the wrong kind (a part where a controller is
        // expected) fails with ClassCastException at the caller's assignment, not here.
        return (M) be.getMachine();
    }

    MBDMultiblockMachine controller(long amount, MBDPartMachine... parts) {
        MBDMultiblockMachine c = machine(amount, false);
        // With no parts the structure forms with an empty part list; tests that need narrower
        // bounds pass a part here.
        c.onStructureFormed(List.of(parts));
        return c;
    }

    static FluidStorage tank(MBDMachine m) {
        return ((FluidTankCapabilityTrait) m.getTraits().get(0)).storages[0];
    }

    static String jade(MBDMachine m) {
        var accessor = new BlockAccessor(m.getHolder());
        var provider = new RecipeLogicProvider();
        // Server data has to be written before appendTooltip runs, because the tooltip is built
        // from the accessor's server data; only the first tooltip line is returned.
        provider.appendServerData(accessor.getServerData(), accessor);
        var tooltip = new Tooltip();
        provider.appendTooltip(tooltip, accessor, null);
        return tooltip.lines.get(0).text().getString();
    }

    static ParallelBoundsWidget widget(MBDMachine client, MBDMachine server) {
        var widget = new ParallelBoundsWidget();
        // The client widget's ModularUI points at a separate server ModularUI that has its own
        // widget and machine, so input on the returned client widget can reach the server machine.
        new ModularUI(new WidgetGroup().addWidget(widget), client).serverUI =
                new ModularUI(new WidgetGroup().addWidget(new ParallelBoundsWidget()), server);
        return widget;
    }

    @Test
    void boundsSetThroughWidgetThenRecipeRunsAtThreeAndJadeShowsIt() {
        var server = controller(450);
        var widget = widget(controller(450), server);
        // These clicks and the drag end with min 2 and max 3, as the drawn text checked below
        // confirms.
        widget.mouseClicked(16, 15, 0);
        widget.mouseClicked(80, 40, 0);
        widget.mouseDragged(27, 40, 0, 0, 0);
        var graphics = new GuiGraphics();
        widget.drawInBackground(graphics, 0, 0, 0);
        assertTrue(graphics.drawn.containsAll(List.of("text Min 2 2 2", "text Max 3 2 26")));

        server.serverTick();
        // Three runs of 100 drain 300 of the 450, leaving 150; the same count is stored under
        // aa2core.parallel_last and appended to the Jade status.
        assertEquals(150, tank(server).getFluid().getAmount());
        assertEquals(3, server.getCustomData().m_128451_("aa2core.parallel_last"));
        assertEquals("Status: WORKING - 3 parallel", jade(server));
    }

    @Test
    void recipeIsRejectedBelowTheMinAndPartsNarrowTheBounds() {
        var m = controller(450);
        // A min of 5 would need 500 water but only 450 is present, so the recipe does not start
        // and the tank stays full.
        ParallelBounds.setBounds(m, 5, 8, 8);
        m.serverTick();
        assertEquals(450, tank(m).getFluid().getAmount());

        MBDPartMachine part = machine(0, true);
        // The part's bounds of 2..3 narrow the controller's defaults, so it runs three times even
        // though four would fit: 450 - 300 = 150.
        ParallelBounds.setBounds(part, 2, 3, 8);
        var c = controller(450, part);
        c.serverTick();
        assertEquals(150, tank(c).getFluid().getAmount());
        ParallelBounds.setBounds(c, 4, 8, 8);
        // A controller min of 4 above the part's max of 3 leaves no allowed count, so modifying
        // the recipe yields null.
        assertNull(c.doModifyRecipe(type.recipes.get(0)));
    }

    @Test
    void boundsAreClampedToTheCapAndTheWidgetKeepsMinAtMostMax() {
        var m = controller(450);
        ParallelBounds.setBounds(m, 0, 99, 8);
        // A min of 0 is raised to 1, and a max of 99 is cut to the cap of 8.
        assertArrayEquals(new int[] {1, 8}, ParallelBounds.effectiveBounds(m, 8));
        ParallelBounds.setBounds(m, 6, 3, 8);
        // A max below the min is raised to match it, giving 6..6; changing the bounds also marks
        // the recipe logic dirty.
        assertArrayEquals(new int[] {6, 6}, ParallelBounds.effectiveBounds(m, 8));
        assertTrue(m.getRecipeLogic().isRecipeDirty());
        ParallelBounds.setBounds(m, 3, 5, 8);
        // With 3..5 stored, this click ends at 5..5 on a widget wired to the same machine on both
        // sides: the min reaches the max but does not pass it.
        widget(m, m).mouseClicked(84, 15, 0);
        assertArrayEquals(new int[] {5, 5}, ParallelBounds.effectiveBounds(m, 8));
    }

    @Test
    void jadeLineIsLeftAloneAtOneParallelOrWhenNotWorking() {
        var one = controller(150);
        one.serverTick();
        assertEquals("Status: WORKING", jade(one));
        var done = controller(450);
        for (int i = 0; i < 3; i++) {
            done.serverTick();
        }
        // Only four runs of 100 fit in 450 water, so the last count is 4 even though the cap is 8;
        // after three ticks the machine is idle, and the status line carries no parallel suffix.
        assertEquals(4, done.getCustomData().m_128451_("aa2core.parallel_last"));
        assertEquals("Status: IDLE", jade(done));
    }
}
