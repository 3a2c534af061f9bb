// Stand-in for Mekanism's Chemical: a chemical type known by its registry name.
package mekanism.api.chemical;

public abstract class Chemical<CHEMICAL extends Chemical<CHEMICAL>> {
    private final String name;

    protected Chemical(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEmptyType() {
        return name.equals("mekanism:empty");
    }
}
