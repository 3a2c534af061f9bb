// Stand-in for Jade's IWailaConfig: gives the plugin config of the current registration.
package snownee.jade.api.config;

import snownee.jade.impl.WailaClientRegistration;

public interface IWailaConfig {
    static IWailaConfig get() {
        return () -> WailaClientRegistration.INSTANCE.config;
    }

    IPluginConfig getPlugin();
}
