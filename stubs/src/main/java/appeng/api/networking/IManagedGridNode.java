// Stand-in for AE2's IManagedGridNode: owns a grid node that is made once the host is in a level.
package appeng.api.networking;

public interface IManagedGridNode {
    IGridNode getNode();
}
