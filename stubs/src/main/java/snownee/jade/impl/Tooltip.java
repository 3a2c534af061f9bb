// Stand-in for Jade's Tooltip: holds the lines in order with their ids.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.ITooltip;

public class Tooltip implements ITooltip {
    public final List<Line> lines = new ArrayList<>();

    @Override
    public void add(Component component, ResourceLocation tag) {
        lines.add(new Line(component, tag));
    }

    @Override
    public void remove(ResourceLocation tag) {
        lines.removeIf(line -> tag.equals(line.tag()));
    }

    public record Line(Component text, ResourceLocation tag) {
    }
}
