// Stand-in for MBD2's SimplePredicate: the candidate blocks (as item stacks) a pattern position accepts.
package com.lowdragmc.mbd2.api.pattern.predicates;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimplePredicate {
    public static final SimplePredicate ANY = new SimplePredicate();
    public static final SimplePredicate AIR = new SimplePredicate();

    private final List<ItemStack> candidates;

    public SimplePredicate(ItemStack... candidates) {
        this.candidates = List.of(candidates);
    }

    public List<ItemStack> getCandidates() {
        return candidates;
    }
}
