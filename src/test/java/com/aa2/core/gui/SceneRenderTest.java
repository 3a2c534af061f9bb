/*
 * Checks how the scene renderer handles translucent blocks in a GUI scene, using stub classes that
 * record vertices, uploads and render state. Without the cache, translucent quads must bypass the
 * shared buffer source and reach BufferUploader once, with the GUI translucent state. With the
 * cache, a translucent-only block is built into the cutout-mipped cache instead. Stone blocks,
 * mixed blocks and calls made outside a scene keep the default layer handling. A fluid drawn while
 * fabulous is on must upload once as non-fabulous and then restore the flag.
 */
package com.aa2.core.gui;

import appeng.integration.modules.jeirei.FluidBlockRendering;

import com.lowdragmc.lowdraglib.client.scene.WorldSceneRenderer;
import com.lowdragmc.lowdraglib.client.scene.forge.WorldSceneRendererImpl;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.ChunkRenderTypeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SceneRenderTest {
    static final RenderType SOLID = RenderType.m_110451_(), CUTOUT_MIPPED = RenderType.m_110457_(),
            TRANSLUCENT = RenderType.m_110466_();
    static final BlockPos STONE_POS = new BlockPos(0, 0, 0), GLASS_POS = new BlockPos(1, 0, 0);
    /**
     * These are the first vertices the blocks give. A block at (x,0,0) starts at (x,1,0), so stone
     * at x 0 and glass at x 1 can be told apart in any buffer.
     */
    static final List<Double> STONE_TOP = List.of(0.0, 1.0, 0.0), GLASS_TOP = List.of(1.0, 1.0, 0.0);
    /**
     * This is the full state expected for a translucent scene draw. It is compared as one record,
     * so any single differing setting fails the check.
     */
    static final RenderSystem.State GUI_TRANSLUCENT =
            new RenderSystem.State(true, 770, 771, true, true, List.of(1f, 1f, 1f, 1f), false);
    final BlockState stone = new Block().m_49966_(), glass = new Block().m_49966_();
    /**
     * A position missing from the map resolves to null.
     */
    final BlockAndTintGetter world = Map.of(STONE_POS, stone, GLASS_POS, glass)::get;
    final BlockRenderDispatcher dispatcher = new BlockRenderDispatcher();
    /**
     * Collects the scene-context flags present each time the glass model's render types are
     * queried. Because it is a set, repeated queries collapse into one entry.
     */
    final Set<String> seen = new HashSet<>();

    @BeforeEach
    void setUp() {
        // Uploads, the fabulous flag and render state are static and shared by every test. They
        // are reset here so that an earlier test's draws and settings cannot leak in.
        BufferUploader.DRAWS.clear();
        RenderSystem.fabulous = false;
        otherState();
        dispatcher.models.put(stone, (s, r, d) -> ChunkRenderTypeSet.of(SOLID));
        // The glass model records the context when it is queried and then scrambles the state
        // again. A translucent draw therefore only matches GUI_TRANSLUCENT if its state is applied
        // after the model queries.
        dispatcher.models.put(glass, (s, r, d) -> {
            seen.add(SceneRenderContext.isRenderingSceneBlocks() + " " + SceneRenderContext.isVboPath());
            otherState();
            return ChunkRenderTypeSet.of(TRANSLUCENT);
        });
    }

    /**
     * Moves every tracked setting away from the GUI translucent values, so a later match proves
     * the code under test set them.
     */
    static void otherState() {
        RenderSystem.disableBlend();
        RenderSystem.blendFunc(1, 0);
        RenderSystem.depthTest = false;
        RenderSystem.depthMask(false);
        RenderSystem.setShaderColor(.5f, .5f, .5f, .5f);
    }

    WorldSceneRenderer draw(boolean useCache) {
        WorldSceneRenderer renderer = new WorldSceneRenderer(world, dispatcher, List.of(STONE_POS, GLASS_POS));
        renderer.useCacheBuffer(useCache).drawWorld();
        return renderer;
    }

    @Test
    void withoutCacheTranslucentQuadsAreDrawnFromLocalBuilder() {
        WorldSceneRenderer renderer = draw(false);
        // Every glass query ran inside scene rendering and off the VBO path. The flag is cleared
        // again once drawWorld returns.
        assertEquals(Set.of("true false"), seen);
        assertFalse(SceneRenderContext.isRenderingSceneBlocks());
        // There is exactly one upload: the glass's four vertices from the local builder, under the
        // translucent layer and state. Active being null afterwards shows the layer's setup was
        // cleared.
        assertEquals(1, BufferUploader.DRAWS.size());
        BufferUploader.Draw draw = BufferUploader.DRAWS.get(0);
        assertEquals(GLASS_TOP, draw.buffer().vertices().get(0));
        assertEquals(4, draw.buffer().vertices().size());
        assertEquals(TRANSLUCENT, draw.layer());
        assertEquals(GUI_TRANSLUCENT, draw.state());
        assertNull(RenderType.active);
        // The shared source holds builders for solid, cutout-mipped and cutout, in that order, but
        // none for translucent. Stone still lands in the solid builder.
        assertEquals(List.of(SOLID, CUTOUT_MIPPED, RenderType.m_110463_()), List.copyOf(renderer.buffers.builders.keySet()));
        assertEquals(STONE_TOP, renderer.buffers.builders.get(SOLID).vertices.get(0));
        // Drawing again must reuse the local builder, so the construction count does not change.
        // The redraw adds the second upload.
        int created = BufferBuilder.created;
        renderer.drawWorld();
        assertEquals(created, BufferBuilder.created);
        // A stone-only scene has nothing translucent, so the count stays at 2: one upload from the
        // first call and one from the redraw.
        new WorldSceneRenderer(world, dispatcher, List.of(STONE_POS)).drawWorld();
        assertEquals(2, BufferUploader.DRAWS.size());
    }

    @Test
    void vboPathBuildsTranslucentOnlyBlockIntoCutoutMippedAsTranslucent() {
        WorldSceneRenderer renderer = draw(true);
        // On the cache path the glass is queried with both flags set. Its quads go into the
        // cutout-mipped cache, and no translucent entry is created.
        assertEquals(Set.of("true true"), seen);
        assertEquals(GLASS_TOP, renderer.cache.get(CUTOUT_MIPPED).vertices().get(0));
        assertNull(renderer.cache.get(TRANSLUCENT));
    }

    @Test
    void fluidIsDrawnOnceAsFancyAndFabulousIsRestored() {
        // Fabulous is turned on first so the test can see it forced off for the upload and back on
        // afterwards.
        RenderSystem.fabulous = true;
        FluidBlockRendering.render(new GuiGraphics(), new Fluid(), 2, 3, 16, 16);
        assertEquals(1, BufferUploader.DRAWS.size());
        assertFalse(BufferUploader.DRAWS.get(0).state().fabulous());
        assertTrue(RenderSystem.fabulous);
    }

    @Test
    void withCacheTranslucentLayerStaysInSharedSource() {
        WorldSceneRenderer renderer = draw(true);
        // With the cache, nothing is uploaded directly and the translucent builder stays in the
        // shared source, the opposite of the first test.
        assertTrue(BufferUploader.DRAWS.isEmpty());
        assertTrue(renderer.buffers.builders.containsKey(TRANSLUCENT));
    }

    @Test
    void defaultLayerStateIsReplacedForTranslucentOnly() {
        WorldSceneRenderer.setDefaultRenderLayerState(TRANSLUCENT);
        assertEquals(GUI_TRANSLUCENT, RenderSystem.state());
        // For solid, the stub's own branch runs. Blending goes off, but the blend function set by
        // the translucent call is kept, which is why 770 and 771 remain.
        WorldSceneRenderer.setDefaultRenderLayerState(SOLID);
        assertEquals(new RenderSystem.State(false, 770, 771, true, true, List.of(1f, 1f, 1f, 1f), false),
                RenderSystem.state());
    }

    @Test
    void stoneMixedAndOutsideSceneBlocksAreLeftToLdlib() {
        BlockState pane = new Block().m_49966_();
        // The pane renders in both cutout-mipped and translucent, so it is a mixed block and keeps
        // the default layers.
        dispatcher.models.put(pane, (s, r, d) -> ChunkRenderTypeSet.of(CUTOUT_MIPPED, TRANSLUCENT));
        WorldSceneRenderer renderer = new WorldSceneRenderer(Map.of(STONE_POS, stone, GLASS_POS, pane)::get,
                dispatcher, List.of(STONE_POS, GLASS_POS)).useCacheBuffer(true);
        renderer.drawWorld();
        // Stone fills the solid cache. The pane's quad starts the translucent cache and also
        // supplies the four cutout-mipped vertices.
        assertEquals(STONE_TOP, renderer.cache.get(SOLID).vertices().get(0));
        assertEquals(GLASS_TOP, renderer.cache.get(TRANSLUCENT).vertices().get(0));
        assertEquals(4, renderer.cache.get(CUTOUT_MIPPED).vertices().size());
        RandomSource random = RandomSource.m_216327_();
        // Outside drawWorld no scene context is set. The glass is therefore reported only for
        // translucent, and building it for cutout-mipped yields no vertices.
        assertTrue(WorldSceneRendererImpl.canRenderInLayer(dispatcher, glass, GLASS_POS, world, TRANSLUCENT, random));
        assertFalse(WorldSceneRendererImpl.canRenderInLayer(dispatcher, glass, GLASS_POS, world, CUTOUT_MIPPED, random));
        BufferBuilder builder = new BufferBuilder(256);
        WorldSceneRendererImpl.renderBlocksForge(dispatcher, glass, GLASS_POS, world, new PoseStack(), builder, random,
                CUTOUT_MIPPED);
        assertTrue(builder.vertices.isEmpty());
    }
}
