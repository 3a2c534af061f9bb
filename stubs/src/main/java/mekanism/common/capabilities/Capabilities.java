// Stand-in for Mekanism's Capabilities: the chemical handler capabilities.
package mekanism.common.capabilities;

import mekanism.api.chemical.IChemicalHandler;
import mekanism.api.chemical.gas.IGasHandler;

import net.minecraftforge.common.capabilities.Capability;

public class Capabilities {
    public static final Capability<IGasHandler> GAS_HANDLER = new Capability<>("gas_handler");
    /**
     * Typed by the generic chemical handler here, while Mekanism gives this and the next two their
     * own handler interfaces.
     */
    public static final Capability<IChemicalHandler<?, ?>> INFUSION_HANDLER = new Capability<>("infusion_handler");
    public static final Capability<IChemicalHandler<?, ?>> PIGMENT_HANDLER = new Capability<>("pigment_handler");
    public static final Capability<IChemicalHandler<?, ?>> SLURRY_HANDLER = new Capability<>("slurry_handler");
}
