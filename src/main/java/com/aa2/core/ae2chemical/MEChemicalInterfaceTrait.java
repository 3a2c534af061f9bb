/*
 * ME chemical interface trait for an MBD2 machine: it owns an AE grid node and an interface logic
 * whose config and storage inventories accept only Mekanism keys. Recipes reach the stored gas
 * through GasRecipeHandler, which wraps each storage slot with AEChemicalTransfer. AE and
 * neighbouring blocks reach the same storage through three capability providers, each gated by the
 * trait's configured IO. The node is created on a TickTask when the machine loads on a server, and
 * is destroyed on unload or chunk unload. Node callbacks flow back into the logic's gridChanged
 * and notifyNeighbors.
 */
package com.aa2.core.ae2chemical;

import appeng.api.behaviors.GenericInternalInventory;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.storage.AEKeyFilter;
import appeng.api.storage.MEStorage;
import appeng.api.util.AECableType;
import appeng.capabilities.Capabilities;
import appeng.helpers.InterfaceLogicHost;
import appeng.me.helpers.IGridConnectedBlockEntity;
import appeng.util.ConfigInventory;

import com.aa2.core.mixin.ae2.GenericStackInvAccessor;
import com.lowdragmc.lowdraglib.syncdata.annotation.Persisted;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;
import com.lowdragmc.mbd2.api.capability.recipe.IO;
import com.lowdragmc.mbd2.api.capability.recipe.IRecipeHandlerTrait;
import com.lowdragmc.mbd2.api.capability.recipe.RecipeCapability;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.trait.ICapabilityProviderTrait;
import com.lowdragmc.mbd2.common.trait.RecipeHandlerTrait;
import com.lowdragmc.mbd2.common.trait.SimpleCapabilityTrait;
import com.lowdragmc.mbd2.integration.ae2.trait.SerializableInterfaceLogic;
import com.lowdragmc.mbd2.integration.ae2.trait.SerializableManagedGridNode;
import com.lowdragmc.mbd2.integration.mekanism.MekanismChemicalRecipeCapability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.ramidzkh.mekae2.ae2.MekanismKey;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;

import net.minecraft.core.Direction;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;

import org.jetbrains.annotations.Nullable;

/**
 * AE2 ME 化学品接口 trait: 作为 grid node 宿主和 {@link InterfaceLogicHost},
 * 接口的 inventory 只接受 {@link MekanismKey} (见 {@link #restrictToChemicals}),
 * 并通过 {@link AEChemicalTransfer} 生成的 {@link IGasHandler} 让 MBD2 配方读写接口内的气体.
 */
public class MEChemicalInterfaceTrait extends SimpleCapabilityTrait implements IGridConnectedBlockEntity, InterfaceLogicHost {

    public static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(MEChemicalInterfaceTrait.class);

    @Persisted
    private final SerializableManagedGridNode mainNode;

    @Persisted
    private final SerializableInterfaceLogic interfaceLogic;

    /**
     * Each handler and capability provider is created once per trait and returned from the getters
     * below, and each reads interfaceLogic when it is called.
     */
    private final GasRecipeHandler gasRecipeHandler = new GasRecipeHandler();

    // 给 ME 网络用, 让本机器成为 grid node host
    private final ManagedGridNodeCap managedGridNodeCap = new ManagedGridNodeCap();

    // 把接口存储作为 GenericInternalInventory 暴露
    private final GenericInternalInventoryCap genericInternalInventoryCap = new GenericInternalInventoryCap();

    // 把接口的 ME 存储作为 MEStorage 暴露
    private final StorageCap storageCap = new StorageCap();

    public ManagedFieldHolder getFieldHolder() {
        return MANAGED_FIELD_HOLDER;
    }

    public MEChemicalInterfaceTrait(MBDMachine machine, MEChemicalInterfaceTraitDefinition definition) {
        super(machine, definition);
        // Order matters: createLogic reads getMainNode(), so the node must exist first, and the
        // filter can only be applied once the logic and its inventories exist.
        this.mainNode = createMainNode();
        this.interfaceLogic = createLogic();
        restrictToChemicals(this.interfaceLogic);
    }

    @Override
    public SerializableManagedGridNode getMainNode() {
        return this.mainNode;
    }

    @Override
    public SerializableInterfaceLogic getInterfaceLogic() {
        return this.interfaceLogic;
    }

    /**
     * 默认 filter 接受任何 AEKey, 所以物品/流体都能塞入. 改成只接受 MekanismKey.
     */
    private static void restrictToChemicals(SerializableInterfaceLogic logic) {
        // Any key that is not a MekanismKey is rejected by both the requested-amount config and
        // the stock storage, so items and fluids cannot enter. The filter setter is reached
        // through a mixin accessor cast on each inventory.
        AEKeyFilter filter = what -> what instanceof MekanismKey;
        ((GenericStackInvAccessor) logic.getConfig()).aa2core$invokeSetFilter(filter);
        ((GenericStackInvAccessor) logic.getStorage()).aa2core$invokeSetFilter(filter);
    }

    protected SerializableManagedGridNode createMainNode() {
        // The listener casts its owner back to this trait and forwards the callback to
        // interfaceLogic.gridChanged().
        return (SerializableManagedGridNode) new SerializableManagedGridNode(this, (owner, node) -> ((MEChemicalInterfaceTrait) owner).interfaceLogic.gridChanged())
                .setVisualRepresentation(getMachine().getDropItem())
                .setInWorldNode(true)
                .setTagName("aa2_chem_proxy");
    }

    protected SerializableInterfaceLogic createLogic() {
        // The slot count comes from the definition's slotSize, which the editor keeps at 1 or
        // more.
        return new SerializableInterfaceLogic(getMainNode(), this, getMachine().getDropItem().m_41720_(), getDefinition().getSlotSize());
    }

    @Override
    public MEChemicalInterfaceTraitDefinition getDefinition() {
        return (MEChemicalInterfaceTraitDefinition) super.getDefinition();
    }

    public BlockEntity getBlockEntity() {
        return getMachine().getHolder();
    }

    /**
     * AE's save requests are routed into the trait's own change notification.
     */
    public void saveChanges() {
        onChanged();
    }

    /**
     * Neighbours are notified only once the grid has booted; earlier state changes are ignored
     * here.
     */
    public void onMainNodeStateChanged(IGridNodeListener.State reason) {
        if (getMainNode().hasGridBooted()) {
            interfaceLogic.notifyNeighbors();
        }
    }

    public ItemStack getMainMenuIcon() {
        return getMachine().getDropItem();
    }

    /**
     * Drops are taken from the logic before its contents are cleared.
     */
    public void onMachineDrop(Entity entity, List<ItemStack> drops) {
        interfaceLogic.addDrops(drops);
        interfaceLogic.clearContent();
    }

    // ==================== Capabilities ====================

    public AECableType getCableConnectionType(Direction directions) {
        return this.interfaceLogic.getCableConnectionType(directions);
    }

    public List<ICapabilityProviderTrait<?>> getCapabilityProviderTraits() {
        return List.of(managedGridNodeCap, genericInternalInventoryCap, storageCap);
    }

    public List<IRecipeHandlerTrait<?>> getRecipeHandlerTraits() {
        return List.of(gasRecipeHandler);
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        // The node is destroyed on chunk unload as well as on machine unload; onMachineLoad
        // creates it again.
        getMainNode().destroy();
    }

    @Override
    public void onMachineLoad() {
        super.onMachineLoad();
        if (getMachine().getLevel() instanceof ServerLevel serverLevel) {
            // Creation is wrapped in a TickTask with delay 0 instead of running inside the load
            // callback, and happens only on a ServerLevel; on a client level no node is created
            // here.
            serverLevel.m_7654_().m_6937_(new TickTask(0, () -> getMainNode().create(serverLevel, getBlockEntity().m_58899_())));
        }
    }

    @Override
    public void onMachineUnLoad() {
        super.onMachineUnLoad();
        getMainNode().destroy();
    }

    public class GasRecipeHandler extends RecipeHandlerTrait<GasStack> {

        protected GasRecipeHandler() {
            // Registered under the gas recipe capability, so gas ingredients and outputs of
            // recipes pass through this handler.
            super(MEChemicalInterfaceTrait.this, (RecipeCapability) MekanismChemicalRecipeCapability.CAP_GAS);
        }

        /**
         * Builds a fresh single-slot handler for every storage slot, in slot order, on each call;
         * the simulate flag does not change what is returned.
         */
        protected List<IGasHandler> getHandlers(boolean simulate) {
            List<IGasHandler> gasHandlers = new ArrayList<>();
            ConfigInventory storage = interfaceLogic.getStorage();
            for (int i = 0; i < storage.size(); i++) {
                gasHandlers.add(AEChemicalTransfer.create(storage, i));
            }
            return gasHandlers;
        }

        /**
         * Walks the slot handlers in order and drains or fills the remaining list in place until
         * it is empty. Returns null when every entry was satisfied, and otherwise the same list
         * with reduced amounts. Example: needing 1000 of one gas, with slot 0 holding 300 and slot
         * 1 holding 900, takes 300 and then 700, leaving 200 in slot 1.
         */
        public @Nullable List<GasStack> handleRecipeInner(IO io, MBDRecipe recipe, List<GasStack> left, @Nullable String slotName, boolean simulate) {
            if (!compatibleWith(io)) {
                return left;
            }
            var handlers = getHandlers(simulate);
            for (var handler : handlers) {
                Iterator<GasStack> iterator = left.iterator();
                if (io == IO.IN) {
                    while (iterator.hasNext()) {
                        var needed = iterator.next();
                        if (needed.isEmpty()) {
                            iterator.remove();
                            continue;
                        }
                        // The simulated extract only measures what this slot can supply. The real
                        // extract runs only when not simulating, but the needed amount shrinks
                        // either way, so a simulation reports what would remain.
                        GasStack available = handler.extractChemical(needed.copy(), Action.SIMULATE);
                        if (!available.isEmpty() && available.isTypeEqual(needed)) {
                            var consumed = Math.min(needed.getAmount(), available.getAmount());
                            if (!simulate) {
                                handler.extractChemical(new GasStack(needed, consumed), Action.EXECUTE);
                            }
                            needed.setAmount(needed.getAmount() - consumed);
                            if (needed.getAmount() <= 0) {
                                iterator.remove();
                            }
                        }
                    }
                } else if (io == IO.OUT) {
                    while (iterator.hasNext()) {
                        var out = iterator.next();
                        if (out.isEmpty()) {
                            iterator.remove();
                            continue;
                        }
                        // Each output is offered to the slot and its amount replaced by the
                        // leftover, so whatever one slot rejects is tried on the next slot.
                        GasStack remain = handler.insertChemical(out.copy(), simulate ? Action.SIMULATE : Action.EXECUTE);
                        out.setAmount(remain.getAmount());
                        if (out.getAmount() <= 0) {
                            iterator.remove();
                        }
                    }
                }
                if (left.isEmpty()) break;
            }
            return left.isEmpty() ? null : left;
        }
    }

    public class ManagedGridNodeCap implements ICapabilityProviderTrait<IInWorldGridNodeHost> {

        public IO getCapabilityIO(@Nullable Direction side) {
            return MEChemicalInterfaceTrait.this.getCapabilityIO(side);
        }

        public Capability<IInWorldGridNodeHost> getCapability() {
            return Capabilities.IN_WORLD_GRID_NODE_HOST;
        }

        @Override
        public IInWorldGridNodeHost getCapContent(IO capabilityIO) {
            // Each of the three providers hands out its content only when the trait's IO for that
            // side is not NONE, and returns null otherwise.
            return capabilityIO != IO.NONE ? MEChemicalInterfaceTrait.this : null;
        }

    }

    public class GenericInternalInventoryCap implements ICapabilityProviderTrait<GenericInternalInventory> {

        public IO getCapabilityIO(@Nullable Direction side) {
            return MEChemicalInterfaceTrait.this.getCapabilityIO(side);
        }

        public Capability<GenericInternalInventory> getCapability() {
            return Capabilities.GENERIC_INTERNAL_INV;
        }

        @Override
        public GenericInternalInventory getCapContent(IO capabilityIO) {
            // AE sees the stock storage, the same inventory that the recipe handler and the lower
            // GUI tank use.
            return capabilityIO != IO.NONE ? interfaceLogic.getStorage() : null;
        }

    }

    public class StorageCap implements ICapabilityProviderTrait<MEStorage> {

        public IO getCapabilityIO(@Nullable Direction side) {
            return MEChemicalInterfaceTrait.this.getCapabilityIO(side);
        }

        public Capability<MEStorage> getCapability() {
            return Capabilities.STORAGE;
        }

        @Override
        public MEStorage getCapContent(IO capabilityIO) {
            // Exposes the logic's ME-facing inventory rather than the raw storage.
            return capabilityIO != IO.NONE ? interfaceLogic.getInventory() : null;
        }

    }

}
