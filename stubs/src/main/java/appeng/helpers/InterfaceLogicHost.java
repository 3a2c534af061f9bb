// Stand-in for AE2's InterfaceLogicHost: what holds an interface and saves when it changes.
package appeng.helpers;

public interface InterfaceLogicHost {
    InterfaceLogic getInterfaceLogic();

    void saveChanges();
}
