// Stand-in for MBD2's SinglePredicateError: a count-limited predicate matched too many (type 0) or too few (type 1) blocks.
package com.lowdragmc.mbd2.api.pattern.error;

import com.lowdragmc.mbd2.api.pattern.predicates.SimplePredicate;

import net.minecraft.network.chat.Component;

public class SinglePredicateError extends PatternError {
    public final SimplePredicate predicate;
    public final int type;

    public SinglePredicateError(SimplePredicate predicate, int type) {
        this.predicate = predicate;
        this.type = type;
    }

    public Component getErrorInfo() {
        return Component.m_237115_("mbd2.multiblock.pattern.error.limited." + type);
    }
}
