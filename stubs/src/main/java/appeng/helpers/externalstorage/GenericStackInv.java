// Stand-in for AE2's GenericStackInv: generic stacks per slot, with a key filter and a capacity per key type.
package appeng.helpers.externalstorage;

import appeng.api.behaviors.GenericInternalInventory;
import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.AEKeyFilter;
import appeng.api.storage.MEStorage;

import java.util.HashMap;
import java.util.Map;

public class GenericStackInv implements GenericInternalInventory, MEStorage {
    private final GenericStack[] stacks;
    private final Map<AEKeyType, Long> capacities = new HashMap<>();
    private final Runnable listener;
    private AEKeyFilter filter;

    public GenericStackInv(Runnable listener, int size) {
        this.listener = listener;
        this.stacks = new GenericStack[size];
    }

    protected void setFilter(AEKeyFilter filter) {
        this.filter = filter;
    }

    public boolean isAllowed(AEKey what) {
        return filter == null || filter.matches(what);
    }

    public long getCapacity(AEKeyType type) {
        return capacities.getOrDefault(type, 4000L);
    }

    public void setCapacity(AEKeyType type, long capacity) {
        capacities.put(type, capacity);
    }

    @Override
    public int size() {
        return stacks.length;
    }

    @Override
    public GenericStack getStack(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, GenericStack stack) {
        stacks[slot] = stack;
        listener.run();
    }

    @Override
    public long insert(int slot, AEKey what, long amount, Actionable mode) {
        GenericStack stack = stacks[slot];
        if (!isAllowed(what) || stack != null && !stack.what().equals(what)) {
            return 0;
        }
        long held = stack == null ? 0 : stack.amount();
        long inserted = Math.min(amount, getCapacity(what.getType()) - held);
        if (mode == Actionable.MODULATE && inserted > 0) {
            setStack(slot, new GenericStack(what, held + inserted));
        }
        return inserted;
    }

    @Override
    public long extract(int slot, AEKey what, long amount, Actionable mode) {
        GenericStack stack = stacks[slot];
        if (stack == null || !stack.what().equals(what)) {
            return 0;
        }
        long extracted = Math.min(amount, stack.amount());
        if (mode == Actionable.MODULATE && extracted > 0) {
            setStack(slot, extracted == stack.amount() ? null : new GenericStack(what, stack.amount() - extracted));
        }
        return extracted;
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode) {
        long inserted = 0;
        for (int i = 0; i < stacks.length; i++) {
            inserted += insert(i, what, amount - inserted, mode);
        }
        return inserted;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode) {
        long extracted = 0;
        for (int i = 0; i < stacks.length; i++) {
            extracted += extract(i, what, amount - extracted, mode);
        }
        return extracted;
    }
}
