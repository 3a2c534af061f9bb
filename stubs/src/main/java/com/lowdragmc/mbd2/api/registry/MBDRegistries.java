// Stand-in for MBD2's MBDRegistries: trait definition classes by their registered name.
package com.lowdragmc.mbd2.api.registry;

import com.lowdragmc.mbd2.common.trait.TraitDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

public class MBDRegistries {
    public static final Map<String, Class<? extends TraitDefinition>> TRAIT_DEFINITIONS = new LinkedHashMap<>();
}
