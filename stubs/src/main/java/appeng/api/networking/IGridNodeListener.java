// Stand-in for AE2's IGridNodeListener: told when a node's grid changes.
package appeng.api.networking;

public interface IGridNodeListener<T> {
    void onGridChanged(T nodeOwner, IGridNode node);

    /**
     * This has no constants here, unlike AE2's State.
     */
    enum State {
    }
}
