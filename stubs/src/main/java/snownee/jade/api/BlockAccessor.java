// Stand-in for Jade's BlockAccessor: the looked-at block entity and its server data.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockAccessor implements Accessor {
    private final BlockEntity blockEntity;
    /**
     * It starts empty and is filled in place by requestData, unlike Jade, where the server sends
     * it.
     */
    private final CompoundTag serverData = new CompoundTag();

    public BlockAccessor(BlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    public Block getBlock() {
        return blockEntity.m_58900_().m_60734_();
    }

    public BlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public CompoundTag getServerData() {
        return serverData;
    }
}
