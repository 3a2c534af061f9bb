/*
 * Mixin invoker interface; callers cast a GenericStackInv to it to change which keys the inventory
 * accepts.
 */
package com.aa2.core.mixin.ae2;

import appeng.api.storage.AEKeyFilter;
import appeng.helpers.externalstorage.GenericStackInv;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes setFilter(AEKeyFilter) on GenericStackInv.
 */
@Mixin(value = GenericStackInv.class, remap = false)
public interface GenericStackInvAccessor {

    /**
     * Mixin generates this method's body, forwarding the filter straight to setFilter.
     */
    @Invoker("setFilter")
    void aa2core$invokeSetFilter(AEKeyFilter filter);
}
