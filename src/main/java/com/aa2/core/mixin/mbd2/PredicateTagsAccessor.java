/*
 * Mixin-generated getter returning the tags array field itself, not a copy, under an
 * aa2core$-prefixed name that avoids clashes with PredicateTags members.
 */
package com.aa2.core.mixin.mbd2;

import com.lowdragmc.mbd2.api.pattern.predicates.PredicateTags;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes PredicateTags' tags field.
 */
@Mixin(value = PredicateTags.class, remap = false)
public interface PredicateTagsAccessor {

    @Accessor("tags")
    ResourceLocation[] aa2core$getTags();
}
