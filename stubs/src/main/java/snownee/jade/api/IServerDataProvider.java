// Stand-in for Jade's IServerDataProvider: writes the data the client's tooltip reads, on the server.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

public interface IServerDataProvider<T extends Accessor> extends IJadeProvider {
    void appendServerData(CompoundTag data, T accessor);
}
