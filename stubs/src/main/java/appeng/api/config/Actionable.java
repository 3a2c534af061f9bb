// Stand-in for AE2's Actionable: whether an insert or extract really happens.
package appeng.api.config;

public enum Actionable {
    MODULATE,
    SIMULATE
}
