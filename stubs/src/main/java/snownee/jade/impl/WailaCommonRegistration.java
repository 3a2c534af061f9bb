// Stand-in for Jade's common registration: keeps server data providers by block entity class and answers data requests.
package snownee.jade.impl;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;

import net.minecraft.world.level.block.entity.BlockEntity;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaCommonRegistration;

public class WailaCommonRegistration implements IWailaCommonRegistration {
    public static WailaCommonRegistration INSTANCE = new WailaCommonRegistration();

    public final ListMultimap<Class<?>, IServerDataProvider<BlockAccessor>> blockDataProviders = LinkedListMultimap.create();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends BlockEntity> blockEntityClass) {
        blockDataProviders.put(blockEntityClass, provider);
    }

    public void requestData(BlockAccessor accessor) {
        // Providers run in registration order, straight into the accessor's tag, unlike Jade,
        // which runs them on the server sorted by priority.
        blockDataProviders.entries().stream()
                .filter(e -> e.getKey().isInstance(accessor.getBlockEntity()))
                .forEach(e -> e.getValue().appendServerData(accessor.getServerData(), accessor));
    }
}
