// Stand-in for Minecraft's DefaultVertexFormat: the block vertex format.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85811_ = new VertexFormat();
}
