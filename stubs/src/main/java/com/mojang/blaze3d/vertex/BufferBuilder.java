// Stand-in for Minecraft's BufferBuilder: records the vertices put into it between begin and end, and counts the builders made.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public static int created;
    public final List<List<Double>> vertices = new ArrayList<>();

    /**
     * The capacity is ignored and construction is only counted. Minecraft's BufferBuilder
     * allocates its byte buffer from the capacity.
     */
    public BufferBuilder(int capacity) {
        created++;
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        vertices.add(List.of(x, y, z));
        return this;
    }

    public RenderedBuffer m_231168_() {
        RenderedBuffer rendered = vertices.isEmpty() ? null : new RenderedBuffer(List.copyOf(vertices));
        vertices.clear();
        return rendered;
    }

    public record RenderedBuffer(List<List<Double>> vertices) {
    }
}
