// Stand-in for AE2's ConfigInventory: the generic stack inventory an interface uses for its config and storage.
package appeng.util;

import appeng.helpers.externalstorage.GenericStackInv;

public class ConfigInventory extends GenericStackInv {
    public ConfigInventory(Runnable listener, int size) {
        super(listener, size);
    }
}
