// Stand-in for LDLib's IGhostIngredientTarget: a widget that takes ingredients dragged from a recipe viewer.
package com.lowdragmc.lowdraglib.gui.ingredient;

import java.util.List;

public interface IGhostIngredientTarget {
    List<Target> getPhantomTargets(Object ingredient);
}
