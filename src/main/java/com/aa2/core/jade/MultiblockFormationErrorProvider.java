/*
 * Shows in the Jade block tooltip why a multiblock controller has not formed. On the server,
 * appendServerData reads the controller's pattern error and stores it under one nested key: a
 * serialized message, an optional list of serialized labels for the expected blocks, and the error
 * position packed into a long. Nothing is written when the machine is formed or has no error. On
 * the client, appendTooltip reads the same keys back and draws the message in red, each label in
 * yellow with red commas between, and then the coordinates, wrapping text to a width taken from
 * the screen. The two sides share only the tag layout fixed by the key constants.
 */
package com.aa2.core.jade;

import com.aa2.core.mixin.mbd2.PredicateTagsAccessor;
import com.lowdragmc.mbd2.api.machine.IMultiController;
import com.lowdragmc.mbd2.api.pattern.MultiblockState;
import com.lowdragmc.mbd2.api.pattern.TraceabilityPredicate;
import com.lowdragmc.mbd2.api.pattern.error.PatternError;
import com.lowdragmc.mbd2.api.pattern.error.PatternStringError;
import com.lowdragmc.mbd2.api.pattern.error.SinglePredicateError;
import com.lowdragmc.mbd2.api.pattern.predicates.PredicateTags;
import com.lowdragmc.mbd2.api.pattern.predicates.SimplePredicate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * A single-constant enum with no instance state; the one constant serves as both the server-data
 * provider and the tooltip provider.
 */
public enum MultiblockFormationErrorProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    INSTANCE;

    public static final ResourceLocation UID = new ResourceLocation("aa2core", "multiblock_formation_error");

    /**
     * Key of the compound nested inside Jade's server data; appendTooltip returns at once when it
     * is absent.
     */
    private static final String TAG_KEY = "aa2core_formation";
    private static final String TAG_MSG = "msg";
    private static final String TAG_ITEMS = "items";
    private static final String TAG_POS = "pos";

    /** Bounds for the tooltip wrap width, in pixels. */
    private static final int MIN_WRAP_WIDTH = 150;
    private static final int MAX_WRAP_WIDTH = 200;

    @Override
    public void appendServerData(CompoundTag data, BlockAccessor accessor) {
        // ofController yields empty for block entities that are not multiblock controllers, and
        // then no data is added.
        IMultiController.ofController(accessor.getBlockEntity()).ifPresent(controller -> {
            if (controller.isFormed()) {
                return;
            }

            var state = controller.getMultiblockState();
            // A missing state or a state without an error leaves nothing to explain, so the server
            // data stays unchanged.
            if (state == null || !state.hasError()) {
                return;
            }

            PatternError error = state.error;
            CompoundTag tag = new CompoundTag();
            // A string error carries only a translation key, so the message becomes a translatable
            // component and no labels are stored.
            if (error instanceof PatternStringError stringError) {
                tag.m_128359_(TAG_MSG, Component.Serializer.m_130703_(Component.m_237115_(stringError.translateKey)));
            } else if (error instanceof SinglePredicateError limitedError) {
                tag.m_128359_(TAG_MSG, Component.Serializer.m_130703_(limitedError.getErrorInfo()));
                putLabels(tag, labelsFor(limitedError.predicate));
            } else {
                tag.m_128359_(TAG_MSG, Component.Serializer.m_130703_(Component.m_237113_("Expected:")));
                putLabels(tag, labelsFor(state.predicate));
            }

            BlockPos pos = error.getPos();
            if (pos != null) {
                // Stored as one packed long; appendTooltip unpacks it with the matching BlockPos
                // call.
                tag.m_128356_(TAG_POS, pos.m_121878_());
            }
            data.m_128365_(TAG_KEY, tag);
        });
    }

    /**
     * Each label is serialized to component JSON, and the list is stored only when non-empty, so
     * readLabels finds no key when there are no labels.
     */
    private static void putLabels(CompoundTag tag, List<Component> labels) {
        ListTag names = new ListTag();
        for (Component labelComponent : labels) {
            names.add(StringTag.m_129297_(Component.Serializer.m_130703_(labelComponent)));
        }
        if (!names.isEmpty()) {
            tag.m_128365_(TAG_ITEMS, names);
        }
    }

    private static List<Component> labelsFor(SimplePredicate predicate) {
        List<Component> labels = new ArrayList<>();
        addLabels(labels, predicate);
        return labels;
    }

    /**
     * Common predicates are collected first, then limited ones, and duplicates are kept; a null
     * predicate gives an empty list.
     */
    private static List<Component> labelsFor(TraceabilityPredicate predicate) {
        List<Component> labels = new ArrayList<>();
        if (predicate == null) {
            return labels;
        }

        for (SimplePredicate p : predicate.common) {
            addLabels(labels, p);
        }
        for (SimplePredicate p : predicate.limited) {
            addLabels(labels, p);
        }
        return labels;
    }

    /**
     * ANY adds nothing and AIR adds a fixed "Air" label. Tag predicates are read through a mixin
     * accessor and give one label per non-null tag id, without looking at candidates. Every other
     * predicate gives the display name of each candidate stack.
     */
    private static void addLabels(List<Component> labels, SimplePredicate predicate) {
        if (predicate == null || predicate == SimplePredicate.ANY) {
            return;
        }
        if (predicate == SimplePredicate.AIR) {
            labels.add(Component.m_237113_("Air"));
            return;
        }
        if (predicate instanceof PredicateTags tagPred) {
            var accessor = (PredicateTagsAccessor) tagPred;
            var tagIds = accessor.aa2core$getTags();
            if (tagIds != null) {
                for (ResourceLocation tagId : tagIds) {
                    if (tagId != null) {
                        labels.add(labelForTag(tagId));
                    }
                }
            }
            return;
        }

        List<ItemStack> candidates = predicate.getCandidates();
        if (candidates.isEmpty()) {
            return;
        }
        for (ItemStack candidate : candidates) {
            labels.add(candidate.m_41786_());
        }
    }

    /**
     * The key is built from namespace and path, with slashes turned into dots, and falls back to
     * "#" plus the id when untranslated. For example, forge:ingots/iron gives key
     * aa2core.pattern.tag.forge.ingots.iron and fallback #forge:ingots/iron.
     */
    private static Component labelForTag(ResourceLocation tagId) {
        String translationKey = "aa2core.pattern.tag." + tagId.m_135827_() + "." + tagId.m_135815_().replace('/', '.');
        return Component.m_264568_(translationKey, "#" + tagId);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        CompoundTag data = accessor.getServerData();
        if (!data.m_128441_(TAG_KEY)) {
            return;
        }

        CompoundTag tag = data.m_128469_(TAG_KEY);
        Font font = Minecraft.m_91087_().f_91062_;

        // Computed once per tooltip, so the message and every label wrap to the same width.
        int maxWidth = wrapWidth();

        List<Component> labels = readLabels(tag);

        Component msgComponent = parseMsg(tag);
        // An unparseable or empty message is skipped, but labels and the position are still shown.
        if (msgComponent != null && !msgComponent.getString().isEmpty()) {
            addWrapped(tooltip, font, List.of(new StyledPiece(msgComponent.getString(), ChatFormatting.RED)), maxWidth);
        }

        // Each label is passed to addWrapped on its own, so each one starts a fresh tooltip line;
        // every label except the last gets a trailing red comma.
        for (int i = 0; i < labels.size(); i++) {
            List<StyledPiece> pieces = new ArrayList<>();
            pieces.add(new StyledPiece(labels.get(i).getString(), ChatFormatting.YELLOW));
            if (i < labels.size() - 1) {
                pieces.add(new StyledPiece(",", ChatFormatting.RED));
            }
            addWrapped(tooltip, font, pieces, maxWidth);
        }

        if (tag.m_128441_(TAG_POS)) {
            // Reverses the packing done in appendServerData and prints x, y, z.
            BlockPos errorPos = BlockPos.m_122022_(tag.m_128454_(TAG_POS));
            String coords = errorPos.m_123341_() + ", " + errorPos.m_123342_() + ", " + errorPos.m_123343_();
            tooltip.add(Component.m_237113_(coords).m_130940_(ChatFormatting.YELLOW));
        }
    }

    /**
     * Reads labels only when TAG_ITEMS is an NBT list (type 9), taking its string elements (type
     * 8). Text that fails JSON parsing is shown as literal text, and a parse that returns null is
     * dropped.
     */
    private static List<Component> readLabels(CompoundTag tag) {
        List<Component> labels = new ArrayList<>();
        if (!tag.m_128425_(TAG_ITEMS, 9)) {
            return labels;
        }
        ListTag list = tag.m_128437_(TAG_ITEMS, 8);
        for (Tag t : list) {
            try {
                Component c = Component.Serializer.m_130701_(t.m_7916_());
                if (c != null) {
                    labels.add(c);
                }
            } catch (Exception e) {
                labels.add(Component.m_237113_(t.m_7916_()));
            }
        }
        return labels;
    }

    /**
     * Returns null when the key is missing or the text is not valid component JSON; appendTooltip
     * treats null as "no message".
     */
    private static Component parseMsg(CompoundTag tag) {
        if (!tag.m_128441_(TAG_MSG)) {
            return null;
        }
        try {
            return Component.Serializer.m_130701_(tag.m_128461_(TAG_MSG));
        } catch (Exception e) {
            return null;
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static void addWrapped(ITooltip tooltip, Font font, List<StyledPiece> styledPieces, int maxWidth) {
        if (styledPieces.isEmpty()) {
            return;
        }

        MutableComponent currentLine = Component.m_237119_();
        int currentWidth = 0;
        boolean hasContent = false;

        for (StyledPiece piece : styledPieces) {
            List<StyledPiece> parts = splitIfNeeded(font, piece, maxWidth);
            for (StyledPiece part : parts) {
                int pieceWidth = font.m_92895_(part.text);
                // A part split off a long piece always starts a new line.
                if (hasContent && (currentWidth + pieceWidth > maxWidth || part != parts.get(0))) {
                    tooltip.add(currentLine);
                    currentLine = Component.m_237119_();
                    currentWidth = 0;
                    hasContent = false;
                }
                currentLine.m_7220_(Component.m_237113_(part.text).m_130940_(part.color));
                currentWidth += pieceWidth;
                hasContent = true;
            }
        }

        // Flushes the last open line; a call whose pieces all split to nothing adds no line.
        if (hasContent) {
            tooltip.add(currentLine);
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static List<StyledPiece> splitIfNeeded(Font font, StyledPiece piece, int maxWidth) {
        if (font.m_92895_(piece.text) <= maxWidth || piece.text.indexOf(' ') < 0) {
            return List.of(piece);
        }

        List<StyledPiece> parts = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        for (String word : piece.text.split(" ")) {
            if (word.isEmpty()) {
                continue;
            }
            if (buffer.isEmpty()) {
                buffer.append(word);
                continue;
            }
            String candidate = buffer + " " + word;
            if (font.m_92895_(candidate) > maxWidth) {
                parts.add(new StyledPiece(buffer.toString(), piece.color));
                buffer = new StringBuilder(word);
            } else {
                buffer.append(' ').append(word);
            }
        }
        if (!buffer.isEmpty()) {
            parts.add(new StyledPiece(buffer.toString(), piece.color));
        }
        return parts;
    }

    @OnlyIn(Dist.CLIENT)
    private static int wrapWidth() {
        int guiWidth = Minecraft.m_91087_().m_91268_().m_85445_();
        int byGui = guiWidth * 7 / 20;
        return Mth.m_14045_(byGui, MIN_WRAP_WIDTH, MAX_WRAP_WIDTH);
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    /**
     * A run of text and the one color it is drawn in.
     */
    private record StyledPiece(String text, ChatFormatting color) {
    }
}
