// Stand-in for Minecraft's ModelBlockRenderer: puts a block's top quad if its model has quads in the render type.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos,
                               PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random,
                               long seed, int packedOverlay, ModelData data, RenderType renderType) {
        if (!model.getRenderTypes(state, random, data).contains(renderType)) return;
        // Four fixed top-face vertices, with pose, seed and overlay ignored; Minecraft emits every
        // quad of the model.
        for (int i = 0; i < 4; i++) {
            consumer.m_5483_(pos.m_123341_() + i / 2, pos.m_123342_() + 1, pos.m_123343_() + (i + 1) / 2 % 2);
        }
    }
}
