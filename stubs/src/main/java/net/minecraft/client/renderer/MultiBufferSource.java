// Stand-in for Minecraft's MultiBufferSource: one begun buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType layer);

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType layer) {
            // Keeps every buffer open, while Minecraft's immediate source ends the last shared
            // buffer when the render type changes.
            return builders.computeIfAbsent(layer, type -> {
                BufferBuilder builder = new BufferBuilder(type.m_110507_());
                builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
                return builder;
            });
        }
    }
}
