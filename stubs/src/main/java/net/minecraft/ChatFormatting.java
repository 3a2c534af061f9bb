// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only four of Minecraft's formatting codes.
     */
    RED, YELLOW, WHITE, GRAY
}
