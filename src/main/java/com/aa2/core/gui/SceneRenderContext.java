package com.aa2.core.gui;

/**
 * Thread-local flags marking that scene blocks are currently being rendered.
 */
public final class SceneRenderContext {

    private static final ThreadLocal<Boolean> RENDERING = ThreadLocal.withInitial(() -> false);
    /** True when the current scene render goes through the VBO path. */
    private static final ThreadLocal<Boolean> VBO_PATH = ThreadLocal.withInitial(() -> false);

    private SceneRenderContext() {}

    public static void enter(boolean vboPath) {
        RENDERING.set(true);
        VBO_PATH.set(vboPath);
    }

    public static void exit() {
        RENDERING.set(false);
        VBO_PATH.set(false);
    }

    public static boolean isRenderingSceneBlocks() {
        return Boolean.TRUE.equals(RENDERING.get());
    }

    public static boolean isVboPath() {
        return Boolean.TRUE.equals(VBO_PATH.get());
    }
}
