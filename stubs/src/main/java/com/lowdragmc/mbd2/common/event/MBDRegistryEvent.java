// Stand-in for MBD2's MBDRegistryEvent: posted on the mod bus so that mods add to MBD2's registries.
package com.lowdragmc.mbd2.common.event;

import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.mbd2.api.registry.MBDRegistries;
import com.lowdragmc.mbd2.common.trait.TraitDefinition;

import net.minecraftforge.eventbus.api.Event;

public class MBDRegistryEvent extends Event {

    public static class TraitType extends MBDRegistryEvent {
        public void register(Class<? extends TraitDefinition> clazz) {
            MBDRegistries.TRAIT_DEFINITIONS.put(clazz.getAnnotation(LDLRegister.class).name(), clazz);
        }
    }
}
