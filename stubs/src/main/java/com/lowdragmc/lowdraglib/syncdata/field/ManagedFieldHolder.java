// Stand-in for LDLib's ManagedFieldHolder: the synced fields of a class; plain.
package com.lowdragmc.lowdraglib.syncdata.field;

public class ManagedFieldHolder {
    public ManagedFieldHolder(Class<?> clazz) {
    }
}
