// Stand-in for AE2's AEKey: what a network stores, of some key type.
package appeng.api.stacks;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AEKey {
    public abstract AEKeyType getType();

    /**
     * Adds no drops here, unlike AE2's item keys.
     */
    public void addDrops(long amount, List<ItemStack> drops) {
    }
}
