// Stand-in for AE2's AEKeyType: the kind of a key (items, fluids, or an addon's).
package appeng.api.stacks;

public class AEKeyType {
    private static final AEKeyType ITEMS = new AEKeyType();
    private static final AEKeyType FLUIDS = new AEKeyType();

    public static AEKeyType items() {
        return ITEMS;
    }

    public static AEKeyType fluids() {
        return FLUIDS;
    }
}
