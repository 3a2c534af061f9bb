// Stand-in for AE2's IGridConnectedBlockEntity: a host whose managed node is its grid node on every side.
package appeng.me.helpers;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;

import net.minecraft.core.Direction;

public interface IGridConnectedBlockEntity extends IInWorldGridNodeHost {
    IManagedGridNode getMainNode();

    @Override
    default IGridNode getGridNode(Direction dir) {
        return getMainNode().getNode();
    }
}
