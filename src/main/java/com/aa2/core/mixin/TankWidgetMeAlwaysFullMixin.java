/*
 * Before a TankWidget draws its background, switches its fill direction to ALWAYS_FULL when
 * MeTankRenderHelper reports that the widget sits inside an ME interface slot. The injection never
 * restores the field, so the change stays for every later draw of that widget.
 */
package com.aa2.core.mixin;

import com.aa2.core.gui.MeTankRenderHelper;
import com.lowdragmc.lowdraglib.gui.texture.ProgressTexture;
import com.lowdragmc.lowdraglib.gui.widget.TankWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TankWidget.class, remap = false)
public abstract class TankWidgetMeAlwaysFullMixin {

    @Shadow
    protected ProgressTexture.FillDirection fillDirection;

    @Inject(method = "drawInBackground", at = @At("HEAD"))
    @OnlyIn(Dist.CLIENT)
    private void aa2core$meFluidsAlwaysFull(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        if (MeTankRenderHelper.isInsideMeInterfaceSlot((TankWidget) (Object) this)) {
            fillDirection = ProgressTexture.FillDirection.ALWAYS_FULL;
        }
    }
}
