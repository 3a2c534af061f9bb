// Stand-in for Mekanism's Gas: a gas type, registered by name when made.
package mekanism.api.chemical.gas;

import java.util.HashMap;
import java.util.Map;

import mekanism.api.chemical.Chemical;

public class Gas extends Chemical<Gas> {
    private static final Map<String, Gas> REGISTRY = new HashMap<>();
    public static final Gas EMPTY = new Gas("mekanism:empty");

    public Gas(String name) {
        super(name);
        REGISTRY.put(name, this);
    }

    public static Gas getFromRegistry(String name) {
        return REGISTRY.getOrDefault(name, EMPTY);
    }
}
