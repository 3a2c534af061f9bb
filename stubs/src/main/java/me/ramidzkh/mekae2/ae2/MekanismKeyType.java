// Stand-in for AppMek's MekanismKeyType: the AE2 key type of Mekanism chemicals.
package me.ramidzkh.mekae2.ae2;

import appeng.api.stacks.AEKeyType;

public class MekanismKeyType extends AEKeyType {
    public static final MekanismKeyType TYPE = new MekanismKeyType();
}
