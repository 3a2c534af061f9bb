// Stand-in for Mekanism's ChemicalStack: a chemical type and an amount.
package mekanism.api.chemical;

import net.minecraft.nbt.CompoundTag;

public abstract class ChemicalStack<CHEMICAL extends Chemical<CHEMICAL>> {
    private final CHEMICAL type;
    private long amount;

    protected ChemicalStack(CHEMICAL type, long amount) {
        this.type = type;
        this.amount = amount;
    }

    public CHEMICAL getType() {
        return type;
    }

    public long getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return amount <= 0 || type.isEmptyType();
    }

    public boolean isTypeEqual(ChemicalStack<?> other) {
        return type == other.type;
    }

    public abstract ChemicalStack<CHEMICAL> copy();

    public CompoundTag write(CompoundTag tag) {
        // Stores the name under "name" for every chemical, while Mekanism writes a key per
        // chemical kind, such as "gasName".
        tag.m_128359_("name", type.getName());
        tag.m_128356_("amount", getAmount());
        return tag;
    }
}
