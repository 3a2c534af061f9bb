// Stand-in for Minecraft's PoseStack, passed along by the renderers here.
package com.mojang.blaze3d.vertex;

/**
 * Empty, without Minecraft's pose matrices or push and pop.
 */
public class PoseStack {
}
