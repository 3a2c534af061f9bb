// Stand-in for Jade's IWailaPlugin: registers a plugin's server and client parts.
package snownee.jade.api;

public interface IWailaPlugin {
    void register(IWailaCommonRegistration registration);

    void registerClient(IWailaClientRegistration registration);
}
