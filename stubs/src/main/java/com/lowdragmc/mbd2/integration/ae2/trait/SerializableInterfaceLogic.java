// Stand-in for MBD2's SerializableInterfaceLogic: AE2's interface logic as a trait holds it.
package com.lowdragmc.mbd2.integration.ae2.trait;

import appeng.api.networking.IManagedGridNode;
import appeng.helpers.InterfaceLogic;
import appeng.helpers.InterfaceLogicHost;

import net.minecraft.world.item.Item;

public class SerializableInterfaceLogic extends InterfaceLogic {
    public SerializableInterfaceLogic(IManagedGridNode gridNode, InterfaceLogicHost host, Item is, int slots) {
        super(gridNode, host, is, slots);
    }
}
