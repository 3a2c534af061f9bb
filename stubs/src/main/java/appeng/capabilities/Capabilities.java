// Stand-in for AE2's Capabilities: grid node host, generic internal inventory and ME storage.
package appeng.capabilities;

import appeng.api.behaviors.GenericInternalInventory;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.storage.MEStorage;

import net.minecraftforge.common.capabilities.Capability;

public class Capabilities {
    public static final Capability<GenericInternalInventory> GENERIC_INTERNAL_INV = new Capability<>("generic_internal_inv");
    public static final Capability<MEStorage> STORAGE = new Capability<>("storage");
    public static final Capability<IInWorldGridNodeHost> IN_WORLD_GRID_NODE_HOST = new Capability<>("in_world_grid_node_host");
}
