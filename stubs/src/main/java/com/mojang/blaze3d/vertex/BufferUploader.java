// Stand-in for Minecraft's BufferUploader: records each buffer drawn with the render type and state at that time.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public class BufferUploader {
    public static final List<Draw> DRAWS = new ArrayList<>();

    /**
     * Records the buffer rather than uploading and drawing it.
     */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWS.add(new Draw(buffer, RenderType.active, RenderSystem.state()));
    }

    public record Draw(BufferBuilder.RenderedBuffer buffer, RenderType layer, RenderSystem.State state) {
    }
}
