// Stand-in for Minecraft's BlockRenderDispatcher: the model of each block state and the model renderer.
package net.minecraft.client.renderer.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public final Map<BlockState, BakedModel> models = new HashMap<>();
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BakedModel m_110910_(BlockState state) {
        return models.get(state);
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }
}
