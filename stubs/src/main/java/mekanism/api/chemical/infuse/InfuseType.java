// Stand-in for Mekanism's InfuseType: a chemical that is not a gas.
package mekanism.api.chemical.infuse;

import mekanism.api.chemical.Chemical;

public class InfuseType extends Chemical<InfuseType> {
    public InfuseType(String name) {
        super(name);
    }
}
