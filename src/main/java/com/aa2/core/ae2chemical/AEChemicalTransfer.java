/*
 * Adapts one slot of an AE ConfigInventory into a single-tank Mekanism IGasHandler. Every call
 * reads or writes the inventory directly, so the handler holds nothing beyond the inventory
 * reference and slot index. Any tank index other than 0 reads as empty, rejects inserts and
 * ignores writes. Several handlers may wrap the same inventory, as the slot widget and the recipe
 * handler both do.
 */
package com.aa2.core.ae2chemical;

import appeng.api.config.Actionable;
import appeng.api.stacks.GenericStack;
import appeng.util.ConfigInventory;

import me.ramidzkh.mekae2.ae2.MekanismKey;
import me.ramidzkh.mekae2.ae2.MekanismKeyType;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 把 {@link ConfigInventory} 第 {@code slotIndex} 槽上的 {@link MekanismKey} 翻译成 Mekanism
 * {@link IGasHandler} 的单槽视图, 让 MBD2 的 Mekanism化学品存取组件 能读写 AE 接口内的气体.
 *
 * <p>本桥把一个 ConfigInventory 槽位显示为 Mekanism 单槽容器 (size=1):
 * <ul>
 *   <li>{@code getTanks()} = 1 (1 槽容器)
 *   <li>{@code getChemicalInTank(0)} = slot 内容 → GasStack(key, slotAmount)
 *   <li>{@code setChemicalInTank(0, stack)} = setStack(stack)
 *   <li>{@code insertChemical(0, ...)} = insert(amount) 返回未插入部分
 *   <li>{@code extractChemical(0, ...)} = extract(amount) 返回已提取部分
 * </ul>
 */
public final class AEChemicalTransfer {

    private AEChemicalTransfer() {
    }

    public static IGasHandler create(ConfigInventory inventory, int slotIndex) {
        return new IGasHandler() {

            @Override
            public int getTanks() {
                return 1;
            }

            @Override
            public @NotNull GasStack getChemicalInTank(int tank) {
                if (tank != 0) {
                    return GasStack.EMPTY;
                }
                GenericStack stack = inventory.getStack(slotIndex);
                // A missing stack, a non-Mekanism key or a key whose form is not 0 all read as
                // empty, so only form-0 keys are returned, cast to GasStack.
                if (stack == null || !(stack.what() instanceof MekanismKey key) || key.getForm() != 0) {
                    return GasStack.EMPTY;
                }
                return (GasStack) key.withAmount(stack.amount());
            }

            @Override
            public void setChemicalInTank(int tank, @NotNull GasStack stack) {
                if (tank != 0) {
                    return;
                }
                // An empty or unmappable stack clears the slot instead of leaving the previous
                // contents in place.
                if (stack.isEmpty()) {
                    inventory.setStack(slotIndex, null);
                    return;
                }
                MekanismKey key = MekanismKey.of(stack);
                if (key == null) {
                    inventory.setStack(slotIndex, null);
                    return;
                }
                inventory.setStack(slotIndex, new GenericStack(key, stack.getAmount()));
            }

            @Override
            public long getTankCapacity(int tank) {
                // Capacity is the inventory's limit for the Mekanism key type, so it is the same
                // for every tank index and every gas.
                return inventory.getCapacity(MekanismKeyType.TYPE);
            }

            @Override
            public boolean isValid(int tank, @NotNull GasStack stack) {
                // A stack that maps to no key is reported valid; otherwise the inventory's filter
                // decides.
                MekanismKey key = MekanismKey.of(stack);
                return key == null || inventory.isAllowed(key);
            }

            @Override
            public @NotNull GasStack insertChemical(int tank, @NotNull GasStack stack, @NotNull Action action) {
                if (tank != 0 || stack.isEmpty()) {
                    return stack;
                }
                MekanismKey key = MekanismKey.of(stack);
                if (key == null) {
                    return stack;
                }
                // Mekanism EXECUTE maps to AE MODULATE and anything else to SIMULATE. Example:
                // offering 1000 units when the slot accepts 600 returns a copy of the stack
                // holding 400; if the slot accepts everything, the result is EMPTY.
                long inserted = inventory.insert(slotIndex, key, stack.getAmount(),
                        action.execute() ? Actionable.MODULATE : Actionable.SIMULATE);
                long leftover = stack.getAmount() - inserted;
                return leftover <= 0 ? GasStack.EMPTY : new GasStack(stack, leftover);
            }

            @Override
            public @NotNull GasStack extractChemical(int tank, long amount, @NotNull Action action) {
                if (tank != 0) {
                    return GasStack.EMPTY;
                }
                // Extraction uses the key already in the slot, so the amount is taken from
                // whatever gas is there. The result copies that gas with the amount AE actually
                // removed: if AE removes 200 of a requested 500, the result holds 200.
                GasStack current = getChemicalInTank(0);
                if (current.isEmpty()) {
                    return GasStack.EMPTY;
                }
                MekanismKey key = MekanismKey.of(current);
                if (key == null) {
                    return GasStack.EMPTY;
                }
                long extracted = inventory.extract(slotIndex, key, amount,
                        action.execute() ? Actionable.MODULATE : Actionable.SIMULATE);
                if (extracted <= 0) {
                    return GasStack.EMPTY;
                }
                return new GasStack(current, extracted);
            }
        };
    }
}
