// Stand-in for Minecraft's BakedModel: the render types its quads are in (Forge's getRenderTypes).
package net.minecraft.client.resources.model;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data);
}
