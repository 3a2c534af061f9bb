// Stand-in for AE2's AEKeyFilter: which keys an inventory accepts.
package appeng.api.storage;

import appeng.api.stacks.AEKey;

public interface AEKeyFilter {
    boolean matches(AEKey what);
}
