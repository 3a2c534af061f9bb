// Stand-in for AE2's IInWorldGridNodeHost: a block entity that has a grid node on its sides.
package appeng.api.networking;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);
}
