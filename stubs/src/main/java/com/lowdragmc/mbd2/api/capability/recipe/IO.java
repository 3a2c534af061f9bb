// Stand-in for MBD2's IO: the direction a handler, capability or content works in.
package com.lowdragmc.mbd2.api.capability.recipe;

public enum IO {
    IN, OUT, BOTH, NONE;

    public final String name = name().toLowerCase();

    public boolean support(IO io) {
        return io == this || this == BOTH;
    }
}
