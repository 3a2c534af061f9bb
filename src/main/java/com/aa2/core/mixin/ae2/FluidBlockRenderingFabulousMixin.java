package com.aa2.core.mixin.ae2;

import appeng.integration.modules.jeirei.FluidBlockRendering;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs {@link FluidBlockRendering#render} inside
 * {@link RenderSystem#runAsFancy(Runnable)}.
 */
@Mixin(value = FluidBlockRendering.class, remap = false)
public class FluidBlockRenderingFabulousMixin {

    /**
     * Reentrancy guard &mdash; the wrapped call re-enters {@code render}, and that
     * nested call must run the original body instead of being wrapped again.
     */
    @Unique
    private static final ThreadLocal<Boolean> AA2CORE$WRAPPING = ThreadLocal.withInitial(() -> false);

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private static void aa2core$runAsFancy(GuiGraphics guiGraphics, Fluid fluid, int x, int y,
                                           int width, int height, CallbackInfo ci) {
        if (Boolean.TRUE.equals(AA2CORE$WRAPPING.get())) return; // nested call, let it through

        ci.cancel();
        AA2CORE$WRAPPING.set(true);
        try {
            RenderSystem.runAsFancy(() -> FluidBlockRendering.render(guiGraphics, fluid, x, y, width, height));
        } finally {
            AA2CORE$WRAPPING.set(false);
        }
    }
}
