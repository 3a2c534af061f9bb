/*
 * Makes a Mekanism gas tank slot act as a ghost filter: clicking, dragging an ingredient onto it,
 * or scrolling sets which gas and amount the slot shows, without moving real gas out of items.
 * Each change is applied to the local tank handler and to lastChemicalInTank, then sent with
 * writeClientAction under SET_ACTION or SCROLL_ACTION. handleClientAction repeats the same change
 * on the receiving side. resolveGasIngredient turns an ingredient into a GasStack by unwrapping
 * wrappers and simulating a drain of items, and applyGhostGas, adjustAmount and applyAmount keep
 * amounts within the tank capacity.
 */
package com.aa2.core.ae2chemical;

import com.google.common.collect.Lists;
import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.ingredient.IGhostIngredientTarget;
import com.lowdragmc.lowdraglib.gui.ingredient.Target;
import com.lowdragmc.lowdraglib.gui.texture.ProgressTexture;
import com.lowdragmc.mbd2.integration.mekanism.ChemicalTankWidget;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@LDLRegister(name = "phantom_chemical_gas_slot", group = "widget.container", modID = "appmek")
public class PhantomChemicalTankWidget extends ChemicalTankWidget.Gas implements IGhostIngredientTarget {

    /**
     * Amount added or removed per wheel notch without shift; for example, 250 scrolled up once
     * becomes 350.
     */
    private static final long SCROLL_STEP = 100L;
    /**
     * Action ids read back in handleClientAction: SCROLL_ACTION carries only the new amount as a
     * long, SET_ACTION carries a whole gas stack as NBT, and any other id goes to the superclass.
     */
    private static final int SCROLL_ACTION = 3;
    private static final int SET_ACTION = 2;

    /**
     * Turns off the parent's click fill and drain so clicks only change the ghost contents, and
     * draws the gauge full whatever the amount.
     */
    public PhantomChemicalTankWidget() {
        this.allowClickFilled = false;
        this.allowClickDrained = false;
        this.setFillDirection(ProgressTexture.FillDirection.ALWAYS_FULL);
    }

    @Override
    public void initTemplate() {
        setBackground(FLUID_SLOT_TEXTURE);
        this.setFillDirection(ProgressTexture.FillDirection.ALWAYS_FULL);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Set again before every draw so the gauge keeps the always-full direction even if it was
        // changed after construction.
        this.setFillDirection(ProgressTexture.FillDirection.ALWAYS_FULL);
        super.drawInBackground(graphics, mouseX, mouseY, partialTicks);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public List<Target> getPhantomTargets(Object ingredient) {
        // With no targets for an ingredient that yields no gas, the slot is not offered as a drop
        // area for it; accept resolves again because the dropped object is passed in anew.
        if (resolveGasIngredient(ingredient).isEmpty()) {
            return Collections.emptyList();
        }

        // The area is captured once, when the targets are requested.
        Rect2i rectangle = toRectangleBox();
        return Lists.newArrayList(new Target() {
            @Nonnull
            @Override
            public Rect2i getArea() {
                return rectangle;
            }

            @Override
            public void accept(@Nonnull Object ingredient) {
                GasStack stack = resolveGasIngredient(ingredient);
                if (!stack.isEmpty()) {
                    applyGhostGas(stack);
                }
            }
        });
    }

    /**
     * Resolves recursively: a non-empty GasStack is used as is, a wrapper is unwrapped and
     * resolved again, and an item stack is probed for gas; null, empty stacks and anything else
     * give GasStack.EMPTY.
     */
    private GasStack resolveGasIngredient(Object ingredient) {
        if (ingredient == null) {
            return GasStack.EMPTY;
        }
        if (ingredient instanceof GasStack gasStack) {
            return gasStack.isEmpty() ? GasStack.EMPTY : gasStack;
        }

        Object unwrapped = unwrapTypedIngredient(ingredient);
        // The identity check stops endless recursion when getIngredient returns the object itself.
        if (unwrapped != null && unwrapped != ingredient) {
            return resolveGasIngredient(unwrapped);
        }

        if (ingredient instanceof ItemStack itemStack) {
            return extractGasFromItem(itemStack);
        }

        return GasStack.EMPTY;
    }

    // Unwraps ingredient wrappers that expose a getIngredient() method
    private static Object unwrapTypedIngredient(Object ingredient) {
        // An object without a public no-argument getIngredient, or whose call fails, yields null,
        // which the caller treats as nothing to unwrap.
        try {
            var getIngredient = ingredient.getClass().getMethod("getIngredient");
            return getIngredient.invoke(ingredient);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    private GasStack extractGasFromItem(ItemStack itemStack) {
        if (itemStack.m_41619_()) {
            return GasStack.EMPTY;
        }

        // The drain of Long.MAX_VALUE is only simulated, so the item is left unchanged and the
        // result names the held gas and its full amount; an item without the chemical capability
        // gives EMPTY.
        return itemStack.getCapability(getCapability())
                .map(handler -> {
                    var drained = handler.extractChemical(Long.MAX_VALUE, Action.SIMULATE);
                    return drained.isEmpty() ? GasStack.EMPTY : drained;
                })
                .orElse(GasStack.EMPTY);
    }

    /**
     * Uses the stack's own amount, or 1000 if it has none, capped at the tank capacity; an unknown
     * or zero capacity falls back to lastTankCapacity, then to 64000. For example, a 100000 drop
     * into a 64000 tank sets 64000, and a 250 drop sets 250.
     */
    private void applyGhostGas(GasStack stack) {
        long capacity = chemicalHandler != null ? chemicalHandler.getTankCapacity(tank) : 0;
        if (capacity <= 0) {
            capacity = lastTankCapacity > 0 ? lastTankCapacity : 64000L;
        }

        long amount = stack.getAmount() > 0 ? stack.getAmount() : 1000L;
        amount = Math.min(amount, capacity);

        GasStack toSet = new GasStack(stack, amount);
        // The stack is sent first and then set locally, so both sides hold the same stack, and
        // lastChemicalInTank keeps its own copy.
        writeClientAction(SET_ACTION, buf -> buf.m_130079_(toSet.write(new CompoundTag())));
        this.lastChemicalInTank = toSet.copy();
        if (chemicalHandler != null) {
            chemicalHandler.setChemicalInTank(tank, toSet);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks outside the slot, or before a handler and UI are bound, return false so other
        // widgets can handle them.
        if (!isMouseOverElement(mouseX, mouseY) || chemicalHandler == null || gui == null) {
            return false;
        }

        // A right click (button 1) clears the ghost gas on both sides.
        if (button == 1) {
            writeClientAction(SET_ACTION, buf -> buf.m_130079_(GasStack.EMPTY.write(new CompoundTag())));
            this.lastChemicalInTank = GasStack.EMPTY;
            chemicalHandler.setChemicalInTank(tank, GasStack.EMPTY);
            return true;
        }

        if (button == 0) {
            ItemStack carried = gui.getModularUIContainer().m_142621_();
            // When this check on the carried stack holds, a left click clears the slot the same
            // way a right click does.
            if (carried.m_41619_()) {
                writeClientAction(SET_ACTION, buf -> buf.m_130079_(GasStack.EMPTY.write(new CompoundTag())));
                this.lastChemicalInTank = GasStack.EMPTY;
                chemicalHandler.setChemicalInTank(tank, GasStack.EMPTY);
                return true;
            }

            // A carried item without the chemical capability, or one holding no gas, leaves the
            // slot as it is and the click unhandled.
            var capOpt = carried.getCapability(getCapability()).resolve();
            if (capOpt.isEmpty()) {
                return false;
            }

            var storage = capOpt.get();
            var drained = storage.extractChemical(Long.MAX_VALUE, Action.SIMULATE);
            if (drained.isEmpty()) {
                return false;
            }

            // Only the gas type is taken from the item; the amount is fixed at 1000, or at the
            // tank capacity if that is smaller.
            GasStack toSet = new GasStack(drained, Math.min(1000L, chemicalHandler.getTankCapacity(tank)));
            writeClientAction(SET_ACTION, buf -> buf.m_130079_(toSet.write(new CompoundTag())));
            this.lastChemicalInTank = toSet.copy();
            chemicalHandler.setChemicalInTank(tank, toSet);
            return true;
        }

        return false;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean mouseWheelMove(double mouseX, double mouseY, double wheelDelta) {
        if (!isMouseOverElement(mouseX, mouseY) || wheelDelta == 0 || chemicalHandler == null) {
            return false;
        }

        // The remembered stack is preferred over the handler's, which is used when the remembered
        // one is empty or not a gas.
        GasStack current = (lastChemicalInTank instanceof GasStack gas && !gas.isEmpty())
                ? gas
                : chemicalHandler.getChemicalInTank(tank);
        if (current.isEmpty()) {
            return false;
        }

        boolean scrollUp = wheelDelta > 0;
        long windowHandle = Minecraft.m_91087_().m_91268_().m_85439_();
        // 340 / 344: GLFW left / right shift
        boolean shift = InputConstants.m_84830_(windowHandle, 340)
                || InputConstants.m_84830_(windowHandle, 344);
        // A capacity of zero or less falls back to lastTankCapacity; if that is unknown too,
        // Long.MAX_VALUE removes the upper limit.
        long capacity = chemicalHandler.getTankCapacity(tank);
        if (capacity <= 0) {
            capacity = lastTankCapacity > 0 ? lastTankCapacity : Long.MAX_VALUE;
        }

        // The new amount is applied locally, then sent as a bare long; the receiving side takes
        // the gas type from its own tank, so only the amount travels.
        long next = adjustAmount(current.getAmount(), scrollUp, shift, capacity);
        applyAmount(current, next);
        writeClientAction(SCROLL_ACTION, buf -> buf.m_130103_(next));
        return true;
    }

    @Override
    public void handleClientAction(int id, FriendlyByteBuf buffer) {
        if (id == SET_ACTION) {
            // A null read is stored as EMPTY in both the handler and lastChemicalInTank.
            GasStack stack = GasStack.readFromNBT(buffer.m_130260_());
            if (chemicalHandler != null) {
                chemicalHandler.setChemicalInTank(tank, stack == null ? GasStack.EMPTY : stack);
            }
            this.lastChemicalInTank = stack == null || stack.isEmpty() ? GasStack.EMPTY : stack.copy();
            return;
        }

        if (id == SCROLL_ACTION) {
            long next = buffer.m_130258_();
            GasStack current = chemicalHandler != null
                    ? chemicalHandler.getChemicalInTank(tank)
                    : GasStack.EMPTY;
            // With the tank empty, the remembered gas supplies the type; if both are empty,
            // applyAmount does nothing.
            if (current.isEmpty() && lastChemicalInTank instanceof GasStack gas) {
                current = gas;
            }
            applyAmount(current, next);
            return;
        }

        super.handleClientAction(id, buffer);
    }

    /**
     * Shift doubles on scroll up and halves, rounding up, on scroll down; otherwise the amount
     * steps by SCROLL_STEP. Results of zero or less become 0, and the rest are capped at capacity.
     * For example, shift-down from 5 gives (5+1)/2 = 3, shift-down from 1 stays 1, shift-up from
     * 40000 with capacity 64000 gives 64000, and a plain step down from 50 gives 0.
     */
    private static long adjustAmount(long current, boolean scrollUp, boolean shift, long capacity) {
        long next;
        if (shift) {
            next = scrollUp
                    ? current * 2L
                    : (current + 1L) / 2L;
        } else {
            next = scrollUp
                    ? current + SCROLL_STEP
                    : current - SCROLL_STEP;
        }
        if (next <= 0) {
            return 0L;
        }
        return Math.min(next, capacity);
    }

    /**
     * Keeps the gas type of current and replaces only its amount; a null or empty current changes
     * nothing, and an amount of zero or less empties both the tank and the remembered stack.
     */
    private void applyAmount(GasStack current, long nextAmount) {
        if (current == null || current.isEmpty()) {
            return;
        }
        if (nextAmount <= 0) {
            if (chemicalHandler != null) {
                chemicalHandler.setChemicalInTank(tank, GasStack.EMPTY);
            }
            this.lastChemicalInTank = GasStack.EMPTY;
            return;
        }

        GasStack next = new GasStack(current, nextAmount);
        if (chemicalHandler != null) {
            chemicalHandler.setChemicalInTank(tank, next);
        }
        this.lastChemicalInTank = next.copy();
    }
}
