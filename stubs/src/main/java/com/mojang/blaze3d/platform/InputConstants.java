// Stand-in for Minecraft's InputConstants: the keys held down on the keyboard.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();

    private InputConstants() {}

    public static boolean m_84830_(long window, int key) {
        return KEYS_DOWN.contains(key);
    }
}
