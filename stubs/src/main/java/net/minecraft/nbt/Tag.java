// Stand-in for Minecraft's NBT tag: a value that can print itself.
package net.minecraft.nbt;

public interface Tag {
    String m_7916_();
}
