// Stand-in for Jade's PluginConfig: each switch starts at the default its plugin gave.
package snownee.jade.impl.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.config.IPluginConfig;

public class PluginConfig implements IPluginConfig {
    private final Map<ResourceLocation, Boolean> values = new LinkedHashMap<>();

    public void addConfig(ResourceLocation key, boolean defaultValue) {
        values.put(key, defaultValue);
    }

    public void set(ResourceLocation key, boolean value) {
        values.put(key, value);
    }

    @Override
    public boolean get(ResourceLocation key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
