// Stand-in for Jade's Identifiers: the ids of Jade's own tooltip rows.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public final class Identifiers {
    public static final ResourceLocation UNIVERSAL_ITEM_STORAGE = new ResourceLocation("jade:item_storage");
    public static final ResourceLocation UNIVERSAL_FLUID_STORAGE = new ResourceLocation("jade:fluid_storage");
    public static final ResourceLocation UNIVERSAL_ENERGY_STORAGE = new ResourceLocation("jade:energy_storage");
}
