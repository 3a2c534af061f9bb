// Stand-in for AE2's GenericInternalInventory: slots of generic stacks seen from outside.
package appeng.api.behaviors;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

public interface GenericInternalInventory {
    int size();

    GenericStack getStack(int slot);

    long insert(int slot, AEKey what, long amount, Actionable mode);

    long extract(int slot, AEKey what, long amount, Actionable mode);
}
