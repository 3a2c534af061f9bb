// Stand-in for LDLib's WorldSceneRenderer: draws blocks of a world layer by layer, at once or from a per-layer cache.
package com.lowdragmc.lowdraglib.client.scene;

import com.lowdragmc.lowdraglib.client.scene.forge.WorldSceneRendererImpl;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class WorldSceneRenderer {
    private static final List<RenderType> LAYERS = List.of(RenderType.m_110451_(), RenderType.m_110457_(),
            RenderType.m_110463_(), RenderType.m_110466_());
    public final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    public final Map<RenderType, BufferBuilder.RenderedBuffer> cache = new LinkedHashMap<>();
    private final BlockAndTintGetter world;
    private final BlockRenderDispatcher dispatcher;
    private final Collection<BlockPos> blocks;
    private final RandomSource random = RandomSource.m_216327_();
    private boolean useCache;

    public WorldSceneRenderer(BlockAndTintGetter world, BlockRenderDispatcher dispatcher, Collection<BlockPos> blocks) {
        this.world = world;
        this.dispatcher = dispatcher;
        this.blocks = blocks;
    }

    public WorldSceneRenderer useCacheBuffer(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public void drawWorld() {
        PoseStack poseStack = new PoseStack();
        // This stub replays cached layers by re-uploading each stored RenderedBuffer between the
        // layer's setup and clear. LDLib instead keeps one GPU vertex buffer per layer and draws
        // those.
        if (useCache && !cache.isEmpty()) {
            for (Map.Entry<RenderType, BufferBuilder.RenderedBuffer> entry : cache.entrySet()) {
                entry.getKey().m_110185_();
                BufferUploader.m_231202_(entry.getValue());
                entry.getKey().m_110188_();
            }
            return;
        }
        LAYERS.forEach(layer -> {
            setDefaultRenderLayerState(layer);
            VertexConsumer buffer = buffers.m_6299_(layer);
            renderBlocks(poseStack, dispatcher, layer, new VertexConsumerWrapper(buffer), blocks, null, 0, random);
        });
        if (!useCache) return;
        for (RenderType layer : LAYERS) {
            BufferBuilder builder = new BufferBuilder(layer.m_110507_());
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
            renderBlocks(poseStack, dispatcher, layer, new VertexConsumerWrapper(builder), blocks, null, 0, random);
            BufferBuilder.RenderedBuffer rendered = builder.m_231168_();
            if (rendered != null) cache.put(layer, rendered);
        }
    }

    public static void setDefaultRenderLayerState(RenderType layer) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        if (layer == RenderType.m_110466_()) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(770, 771);
            RenderSystem.depthMask(false);
        } else {
            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }
    }

    public void renderBlocks(PoseStack poseStack, BlockRenderDispatcher dispatcher, RenderType layer,
                             VertexConsumerWrapper wrapper, Collection<BlockPos> blocks, ISceneBlockRenderHook hook,
                             float partialTicks, RandomSource random) {
        for (BlockPos pos : blocks) {
            BlockState state = world.m_8055_(pos);
            if (WorldSceneRendererImpl.canRenderInLayer(dispatcher, state, pos, world, layer, random)) {
                WorldSceneRendererImpl.renderBlocksForge(dispatcher, state, pos, world, poseStack, wrapper, random, layer);
            }
        }
    }

    public static class VertexConsumerWrapper implements VertexConsumer {
        private final VertexConsumer inner;

        public VertexConsumerWrapper(VertexConsumer inner) {
            this.inner = inner;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            inner.m_5483_(x, y, z);
            return this;
        }
    }
}
