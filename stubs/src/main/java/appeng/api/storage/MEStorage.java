// Stand-in for AE2's MEStorage: storage the ME network inserts into and extracts from.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;

public interface MEStorage {
    long insert(AEKey what, long amount, Actionable mode);

    long extract(AEKey what, long amount, Actionable mode);
}
