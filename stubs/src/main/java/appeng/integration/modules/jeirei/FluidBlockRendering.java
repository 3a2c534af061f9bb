// Stand-in for AE2's FluidBlockRendering: draws a fluid as one quad over the given area.
package appeng.integration.modules.jeirei;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.material.Fluid;

public final class FluidBlockRendering {
    /**
     * The fluid is ignored: no sprite or tint, unlike AE2's textured fluid drawing.
     */
    public static void render(GuiGraphics guiGraphics, Fluid fluid, int x, int y, int width, int height) {
        BufferBuilder builder = new BufferBuilder(256);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_);
        builder.m_5483_(x, y, 0).m_5483_(x, y + height, 0).m_5483_(x + width, y + height, 0).m_5483_(x + width, y, 0);
        BufferUploader.m_231202_(builder.m_231168_());
    }
}
