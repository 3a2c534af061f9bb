// Stand-in for LDLib's ISceneBlockRenderHook, passed along to renderBlocks.
package com.lowdragmc.lowdraglib.client.scene;

public interface ISceneBlockRenderHook {
}
