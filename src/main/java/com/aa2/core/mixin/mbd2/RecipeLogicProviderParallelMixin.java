/*
 * Adds a parallel count to the provider's recipe_logic data and tooltip. On the server, after
 * appendServerData, an int "parallel" goes into the recipe_logic tag when status is WORKING and
 * the machine's last recorded parallel exceeds 1. On the client, appendTooltip stores the received
 * recipe_logic tag in a thread-local at HEAD. Each ITooltip.add inside that call is redirected to
 * append the suffix when the tag qualifies, and the thread-local is removed at RETURN.
 */
package com.aa2.core.mixin.mbd2;

import com.aa2.core.parallel.ParallelBounds;
import com.lowdragmc.mbd2.api.machine.IMachine;
import com.lowdragmc.mbd2.integration.jade.RecipeLogicProvider;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Appends the parallel count to Jade Recipe Logic tooltip lines while WORKING.
 *
 * <p>Adds {@code parallel} to server data. Lines added by the provider get
 * {@code " - N parallel"} appended.
 */
@Mixin(value = RecipeLogicProvider.class, remap = false)
public class RecipeLogicProviderParallelMixin {

    /**
     * Holds the tag only for one appendTooltip call on the current thread, letting the redirect
     * read it though ITooltip.add carries no such argument.
     */
    @Unique private static final ThreadLocal<CompoundTag> AA2CORE$RECIPE_TAG = new ThreadLocal<>();

    @Inject(method = "appendServerData", at = @At("RETURN"))
    private void aa2core$putParallel(CompoundTag data, BlockAccessor accessor, CallbackInfo ci) {
        // Nothing is added when the provider wrote no recipe_logic entry.
        if (!data.m_128441_("recipe_logic")) return;
        var be = accessor.getBlockEntity();

        IMachine.ofMachine(be).ifPresent(machine -> {
            var logicData = data.m_128469_("recipe_logic");
            // Status is compared case-sensitively here but case-insensitively in the redirect.
            if (!"WORKING".equals(logicData.m_128461_("status"))) return;
            int p = ParallelBounds.getLastParallel(machine);
            // Counts of 1 or less are not written, so single runs show no suffix.
            if (p > 1) {
                data.m_128469_("recipe_logic").m_128405_("parallel", p);
            }
        });
    }

    @Inject(method = "appendTooltip", at = @At("HEAD"))
    private void aa2core$captureTag(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config, CallbackInfo ci) {
        AA2CORE$RECIPE_TAG.set(accessor.getServerData().m_128469_("recipe_logic"));
    }

    @Inject(method = "appendTooltip", at = @At("RETURN"))
    private void aa2core$clearTag(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config, CallbackInfo ci) {
        // Removing the value keeps a stale tag from reaching a later appendTooltip on the same
        // thread.
        AA2CORE$RECIPE_TAG.remove();
    }

    /**
     * Every add call in appendTooltip goes through here, so each line the provider adds gets the
     * suffix; with parallel 4, a line X becomes X - 4 parallel.
     */
    @Redirect(method = "appendTooltip", at = @At(value = "INVOKE",
                    target = "Lsnownee/jade/api/ITooltip;add(Lnet/minecraft/network/chat/Component;)V"))
    private void aa2core$appendParallelToStatus(ITooltip tooltip, Component original) {
        var tag = AA2CORE$RECIPE_TAG.get();
        if (tag != null) {
            int parallel = tag.m_128451_("parallel");
            if (parallel > 1 && "WORKING".equalsIgnoreCase(tag.m_128461_("status"))) {
                var modified = original.m_6881_()
                        .m_7220_(Component.m_237113_(" - " + parallel + " parallel"));
                tooltip.add(modified);
                return;
            }
        }
        // Without a qualifying tag the line is added unchanged.
        tooltip.add(original);
    }
}
