// Stand-in for Minecraft's MutableComponent: literal or translatable text with a colour and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    final String text;
    final String key;
    final String fallback;
    ChatFormatting color;
    final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, String fallback) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
    }

    public MutableComponent m_130940_(ChatFormatting color) {
        this.color = color;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public String getString() {
        // Translatable text is never looked up and gives the fallback or else the key, unlike
        // Minecraft, which tries the current language first.
        StringBuilder sb = new StringBuilder(key == null ? text : fallback != null ? fallback : key);
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, fallback).m_130940_(color);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String toString() {
        return getString();
    }
}
