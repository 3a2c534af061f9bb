// Stand-in for AE2's InterfaceLogic: an interface's config and storage; the grid side stays plain.
package appeng.helpers;

import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.api.util.AECableType;
import appeng.util.ConfigInventory;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class InterfaceLogic {
    private final ConfigInventory config;
    private final ConfigInventory storage;

    /**
     * Grid node and item go unused; AE2 registers a tick service on the node.
     */
    public InterfaceLogic(IManagedGridNode gridNode, InterfaceLogicHost host, Item is, int slots) {
        this.config = new ConfigInventory(host::saveChanges, slots);
        this.storage = new ConfigInventory(host::saveChanges, slots);
    }

    public ConfigInventory getConfig() {
        return config;
    }

    public ConfigInventory getStorage() {
        return storage;
    }

    public MEStorage getInventory() {
        return storage;
    }

    /**
     * Empty, unlike AE2, which updates the interface on grid changes.
     */
    public void gridChanged() {
    }

    public void notifyNeighbors() {
    }

    public void addDrops(List<ItemStack> drops) {
        for (int i = 0; i < storage.size(); i++) {
            GenericStack stack = storage.getStack(i);
            if (stack != null) {
                stack.what().addDrops(stack.amount(), drops);
            }
        }
    }

    public void clearContent() {
        for (int i = 0; i < storage.size(); i++) {
            storage.setStack(i, null);
        }
    }

    public AECableType getCableConnectionType(Direction dir) {
        return AECableType.SMART;
    }
}
