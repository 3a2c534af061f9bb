// Stand-in for Minecraft's RenderType: the chunk layers, their buffer sizes, and which one is set up.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType("solid", 2097152);
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", 131072);
    private static final RenderType CUTOUT = new RenderType("cutout", 131072);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", 262144);
    public static RenderType active;
    private final String name;
    private final int bufferSize;

    private RenderType(String name, int bufferSize) {
        this.name = name;
        this.bufferSize = bufferSize;
    }

    public static RenderType m_110451_() {
        return SOLID;
    }

    public static RenderType m_110457_() {
        return CUTOUT_MIPPED;
    }

    public static RenderType m_110463_() {
        return CUTOUT;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public int m_110507_() {
        return bufferSize;
    }

    /**
     * This stub only records the layer in active. In Minecraft, this call applies the layer's
     * render state.
     */
    public void m_110185_() {
        active = this;
    }

    public void m_110188_() {
        active = null;
    }

    @Override
    public String toString() {
        return name;
    }
}
