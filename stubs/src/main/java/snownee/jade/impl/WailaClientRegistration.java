// Stand-in for Jade's client registration: keeps tooltip providers by block class, the plugin config and the callbacks, and collects a tooltip.
package snownee.jade.impl;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.callback.JadeTooltipCollectedCallback;
import snownee.jade.impl.config.PluginConfig;

public class WailaClientRegistration implements IWailaClientRegistration {
    public static WailaClientRegistration INSTANCE = new WailaClientRegistration();

    public final ListMultimap<Class<?>, IBlockComponentProvider> blockComponentProviders = LinkedListMultimap.create();
    public final List<JadeTooltipCollectedCallback> tooltipCollectedCallbacks = new ArrayList<>();
    public final PluginConfig config = new PluginConfig();

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        blockComponentProviders.put(blockClass, provider);
    }

    @Override
    public void addConfig(ResourceLocation key, boolean defaultValue) {
        config.addConfig(key, defaultValue);
    }

    @Override
    public void addTooltipCollectedCallback(JadeTooltipCollectedCallback callback) {
        tooltipCollectedCallbacks.add(callback);
    }

    public void collect(Tooltip tooltip, BlockAccessor accessor) {
        // Providers run in registration order and config toggles are not checked, unlike Jade,
        // which sorts them by priority.
        blockComponentProviders.entries().stream()
                .filter(e -> e.getKey().isInstance(accessor.getBlock()))
                .forEach(e -> e.getValue().appendTooltip(tooltip, accessor, config));
        tooltipCollectedCallbacks.forEach(callback -> callback.onTooltipCollected(tooltip, accessor));
    }
}
