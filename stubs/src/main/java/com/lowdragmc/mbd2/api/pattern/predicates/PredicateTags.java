// Stand-in for MBD2's PredicateTags: accepts blocks of the given block tags.
package com.lowdragmc.mbd2.api.pattern.predicates;

import net.minecraft.resources.ResourceLocation;

public class PredicateTags extends SimplePredicate {
    private final ResourceLocation[] tags;

    public PredicateTags(ResourceLocation... tags) {
        this.tags = tags;
    }
}
