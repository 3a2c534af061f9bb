/*
 * Replaces MBDRecipeType.bindCapIOUI wholesale. For every content of every capability, it finds
 * widgets either by an anchored ID built from the capability name, the IO name and the content's
 * index, or by exact uiName when one is set. Each match is then bound as an XEI ingredient with a
 * role taken from the IO and given the content's tooltips. The original body is cancelled once all
 * capabilities are processed.
 */
package com.aa2.core.mixin.mbd2;

import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.jei.IngredientIO;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;
import com.lowdragmc.mbd2.api.recipe.MBDRecipeType;
import com.lowdragmc.mbd2.api.recipe.content.Content;
import com.lowdragmc.mbd2.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces MBD2's {@code bindCapIOUI} with exact widget ID matching.
 */
@Mixin(value = MBDRecipeType.class, remap = false)
public class MBDRecipeTypeBindCapIOUIMixin {

    @Inject(method = "bindCapIOUI", at = @At("HEAD"), cancellable = true)
    private static void aa2core$bindCapIOUIExact(WidgetGroup ui, Map<RecipeCapability<?>, List<Content>> values,
                                                    IO io, CallbackInfo ci) {
        values.forEach((cap, contents) -> {
            // i counts from 0 within each capability's own list, so IDs restart at 0 per
            // capability.
            for (int i = 0; i < contents.size(); i++) {
                var content = contents.get(i);
                List<Widget> widgets;
                // For capability name c, IO name n and index 1 the pattern is ^@c_n_1$, which
                // fails on an ID ending in _10.
                if (content.uiName.isEmpty()) {
                    // Anchored pattern, so e.g. index 1 does not also match index 10
                    widgets = WidgetUtils.getWidgetsById(ui,
                            "^@%s_%s_%d$".formatted(cap.name, io.name, i));
                } else {
                    widgets = aa2core$widgetsByExactUiName(ui, content.uiName);
                }
                for (var widget : widgets) {
                    // Any IO value other than IN, OUT and BOTH binds the widget as render-only.
                    var ingredientIO = switch (io) {
                        case IN -> IngredientIO.INPUT;
                        case OUT -> IngredientIO.OUTPUT;
                        case BOTH -> IngredientIO.BOTH;
                        default -> IngredientIO.RENDER_ONLY;
                    };
                    cap.bindXEIWidget(widget, content, ingredientIO);
                    // A fresh tooltip list is built per widget, so no widget's list is shared with
                    // another.
                    List<Component> tooltips = new ArrayList<>();
                    content.appendTooltip(tooltips);
                    // Empty lists are skipped so a widget gets no blank hover entry.
                    if (!tooltips.isEmpty()) {
                        widget.appendHoverTooltips(tooltips);
                    }
                }
            }
        });
        // Cancelling stops the original method body from running after this binding.
        ci.cancel();
    }

    /** Widgets whose ID equals the uiName, with or without a leading "@". */
    @Unique
    private static List<Widget> aa2core$widgetsByExactUiName(WidgetGroup ui, String uiName) {
        // Both "@slot" and "slot" give fixed "slot" and atFixed "@slot", so either spelling
        // matches widgets with either ID form.
        String fixed = uiName.startsWith("@") ? uiName.substring(1) : uiName;
        String atFixed = "@" + fixed;
        List<Widget> matched = new ArrayList<>();
        // Every widget is fetched with ".*" and compared literally, so regex characters in uiName
        // are not interpreted.
        for (var w : WidgetUtils.getWidgetsById(ui, ".*")) {
            var id = w.getId();
            // Widgets with a null or empty ID are never matched.
            if (id != null && !id.isEmpty()) {
                if (id.equals(fixed) || id.equals(atFixed)) {
                    matched.add(w);
                }
            }
        }
        return matched;
    }
}
