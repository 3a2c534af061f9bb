// Stand-in for Forge's ChunkRenderTypeSet: a set of chunk render types.
package net.minecraftforge.client;

import java.util.Set;

import net.minecraft.client.renderer.RenderType;

public class ChunkRenderTypeSet {
    private final Set<RenderType> types;

    private ChunkRenderTypeSet(Set<RenderType> types) {
        this.types = types;
    }

    public static ChunkRenderTypeSet of(RenderType... types) {
        // Set.of rejects repeated types, which Forge's version accepts.
        return new ChunkRenderTypeSet(Set.of(types));
    }

    public boolean contains(RenderType type) {
        return types.contains(type);
    }
}
