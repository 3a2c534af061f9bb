// Stand-in for AE2's IGridNode: a node of the ME grid and where it sits.
package appeng.api.networking;

import net.minecraft.core.BlockPos;

public interface IGridNode {
    BlockPos getLocation();
}
