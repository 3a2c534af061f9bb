// Stand-in for LDLib's Position: an x, y pair.
package com.lowdragmc.lowdraglib.utils;

public class Position {
    public final int x;
    public final int y;

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Position add(Position other) {
        return new Position(x + other.x, y + other.y);
    }
}
