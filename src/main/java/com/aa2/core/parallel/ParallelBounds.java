package com.aa2.core.parallel;

import com.aa2.core.mixin.mbd2.MBDMachineAccessor;
import com.lowdragmc.mbd2.api.machine.IMachine;
import com.lowdragmc.mbd2.api.machine.IMultiController;
import com.lowdragmc.mbd2.api.machine.IMultiPart;
import com.lowdragmc.mbd2.api.recipe.MBDRecipe;
import com.lowdragmc.mbd2.common.machine.MBDMachine;
import com.lowdragmc.mbd2.common.machine.MBDPartMachine;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * 并行上下限的读写工具。
 *
 * <ul>
 *   <li>{@code parallel_min}/{@code parallel_max} 与最近一次并行 {@code parallel_last} 存于各机器的
 *       custom data。</li>
 *   <li>{@link #setBounds} 写入并钳位至 {@code [1, cap]}，并标记上一配方为脏使下一轮重搜。</li>
 *   <li>{@link #effectiveBounds} 取控制器与所有已配置部件中 {@code min} 的最大值与 {@code max} 的最小值，
 *       再钳位至 {@code [1, cap]}；未配置条目记 [1, cap]。</li>
 *   <li>{@link #machineCap} 为结构并行上限。{@link #setLastParallel}/{@link #getLastParallel}
 *       记录并回读最近一次上报的并行，并镜像到 custom data。
 *       {@link #markRejected}/{@link #consumeRejected}/{@link #clearRejected} 为按线程的拒绝标记。</li>
 * </ul>
 */
public final class ParallelBounds {
    public static final String KEY_MIN = "aa2core.parallel_min";
    public static final String KEY_MAX = "aa2core.parallel_max";

    /** 最近一次并行数在 custom data 中的键。 */
    public static final String KEY_LAST = "aa2core.parallel_last";

    private ParallelBounds() {}

    /** {@code holder} 若为 {@link MBDMachine} 则返回自身，否则为 null。 */
    public static MBDMachine resolveOwner(IMachine holder) {
        return holder instanceof MBDMachine mbd ? mbd : null;
    }

    /** 读机器的 custom data；为 null 时返回空标签。 */
    public static CompoundTag customData(MBDMachine owner) {
        var data = ((MBDMachineAccessor) owner).aa2core$getCustomData();
        return data != null ? data : new CompoundTag();
    }

    /** 机器是否已存有上下限。 */
    public static boolean hasStoredBounds(MBDMachine owner) {
        var tag = customData(owner);
        return tag.m_128441_(KEY_MIN) || tag.m_128441_(KEY_MAX);
    }

    /** @return 钳位后存于机器的下限；未存时为 1。 */
    public static int getMin(MBDMachine owner, int cap) {
        int c = Math.max(1, cap);
        var tag = customData(owner);
        int min = tag.m_128441_(KEY_MIN) ? tag.m_128451_(KEY_MIN) : 1;
        return Mth.m_14045_(min, 1, c);
    }

    /** @return 钳位后存于机器的上限；未存时为 cap。 */
    public static int getMax(MBDMachine owner, int cap) {
        int c = Math.max(1, cap);
        var tag = customData(owner);
        int max = tag.m_128441_(KEY_MAX) ? tag.m_128451_(KEY_MAX) : c;
        return Mth.m_14045_(max, getMin(owner, c), c);
    }

    /**
     * 生效的并行上下限：控制器自身与其所有已配置部件的 {@code min} 取最大、
     * {@code max} 取最小，再钳位至 {@code [1, cap]}。未配置的部件不参与。
     *
     * @return {@code int[]{min, max}}
     */
    public static int[] effectiveBounds(MBDMachine holder, int cap) {
        int c = Math.max(1, cap);
        int min = getMin(holder, c);
        int max = getMax(holder, c);
        if (holder instanceof IMultiController ctrl) {
            for (IMultiPart part : ctrl.getParts()) {
                if (part instanceof MBDMachine m && hasStoredBounds(m)) {
                    min = Math.max(min, getMin(m, c));
                    max = Math.min(max, getMax(m, c));
                }
            }
        }
        min = Mth.m_14045_(min, 1, c);
        max = Mth.m_14045_(max, min, c);
        return new int[] {min, max};
    }

    /** 把上下限写入机器（钳位至 {@code [1, cap]}）。 */
    public static void setBounds(MBDMachine owner, int min, int max, int cap) {
        int c = Math.max(1, cap);
        min = Mth.m_14045_(min, 1, c);
        max = Mth.m_14045_(max, min, c);
        var tag = customData(owner).m_6426_();
        tag.m_128405_(KEY_MIN, min);
        tag.m_128405_(KEY_MAX, max);
        owner.setCustomData(tag);
        // Mark the last recipe dirty so the next run re-searches with the new bounds.
        owner.getRecipeLogic().markLastRecipeDirty();
    }

    /** 机器的结构并行上限（至少为 1）。对部件查询时取其第一个控制器的上限，否则取机器自身的上限。 */
    public static int machineCap(IMachine holder) {
        if (holder instanceof IMultiPart part) {
            for (IMultiController ctrl : part.getControllers()) {
                return Math.max(1, evaluateCap(ctrl));
            }
        }
        return Math.max(1, evaluateCap(holder));
    }

    /**
     * 以机器最近的配方（无则构造最小配方）求最大并行。部件机器先尝试其定义中的
     * {@code partSettings().recipeModifiers()}，结果大于 1 时采用；否则使用机器自身的
     * {@code getMaxParallel}。出现运行时异常时返回 1。
     */
    private static int evaluateCap(IMachine holder) {
        MBDRecipe dummy = dummyRecipe(holder);
        try {
            if (holder instanceof MBDPartMachine part) {
                var settings = part.getDefinition().partSettings();
                if (settings != null) {
                    var modifier = settings.recipeModifiers()
                            .getMaxParallel(part.getRecipeLogic(), dummy);
                    int cap = modifier.apply(1).intValue();
                    // A result of 1 is treated as "no limit given" and falls back to the machine's own chain.
                    if (cap > 1) {
                        return cap;
                    }
                }
            }
            return holder.getMaxParallel(dummy).apply(1).intValue();
        } catch (RuntimeException ignored) {
            return 1;
        }
    }

    private static MBDRecipe dummyRecipe(IMachine holder) {
        MBDRecipe dummy = holder.getRecipeLogic().getLastOriginRecipe();
        if (dummy == null) {
            dummy = holder.getRecipeLogic().getLastRecipe();
        }
        if (dummy != null) {
            return dummy;
        }
        return new MBDRecipe(holder.getRecipeType(),
                new ResourceLocation("aa2core", "dummy_parallel_cap"),
                Map.of(), Map.of(), List.of(), new CompoundTag(), 1, false, true, 0);
    }

    // ---- 最近一次并行：内存优先；custom data 镜像 ----

    /** 最近一次上报的实际并行数（内存优先，并镜像到 custom data）。 */
    private static final WeakHashMap<IMachine, Integer> LAST_PARALLEL = new WeakHashMap<>();

    public static void setLastParallel(IMachine holder, int last) {
        LAST_PARALLEL.put(holder, last);
        MBDMachine owner = resolveOwner(holder);
        if (owner != null && customData(owner).m_128451_(KEY_LAST) != last) {
            var tag = customData(owner).m_6426_();
            tag.m_128405_(KEY_LAST, last);
            owner.setCustomData(tag);
        }
    }

    public static int getLastParallel(IMachine holder) {
        Integer mem = LAST_PARALLEL.get(holder);
        if (mem != null) {
            return mem;
        }
        MBDMachine owner = resolveOwner(holder);
        return owner != null ? customData(owner).m_128451_(KEY_LAST) : 0;
    }

    // ---- 拒绝标记（按线程） ----

    /** 当前线程上被标记为拒绝的机器。 */
    private static final ThreadLocal<IMachine> REJECTED_MACHINE = new ThreadLocal<>();

    /** 标记 {@code machine} 已被拒绝。 */
    public static void markRejected(IMachine machine) {
        REJECTED_MACHINE.set(machine);
    }

    /** 若 {@code machine} 已被标记则消费标记并返回 true，否则 false。 */
    public static boolean consumeRejected(IMachine machine) {
        if (REJECTED_MACHINE.get() == machine) {
            REJECTED_MACHINE.remove();
            return true;
        }
        return false;
    }

    /** 清除 {@code machine} 可能残留的拒绝标记。 */
    public static void clearRejected(IMachine machine) {
        if (REJECTED_MACHINE.get() == machine) {
            REJECTED_MACHINE.remove();
        }
    }
}
