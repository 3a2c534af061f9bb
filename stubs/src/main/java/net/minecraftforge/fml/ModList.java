// Stand-in for Forge's ModList: answers which mods the loader loaded.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    static ModList instance;

    private final Set<String> mods;

    ModList(Set<String> mods) {
        this.mods = Set.copyOf(mods);
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
