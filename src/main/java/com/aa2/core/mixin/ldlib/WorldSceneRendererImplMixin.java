/*
 * Two static hooks into the scene renderer act only while SceneRenderContext reports scene-block
 * rendering on the VBO path, and only for blocks whose model render-type set holds m_110466_ and
 * none of the other three types checked. canRenderInLayer is made to refuse such blocks for
 * m_110466_ and accept them for m_110457_, which sends them into the m_110457_ pass of
 * renderBlocksForge. There, the second hook tessellates them itself with m_110466_ as the model
 * render type and cancels the original call. Both hooks build the model, model data and type set
 * the same way and share isTranslucentOnly; any other block, layer or context runs the unmodified
 * method.
 */
package com.aa2.core.mixin.ldlib;

import com.aa2.core.gui.SceneRenderContext;
import com.lowdragmc.lowdraglib.client.scene.forge.WorldSceneRendererImpl;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = WorldSceneRendererImpl.class, remap = false)
public abstract class WorldSceneRendererImplMixin {

    /** On the VBO path, moves translucent-only blocks out of the translucent layer into the cutout-mipped layer. */
    @Inject(method = "canRenderInLayer", at = @At("HEAD"), cancellable = true)
    private static void aa2core$routeTranslucentToCutout(BlockRenderDispatcher blockRenderDispatcher, BlockState state,
                                                         BlockPos pos, BlockAndTintGetter level,
                                                         RenderType renderType, RandomSource random,
                                                         CallbackInfoReturnable<Boolean> cir) {
        // Outside scene-block rendering, or off the VBO path, the original layer test runs
        // untouched.
        if (!SceneRenderContext.isRenderingSceneBlocks()) return;
        if (!SceneRenderContext.isVboPath()) return;

        var model = blockRenderDispatcher.m_110910_(state);
        var modelData = WorldSceneRendererImpl.getModelData(model, state, pos, level);
        var types = model.getRenderTypes(state, random, modelData);
        // Blocks that also list m_110451_, m_110463_ or m_110457_ keep their normal layering.
        if (!isTranslucentOnly(types)) return;

        // Any layer other than these two leaves the return value unset, so the original method
        // decides.
        if (renderType == RenderType.m_110466_()) {
            cir.setReturnValue(false);
        } else if (renderType == RenderType.m_110457_()) {
            cir.setReturnValue(true);
        }
    }

    /** Tessellates translucent-only blocks with the translucent render type while the cutout-mipped layer is built. */
    @Inject(method = "renderBlocksForge", at = @At("HEAD"), cancellable = true)
    private static void aa2core$tessellateTranslucentIntoCutout(BlockRenderDispatcher blockRenderDispatcher,
                                                                BlockState state, BlockPos pos,
                                                                BlockAndTintGetter level, PoseStack poseStack,
                                                                VertexConsumer consumer, RandomSource random,
                                                                RenderType renderType, CallbackInfo ci) {
        if (!SceneRenderContext.isRenderingSceneBlocks()) return;
        if (!SceneRenderContext.isVboPath()) return;
        // Only the m_110457_ pass is taken over; the canRenderInLayer hook is what lets
        // translucent-only blocks into it.
        if (renderType != RenderType.m_110457_()) return;
        // Shapes other than MODEL, such as invisible or entity-rendered blocks, fall through to
        // the original code.
        if (state.m_60799_() != RenderShape.MODEL) return;

        var model = blockRenderDispatcher.m_110910_(state);
        var modelData = WorldSceneRendererImpl.getModelData(model, state, pos, level);
        ChunkRenderTypeSet types = model.getRenderTypes(state, random, modelData);
        if (!isTranslucentOnly(types)) return;

        // Writes into the current pass's consumer but passes m_110466_ as the model render type,
        // so the model yields the quads it has for that type; true is the side-culling flag and
        // state.m_60726_(pos) goes in as the seed.
        blockRenderDispatcher.m_110937_().tesselateBlock(level, model, state, pos, poseStack,
                consumer, true, random, state.m_60726_(pos), OverlayTexture.f_118083_, modelData, RenderType.m_110466_());
        // Cancelling keeps the original renderBlocksForge from drawing the same block again in
        // this pass.
        ci.cancel();
    }

    /**
     * An empty set returns false because m_110466_ must be present.
     */
    private static boolean isTranslucentOnly(ChunkRenderTypeSet types) {
        return types.contains(RenderType.m_110466_())
                && !types.contains(RenderType.m_110451_())
                && !types.contains(RenderType.m_110463_())
                && !types.contains(RenderType.m_110457_());
    }
}
