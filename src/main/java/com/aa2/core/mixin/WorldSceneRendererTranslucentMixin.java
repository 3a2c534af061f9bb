package com.aa2.core.mixin;

import com.aa2.core.gui.SceneRenderContext;
import com.lowdragmc.lowdraglib.client.scene.WorldSceneRenderer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WorldSceneRenderer.class, remap = false)
public abstract class WorldSceneRendererTranslucentMixin {

    @Shadow private boolean useCache;

    @Unique
    private BufferBuilder aa2core$pendingTranslucent;

    @Unique
    private static BufferBuilder aa2core$translucentBuilder;

    /**
     * Marks the scene block render as active for the duration of
     * {@link WorldSceneRenderer#renderBlocks}, passing along whether the cache is used.
     */
    @Inject(method = "renderBlocks", at = @At("HEAD"))
    private void aa2core$enterSceneBlockRender(CallbackInfo ci) {
        SceneRenderContext.enter(this.useCache);
    }

    @Inject(method = "renderBlocks", at = @At("RETURN"))
    private void aa2core$exitSceneBlockRender(CallbackInfo ci) {
        SceneRenderContext.exit();
    }

    /**
     * Redirect the buffer fetch in {@link WorldSceneRenderer}'s render pass lambda
     * so translucent quads are captured in a local BufferBuilder instead of the
     * shared {@link MultiBufferSource.BufferSource}, when the cache is not used.
     * The captured buffer is flushed in {@link #aa2core$flushTranslucentBuffer}.
     */
    @Redirect(
                    method = "lambda$drawWorld$0",
                    at = @At(value = "INVOKE",
                                    target = "Lnet/minecraft/client/renderer/MultiBufferSource$BufferSource;getBuffer(Lnet/minecraft/client/renderer/RenderType;)Lcom/mojang/blaze3d/vertex/VertexConsumer;",
                                    remap = true))
    private VertexConsumer aa2core$translucentGetBuffer(MultiBufferSource.BufferSource buffers,
                    RenderType layer) {
        if (layer == RenderType.m_110466_() && !this.useCache) {
            // Translucent quads go to a local builder, made once and reused, rather than the shared buffer source.
            if (aa2core$translucentBuilder == null) {
                aa2core$translucentBuilder = new BufferBuilder(Math.max(256, RenderType.m_110466_().m_110507_()));
            }
            BufferBuilder builder = aa2core$translucentBuilder;
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
            this.aa2core$pendingTranslucent = builder;
            return builder;
        }
        this.aa2core$pendingTranslucent = null;
        return buffers.m_6299_(layer);
    }

    /**
     * Right after the render pass's {@code renderBlocks} call returns, end the
     * local translucent builder and draw it with explicitly set blend and depth state.
     */
    @Inject(
                    method = "lambda$drawWorld$0",
                    at = @At(value = "INVOKE",
                                    target = "Lcom/lowdragmc/lowdraglib/client/scene/WorldSceneRenderer;renderBlocks(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/block/BlockRenderDispatcher;Lnet/minecraft/client/renderer/RenderType;Lcom/lowdragmc/lowdraglib/client/scene/WorldSceneRenderer$VertexConsumerWrapper;Ljava/util/Collection;Lcom/lowdragmc/lowdraglib/client/scene/ISceneBlockRenderHook;FLnet/minecraft/util/RandomSource;)V",
                                    shift = At.Shift.AFTER))
    private void aa2core$flushTranslucentBuffer(CallbackInfo ci) {
        if (this.useCache) return;
        BufferBuilder builder = this.aa2core$pendingTranslucent;
        if (builder == null) return;
        this.aa2core$pendingTranslucent = null;

        BufferBuilder.RenderedBuffer rendered = builder.m_231168_();
        if (rendered == null) return;

        // Upload the current model-view matrix before drawing.
        RenderSystem.applyModelViewMatrix();

        RenderType translucent = RenderType.m_110466_();
        translucent.m_110185_(); // setupRenderState

        // Reset the shader color so the quads are drawn with full alpha.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        // Standard alpha blending (SRC_ALPHA, ONE_MINUS_SRC_ALPHA).
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(770, 771);
        // Depth test and depth writes on.
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);

        BufferUploader.m_231202_(rendered);

        translucent.m_110188_(); // clearRenderState
    }

    @Inject(method = "setDefaultRenderLayerState", at = @At("HEAD"), cancellable = true)
    private static void aa2core$guiFriendlyTranslucentState(RenderType layer, CallbackInfo ci) {
        // For the translucent layer, replace the default state with blending on
        // and depth test and depth mask enabled.
        if (layer == RenderType.m_110466_()) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(770, 771);
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
            ci.cancel();
        }
    }
}
