// Stand-in for AE2's AEItemKey: the key of an item; drops as item stacks.
package appeng.api.stacks;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AEItemKey extends AEKey {
    private final Item item;

    private AEItemKey(Item item) {
        this.item = item;
    }

    public static AEItemKey of(Item item) {
        return new AEItemKey(item);
    }

    @Override
    public AEKeyType getType() {
        return AEKeyType.items();
    }

    @Override
    public void addDrops(long amount, List<ItemStack> drops) {
        // One stack holds the whole amount here; AE2 splits drops into max-size stacks.
        drops.add(new ItemStack(item, (int) amount));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEItemKey key && key.item == item;
    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }
}
