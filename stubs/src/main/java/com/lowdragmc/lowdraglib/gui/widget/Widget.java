// Stand-in for LDLib's Widget: a positioned UI element with mouse events, client actions, tooltips and NBT.
package com.lowdragmc.lowdraglib.gui.widget;

import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib.utils.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

public class Widget {
    protected String id = "";
    protected Position selfPosition;
    protected int width;
    protected int height;
    protected WidgetGroup parent;
    protected ModularUI gui;
    protected IGuiTexture backgroundTexture;
    public final List<Component> tooltipTexts = new ArrayList<>();

    public Widget(int x, int y, int width, int height) {
        this.selfPosition = new Position(x, y);
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public Widget setId(String id) {
        this.id = id;
        return this;
    }

    public Position getSelfPosition() {
        return selfPosition;
    }

    public void setSelfPosition(Position selfPosition) {
        this.selfPosition = selfPosition;
    }

    public void setSelfPosition(int x, int y) {
        setSelfPosition(new Position(x, y));
    }

    public Position getPosition() {
        return parent == null ? selfPosition : parent.getPosition().add(selfPosition);
    }

    public WidgetGroup getParent() {
        return parent;
    }

    public void setGui(ModularUI gui) {
        this.gui = gui;
    }

    public Widget setBackground(IGuiTexture texture) {
        this.backgroundTexture = texture;
        return this;
    }

    public Rect2i toRectangleBox() {
        Position pos = getPosition();
        return new Rect2i(pos.x, pos.y, width, height);
    }

    public boolean isMouseOverElement(double mouseX, double mouseY) {
        Position pos = getPosition();
        return mouseX >= pos.x && mouseY >= pos.y && mouseX < pos.x + width && mouseY < pos.y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseWheelMove(double mouseX, double mouseY, double wheelDelta) {
        return false;
    }

    /**
     * Empty, so the background texture is never drawn; LDLib's widget draws it here.
     */
    public void drawInBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    public void writeClientAction(int id, Consumer<FriendlyByteBuf> writer) {
        if (gui != null) {
            gui.sendToServer(this, id, writer);
        }
    }

    public void handleClientAction(int id, FriendlyByteBuf buffer) {
    }

    public Widget appendHoverTooltips(List<Component> tooltips) {
        tooltipTexts.addAll(tooltips);
        return this;
    }

    public CompoundTag serializeInnerNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id);
        tag.m_128405_("x", selfPosition.x);
        tag.m_128405_("y", selfPosition.y);
        return tag;
    }

    public void deserializeInnerNBT(CompoundTag tag) {
        id = tag.m_128461_("id");
        setSelfPosition(tag.m_128451_("x"), tag.m_128451_("y"));
    }
}
