// Stand-in for LDLib's @Persisted: marks a field saved with its owner.
package com.lowdragmc.lowdraglib.syncdata.annotation;

public @interface Persisted {
}
