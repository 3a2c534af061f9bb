// Stand-in for MBD2's TraceabilityPredicate: the simple predicates a pattern position accepts, common and count-limited.
package com.lowdragmc.mbd2.api.pattern;

import com.lowdragmc.mbd2.api.pattern.predicates.SimplePredicate;

import java.util.ArrayList;
import java.util.List;

public class TraceabilityPredicate {
    public final List<SimplePredicate> common = new ArrayList<>();
    public final List<SimplePredicate> limited = new ArrayList<>();
}
