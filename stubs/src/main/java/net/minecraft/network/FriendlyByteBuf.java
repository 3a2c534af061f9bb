// Stand-in for Minecraft's FriendlyByteBuf: values are read back in the order they were written.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final Queue<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf m_130130_(int value) {
        values.add(value);
        return this;
    }

    /**
     * A read that does not match the type of the next written value throws ClassCastException
     * here, where Minecraft would just decode the bytes differently.
     */
    public int m_130242_() {
        return (Integer) values.remove();
    }

    public FriendlyByteBuf m_130103_(long value) {
        values.add(value);
        return this;
    }

    public long m_130258_() {
        return (Long) values.remove();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        values.add(value);
        return this;
    }

    public boolean readBoolean() {
        return (Boolean) values.remove();
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        values.add(tag == null ? "null" : tag.m_6426_());
        return this;
    }

    public CompoundTag m_130260_() {
        return values.remove() instanceof CompoundTag tag ? tag : null;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        values.add(stack.m_41777_());
        return this;
    }

    public ItemStack m_130267_() {
        return (ItemStack) values.remove();
    }
}
