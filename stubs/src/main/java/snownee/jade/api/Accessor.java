// Stand-in for Jade's Accessor: what the player looks at, with the data the server sent for it.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

public interface Accessor {
    CompoundTag getServerData();
}
