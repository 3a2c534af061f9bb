/*
 * Mixin-generated getter that hands back the machine's customData CompoundTag object itself; the
 * aa2core$ prefix keeps it from clashing with MBDMachine members.
 */
package com.aa2.core.mixin.mbd2;

import com.lowdragmc.mbd2.common.machine.MBDMachine;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes MBDMachine's customData field.
 */
@Mixin(value = MBDMachine.class, remap = false)
public interface MBDMachineAccessor {

    @Accessor("customData")
    CompoundTag aa2core$getCustomData();
}
