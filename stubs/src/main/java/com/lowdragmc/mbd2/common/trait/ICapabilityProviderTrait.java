// Stand-in for MBD2's ICapabilityProviderTrait: a capability a trait exposes.
package com.lowdragmc.mbd2.common.trait;

import com.lowdragmc.mbd2.api.capability.recipe.IO;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;

public interface ICapabilityProviderTrait<T> {
    IO getCapabilityIO(Direction side);

    Capability<T> getCapability();

    T getCapContent(IO capabilityIO);
}
