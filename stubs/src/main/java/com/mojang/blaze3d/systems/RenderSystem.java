// Stand-in for Minecraft's RenderSystem: keeps the blend, depth and shader colour state set, and the graphics mode.
package com.mojang.blaze3d.systems;

import java.util.List;

public class RenderSystem {
    public static boolean blend;
    public static int srcFactor;
    public static int dstFactor;
    public static boolean depthTest;
    public static boolean depthMask = true;
    public static List<Float> shaderColor = List.of(1f, 1f, 1f, 1f);
    public static boolean fabulous;

    public static State state() {
        return new State(blend, srcFactor, dstFactor, depthTest, depthMask, shaderColor, fabulous);
    }

    /**
     * Does nothing here; Minecraft uploads the model-view matrix to the shader.
     */
    public static void applyModelViewMatrix() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor = List.of(r, g, b, a);
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(int src, int dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void runAsFancy(Runnable task) {
        boolean wasFabulous = fabulous;
        fabulous = false;
        task.run();
        fabulous = wasFabulous;
    }

    public record State(boolean blend, int srcFactor, int dstFactor, boolean depthTest, boolean depthMask,
                        List<Float> shaderColor, boolean fabulous) {
    }
}
