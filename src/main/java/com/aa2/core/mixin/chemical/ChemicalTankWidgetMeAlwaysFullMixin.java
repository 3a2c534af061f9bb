/*
 * Client-side rendering change for chemical tank widgets. At the start of every background draw,
 * it checks whether the widget sits in an ME interface slot. If so, its fill direction is
 * switched, so the tank renders full whatever amount it holds.
 */
package com.aa2.core.mixin.chemical;

import com.aa2.core.gui.MeTankRenderHelper;
import com.lowdragmc.lowdraglib.gui.texture.ProgressTexture;
import com.lowdragmc.mbd2.integration.mekanism.ChemicalTankWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Force FillDirection.ALWAYS_FULL on chemical tank widgets that sit inside an
 * ME interface slot.
 */
@Mixin(value = ChemicalTankWidget.class, remap = false)
public abstract class ChemicalTankWidgetMeAlwaysFullMixin {

    /**
     * Shadowing the widget's own field lets the next draw read the new value directly.
     */
    @Shadow protected ProgressTexture.FillDirection fillDirection;

    @Inject(method = "drawInBackground", at = @At("HEAD"))
    @OnlyIn(Dist.CLIENT)
    private void aa2core$meChemicalsAlwaysFull(GuiGraphics graphics, int mouseX, int mouseY,
                                               float partialTicks, CallbackInfo ci) {
        if (MeTankRenderHelper.isInsideMeInterfaceSlot((ChemicalTankWidget) (Object) this)) {
            // The field is only ever set here, never reset, so it keeps ALWAYS_FULL for every
            // later draw of this widget.
            fillDirection = ProgressTexture.FillDirection.ALWAYS_FULL;
        }
    }
}
