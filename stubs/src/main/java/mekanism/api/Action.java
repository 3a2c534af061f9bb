// Stand-in for Mekanism's Action: whether a handler call really changes contents.
package mekanism.api;

public enum Action {
    EXECUTE,
    SIMULATE;

    public boolean execute() {
        return this == EXECUTE;
    }
}
