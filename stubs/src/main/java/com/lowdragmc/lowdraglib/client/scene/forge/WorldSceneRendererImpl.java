// Stand-in for LDLib's Forge WorldSceneRendererImpl: asks the block model for its layers and tessellates it.
package com.lowdragmc.lowdraglib.client.scene.forge;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class WorldSceneRendererImpl {
    public static boolean canRenderInLayer(BlockRenderDispatcher dispatcher, BlockState state, BlockPos pos,
                                           BlockAndTintGetter level, RenderType layer, RandomSource random) {
        BakedModel model = dispatcher.m_110910_(state);
        return model.getRenderTypes(state, random, getModelData(model, state, pos, level)).contains(layer);
    }

    public static void renderBlocksForge(BlockRenderDispatcher dispatcher, BlockState state, BlockPos pos,
                                         BlockAndTintGetter level, PoseStack poseStack, VertexConsumer consumer,
                                         RandomSource random, RenderType layer) {
        BakedModel model = dispatcher.m_110910_(state);
        dispatcher.m_110937_().tesselateBlock(level, model, state, pos, poseStack, consumer, true, random,
                state.m_60726_(pos), OverlayTexture.f_118083_, getModelData(model, state, pos, level), layer);
    }

    public static ModelData getModelData(BakedModel model, BlockState state, BlockPos pos, BlockAndTintGetter level) {
        // Always empty here; LDLib asks the level and the model for the block's model data, so
        // models that depend on it render differently.
        return ModelData.EMPTY;
    }
}
