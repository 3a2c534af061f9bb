// Stand-in for Jade's IWailaClientRegistration: where plugins register tooltip providers, config and callbacks.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import snownee.jade.api.callback.JadeTooltipCollectedCallback;

public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);

    void addConfig(ResourceLocation key, boolean defaultValue);

    void addTooltipCollectedCallback(JadeTooltipCollectedCallback callback);
}
