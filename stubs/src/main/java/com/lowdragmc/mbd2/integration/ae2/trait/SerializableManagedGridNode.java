// Stand-in for MBD2's SerializableManagedGridNode: makes the grid node at a position and tells the listener; the grid stays plain.
package com.lowdragmc.mbd2.integration.ae2.trait;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IManagedGridNode;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SerializableManagedGridNode implements IManagedGridNode {
    private final Object owner;
    private final IGridNodeListener<Object> listener;
    private IGridNode node;

    public SerializableManagedGridNode(Object owner, IGridNodeListener<Object> listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Ignored here, as are the next two setters; MBD2 passes them to the AE2 node.
     */
    public SerializableManagedGridNode setVisualRepresentation(ItemStack stack) {
        return this;
    }

    public SerializableManagedGridNode setInWorldNode(boolean inWorld) {
        return this;
    }

    public SerializableManagedGridNode setTagName(String name) {
        return this;
    }

    public void create(Level level, BlockPos pos) {
        node = () -> pos;
        listener.onGridChanged(owner, node);
    }

    public void destroy() {
        node = null;
    }

    public boolean hasGridBooted() {
        return node != null;
    }

    @Override
    public IGridNode getNode() {
        return node;
    }
}
