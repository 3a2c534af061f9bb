/*
 * Checks the Jade plugin's tooltips. On an unformed multiblock controller, it lists the pattern
 * error, the expected blocks and the position in coloured lines, wrapped to a width derived from
 * the GUI width. On machines exposing ME or chemical capabilities, it removes every row but the
 * object name. look() requests server data, fills a tooltip with one line per given tag and runs
 * client collection. lines() sets up a controller's multiblock state and renders the resulting
 * lines as colour-tagged strings. Every mod is loaded before each test.
 */
package com.aa2.core.jade;

import com.lowdragmc.mbd2.api.pattern.TraceabilityPredicate;
import com.lowdragmc.mbd2.api.pattern.error.PatternError;
import com.lowdragmc.mbd2.api.pattern.error.PatternStringError;
import com.lowdragmc.mbd2.api.pattern.error.SinglePredicateError;
import com.lowdragmc.mbd2.api.pattern.predicates.PredicateTags;
import com.lowdragmc.mbd2.api.pattern.predicates.SimplePredicate;
import com.lowdragmc.mbd2.common.blockentity.MachineBlockEntity;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.machine.MBDMultiblockMachine;
import com.lowdragmc.mbd2.common.machine.definition.MBDMachineDefinition;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mekanism.common.capabilities.Capabilities;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.Launcher;

import snownee.jade.api.BlockAccessor;
import snownee.jade.impl.Tooltip;
import snownee.jade.impl.WailaClientRegistration;
import snownee.jade.impl.WailaCommonRegistration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.MethodSource;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AA2JadePluginTest {
    static final BlockPos POS = new BlockPos(4, 5, 6);
    /**
     * Definition with no traits, shared by every machine built here.
     */
    static final MBDMachineDefinition DEFINITION = new MBDMachineDefinition(null, null, null, null, List.of());
    /**
     * One tooltip row per tag; tags() results are compared against this list or its first entry.
     */
    static final List<ResourceLocation> ROWS = Stream.of("jade:object_name", "jade:item_storage", "jade:fluid_storage",
            "jade:energy_storage", "mekanism:energy", "mekanism:fluid", "mekanism:gas", "mekanism:infuse_type",
            "mekanism:pigment", "mekanism:slurry").map(ResourceLocation::new).toList();

    @BeforeEach
    void start() {
        ModLoader.load(Launcher.MODS);
    }

    /**
     * Restores the GUI width after each test, since the wrapping test changes it.
     */
    @AfterEach
    void restoreWindow() {
        Minecraft.m_91087_().m_91268_().guiScaledWidth = 427;
    }

    @Test
    void unformedControllerShowsWhatIsExpected() {
        var predicate = new TraceabilityPredicate();
        // ANY adds nothing to the list. Air, the ore tag and the limited Casing follow Expected:
        // in yellow with red commas, then comes the position line.
        predicate.common.addAll(List.of(SimplePredicate.AIR, SimplePredicate.ANY, new PredicateTags(new ResourceLocation("forge:ores/iron"))));
        predicate.limited.add(new SimplePredicate(stack("Casing")));
        assertEquals(List.of("<RED>Expected:", "<YELLOW>Air<RED>,", "<YELLOW>#forge:ores/iron<RED>,", "<YELLOW>Casing", "<YELLOW>4, 5, 6"),
                lines(false, new PatternError(), predicate));
    }

    @Test
    void stringAndSinglePredicateErrorsAndFormedController() {
        // A string error shows its text as given. A single predicate error shows its key with the
        // index, then each block. A formed controller shows nothing.
        assertEquals(List.of("<RED>mbd2.no_controller", "<YELLOW>4, 5, 6"), lines(false, new PatternStringError("mbd2.no_controller"), null));
        var blocks = new SimplePredicate(stack("Stone"), stack("Dirt"));
        assertEquals(List.of("<RED>mbd2.multiblock.pattern.error.limited.0", "<YELLOW>Stone<RED>,", "<YELLOW>Dirt", "<YELLOW>4, 5, 6"),
                lines(false, new SinglePredicateError(blocks, 0), null));
        assertEquals(List.of(), lines(true, new PatternStringError("mbd2.no_controller"), null));
    }

    /**
     * Wrap width is 7/20 of the GUI width, held within 150 to 200. 427 gives 149.45, raised to
     * 150, for 8 words per line; 480 gives 168 for 9; 1000 gives 350, capped at 200, for 11. Each
     * width yields three message lines plus the position line.
     */
    @ParameterizedTest
    @CsvSource({"427, 8", "480, 9", "1000, 11"})
    void messageWrapsAtSevenTwentiethsOfGuiWidthWithin150To200(int guiWidth, int wordsPerLine) {
        Minecraft.m_91087_().m_91268_().guiScaledWidth = guiWidth;
        var lines = lines(false, new PatternStringError("ab ".repeat(24).trim()), null);
        assertEquals("<RED>" + "ab ".repeat(wordsPerLine).trim(), lines.get(0));
        assertEquals(4, lines.size());
    }

    @Test
    void wordSplitOffTheMessageStartsANewLine() {
        // The last word that no longer fits goes onto its own line, in the same red.
        assertEquals(List.of("<RED>Missing input hatch at", "<RED>X12", "<YELLOW>4, 5, 6"),
                lines(false, new PatternStringError("Missing input hatch at X12"), null));
    }

    @ParameterizedTest
    @MethodSource("meAndChemicalCapabilities")
    void machineWithMeOrChemicalStorageKeepsOnlyItsName(Capability<?> capability) {
        // Any single one of the ME or chemical capabilities is enough to strip the tooltip down to
        // the object name row.
        assertEquals(ROWS.subList(0, 1), tags(look(machineWith(capability), ROWS)));
    }

    @Test
    void otherBlocksAndConfigOffKeepEveryRow() {
        // A plain block entity with a gas handler keeps every row, and so does a machine once
        // HIDE_MBD_STORAGE is turned off.
        var plain = new BlockEntity(POS, new Block().m_49966_()) {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> asked, Direction side) {
                return only(Capabilities.GAS_HANDLER, asked);
            }
        };
        assertEquals(ROWS, tags(look(plain, ROWS)));
        WailaClientRegistration.INSTANCE.config.set(AA2JadePlugin.HIDE_MBD_STORAGE, false);
        assertEquals(ROWS, tags(look(machineWith(Capabilities.GAS_HANDLER), ROWS)));
    }

    static Stream<Capability<?>> meAndChemicalCapabilities() {
        return Stream.of(appeng.capabilities.Capabilities.IN_WORLD_GRID_NODE_HOST, appeng.capabilities.Capabilities.GENERIC_INTERNAL_INV,
                appeng.capabilities.Capabilities.STORAGE, Capabilities.GAS_HANDLER, Capabilities.INFUSION_HANDLER,
                Capabilities.PIGMENT_HANDLER, Capabilities.SLURRY_HANDLER);
    }

    /**
     * Each row's text is its tag's path, so a removed row shows up only as a missing tag. Client
     * collection runs after the server data request on the same accessor.
     */
    static Tooltip look(BlockEntity blockEntity, List<ResourceLocation> jadeRows) {
        var accessor = new BlockAccessor(blockEntity);
        WailaCommonRegistration.INSTANCE.requestData(accessor);
        var tooltip = new Tooltip();
        jadeRows.forEach(row -> tooltip.add(Component.m_237113_(row.m_135815_()), row));
        WailaClientRegistration.INSTANCE.collect(tooltip, accessor);
        return tooltip;
    }

    /**
     * When formed is set, the machine is formed with no parts. The look uses no preset rows, so
     * every returned line comes from the plugin.
     */
    static List<String> lines(boolean formed, PatternError error, TraceabilityPredicate predicate) {
        var controller = new MachineBlockEntity(POS, holder -> new MBDMultiblockMachine(holder, DEFINITION));
        var machine = (MBDMultiblockMachine) controller.getMachine();
        if (formed) {
            machine.onStructureFormed(List.of());
        }
        var state = machine.getMultiblockState();
        state.pos = POS;
        state.predicate = predicate;
        state.setError(error);
        return look(controller, List.of()).lines.stream().map(line -> styled(line.text())).toList();
    }

    /**
     * A component without siblings renders as <colour>text. One with siblings renders only its
     * siblings' renderings joined, ignoring its own text.
     */
    static String styled(Component line) {
        var c = (MutableComponent) line;
        return c.getSiblings().isEmpty() ? "<" + c.getColor() + ">" + c.getString()
                : c.getSiblings().stream().map(AA2JadePluginTest::styled).collect(Collectors.joining());
    }

    static List<ResourceLocation> tags(Tooltip tooltip) {
        return tooltip.lines.stream().map(Tooltip.Line::tag).toList();
    }

    static ItemStack stack(String name) {
        return new ItemStack(new Item(name, 64), 1);
    }

    /**
     * Machine that answers only the given capability, on any side.
     */
    static BlockEntity machineWith(Capability<?> capability) {
        return new MachineBlockEntity(POS, holder -> new MBDMachine(holder, DEFINITION)) {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> asked, Direction side) {
                return only(capability, asked);
            }
        };
    }

    /**
     * Present only when asked is the very same capability object; otherwise empty.
     */
    @SuppressWarnings("unchecked")
    static <T> LazyOptional<T> only(Capability<?> capability, Capability<T> asked) {
        return asked == capability ? LazyOptional.of(() -> (T) new Object()) : LazyOptional.empty();
    }
}
