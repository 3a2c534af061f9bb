/*
 * A two-slider widget that edits a machine's minimum and maximum parallel count, from 1 up to the
 * machine's cap, through ParallelBounds. On the client, clicking a track selects which slider to
 * drag. Each mouse position is then turned into a value and written locally, then sent as a client
 * action carrying min and max. The receiving handler writes them again using its own cap. Drawing
 * rereads the bounds from the machine every frame, so the knobs always show what ParallelBounds
 * currently returns.
 */
package com.aa2.core.gui;

import com.aa2.core.parallel.ParallelBounds;
import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.editor.configurator.IConfigurableWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.mbd2.api.machine.IMachine;
import com.lowdragmc.mbd2.common.machine.MBDMachine;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@LDLRegister(name = "aa2core_parallel_bounds", group = "widget.container")
public class ParallelBoundsWidget extends Widget implements IConfigurableWidget {

    public static final String WIDGET_ID = "aa2core_parallel_bounds";
    private static final int ACTION_SET = 1;

    private static final int TRACK_X = 2;
    private static final int TRACK_W = 82;
    private static final int TRACK_H = 12;
    private static final int KNOB_W = 6;
    private static final int MIN_TRACK_Y = 12;
    private static final int MAX_TRACK_Y = 36;

    /**
     * -1 means no drag in progress, 0 means the min track and 1 means the max track. It is set on
     * click and cleared on release.
     */
    private int dragTarget = -1;

    public ParallelBoundsWidget() {
        super(0, 0, 86, 50);
        this.setId(WIDGET_ID);
    }

    /**
     * Returns null when there is no GUI or its holder is not a machine. Callers then fall back to
     * a cap of 1 and bounds of 1..cap.
     */
    private MBDMachine machine() {
        if (gui != null && gui.holder instanceof IMachine machine) {
            return ParallelBounds.resolveOwner(machine);
        }
        return null;
    }

    private int cap() {
        var machine = machine();
        return machine == null ? 1 : ParallelBounds.machineCap(machine);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.drawInBackground(graphics, mouseX, mouseY, partialTicks);

        var machine = machine();
        int cap = cap();
        // Without a machine, the display shows min 1 and max cap.
        int min = machine == null ? 1 : ParallelBounds.getMin(machine, cap);
        int max = machine == null ? cap : ParallelBounds.getMax(machine, cap);

        int x = getPosition().x;
        int y = getPosition().y;
        Font font = Minecraft.m_91087_().f_91062_;
        graphics.m_280614_(font, Component.m_237113_("Min " + min), x + 2, y + 2, 0xFFFFFF, true);
        graphics.m_280614_(font, Component.m_237113_("Max " + max), x + 2, y + 26, 0xFFFFFF, true);

        drawTrack(graphics, x + TRACK_X, y + MIN_TRACK_Y, min, cap);
        drawTrack(graphics, x + TRACK_X, y + MAX_TRACK_Y, max, cap);
    }

    @OnlyIn(Dist.CLIENT)
    private static void drawTrack(GuiGraphics graphics, int x, int y, int value, int cap) {
        // Draws layered fills: a black track border, a dark inner track, then the knob with a
        // black border, grey body and lighter top edge.
        graphics.m_280509_(x, y, x + TRACK_W, y + TRACK_H, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + TRACK_W - 1, y + TRACK_H - 1, 0xFF2D2D2D);
        int knobX = x + knobOffset(value, cap);
        graphics.m_280509_(knobX, y, knobX + KNOB_W, y + TRACK_H, 0xFF000000);
        graphics.m_280509_(knobX + 1, y + 1, knobX + KNOB_W - 1, y + TRACK_H - 1, 0xFF8B8B8B);
        graphics.m_280509_(knobX + 1, y + 1, knobX + KNOB_W - 1, y + 2, 0xFFCFCFCF);
    }

    /**
     * Maps a value in 1..cap linearly onto 0..76 px (TRACK_W minus KNOB_W). For example, cap 5 and
     * value 3 give round(2*76/4) = 38. The clamp keeps out-of-range values on the track, and cap
     * <= 1 returns early to avoid dividing by zero.
     */
    private static int knobOffset(int value, int cap) {
        if (cap <= 1) return 0;
        return Mth.m_14045_(Math.round(((value - 1) * (TRACK_W - KNOB_W)) / (float) (cap - 1)), 0, TRACK_W - KNOB_W);
    }

    /**
     * Inverse of knobOffset, measured from the knob's centre (KNOB_W/2 is integer 3). For example,
     * cap 5, trackLeft 0 and mouseX 41 give t = 38/76 = 0.5 and a value of round(1 + 0.5*4) = 3.
     * The result is clamped to 1..cap.
     */
    private static int valueFromMouse(double mouseX, int trackLeft, int cap) {
        if (cap <= 1) return 1;
        double t = (mouseX - trackLeft - KNOB_W / 2) / (double) (TRACK_W - KNOB_W);
        return Mth.m_14045_((int) Math.round(1 + t * (cap - 1)), 1, cap);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The press is claimed only when it lands on a track, and the knob jumps to that position
        // at once.
        dragTarget = trackAt(mouseX, mouseY);
        if (dragTarget >= 0) {
            applyMouse(mouseX);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragTarget >= 0) {
            applyMouse(mouseX);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any release ends the drag, even one outside the widget's tracks.
        dragTarget = -1;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @OnlyIn(Dist.CLIENT)
    private int trackAt(double mouseX, double mouseY) {
        int x = getPosition().x + TRACK_X;
        int y = getPosition().y;
        // Hit boxes include their edges. The tracks start 12 and 36 px down and are 12 px tall, so
        // they never overlap.
        if (mouseX >= x && mouseX <= x + TRACK_W && mouseY >= y + MIN_TRACK_Y && mouseY <= y + MIN_TRACK_Y + TRACK_H) {
            return 0;
        }
        if (mouseX >= x && mouseX <= x + TRACK_W && mouseY >= y + MAX_TRACK_Y && mouseY <= y + MAX_TRACK_Y + TRACK_H) {
            return 1;
        }
        return -1;
    }

    @OnlyIn(Dist.CLIENT)
    private void applyMouse(double mouseX) {
        var machine = machine();
        if (machine == null || dragTarget < 0) return;
        int cap = cap();
        int min = ParallelBounds.getMin(machine, cap);
        int max = ParallelBounds.getMax(machine, cap);
        int value = valueFromMouse(mouseX, getPosition().x + TRACK_X, cap);

        // The sliders cannot cross: min is held at or below the current max, and max at or above
        // the current min. For example, with max 4, dragging min to 6 gives min 4.
        if (dragTarget == 0) {
            min = Math.min(value, max);
        } else {
            max = Math.max(value, min);
        }

        // Writing locally first lets the knob move on the next frame, without waiting for the
        // action to be handled.
        ParallelBounds.setBounds(machine, min, max, cap);

        // The lambda needs effectively final copies of the adjusted values.
        final int sendMin = min;
        final int sendMax = max;
        writeClientAction(ACTION_SET, buf -> {
            // Written in the order min then max, the same order handleClientAction reads them.
            buf.m_130130_(sendMin);
            buf.m_130130_(sendMax);
        });

    }

    @Override
    public void handleClientAction(int id, FriendlyByteBuf buffer) {
        if (id == ACTION_SET) {
            int min = buffer.m_130242_();
            int max = buffer.m_130242_();
            var machine = machine();
            if (machine != null) {
                // Applies the received values using the cap computed on this side, not a cap
                // supplied by the sender.
                ParallelBounds.setBounds(machine, min, max, ParallelBounds.machineCap(machine));
            }
            return;
        }
        // Other action ids go to the parent widget.
        super.handleClientAction(id, buffer);
    }
}
