// Stand-in for AE2's AECableType: how a cable attaches to a block.
package appeng.api.util;

public enum AECableType {
    /**
     * Only SMART here. AE2 has more cable types.
     */
    SMART
}
