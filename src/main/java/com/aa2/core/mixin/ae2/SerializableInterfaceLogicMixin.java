package com.aa2.core.mixin.ae2;

import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.AEKeyType;
import appeng.helpers.InterfaceLogicHost;

import com.lowdragmc.mbd2.integration.ae2.trait.SerializableInterfaceLogic;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Raises {@link SerializableInterfaceLogic}'s fluid config + storage slot capacities
 * to {@code AA2CORE$CAPACITY}, and does the same for AppMek's Mekanism key type
 * when AppMek is loaded.
 */
@Mixin(value = SerializableInterfaceLogic.class, remap = false)
public abstract class SerializableInterfaceLogicMixin {

    private static final long AA2CORE$CAPACITY = 64_000L;

    @Inject(
        method = "<init>",
        at = @At("RETURN"))
    private void aa2core$raiseCapacities(IManagedGridNode gridNode, InterfaceLogicHost host, Item is, int slots,
                                         CallbackInfo ci) {
        SerializableInterfaceLogic self = (SerializableInterfaceLogic) (Object) this;
        self.getConfig().setCapacity(AEKeyType.fluids(), AA2CORE$CAPACITY);
        self.getStorage().setCapacity(AEKeyType.fluids(), AA2CORE$CAPACITY);

        // The Mekanism key type is looked up reflectively so there is no hard
        // dependency on AppMek; reflection failures are ignored.
        if (ModList.get().isLoaded("appmek")) {
            try {
                Class<?> keyType = Class.forName("me.ramidzkh.mekae2.ae2.MekanismKeyType");
                Object type = keyType.getField("TYPE").get(null);
                if (type instanceof AEKeyType mekanismKeyType) {
                    self.getConfig().setCapacity(mekanismKeyType, AA2CORE$CAPACITY);
                    self.getStorage().setCapacity(mekanismKeyType, AA2CORE$CAPACITY);
                }
            } catch (ReflectiveOperationException ignored) {
                // class or field missing; keep the default capacity
            }
        }
    }
}
