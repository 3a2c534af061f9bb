// Stand-in for Forge's ModLoader: finds the mods' annotated classes with ASM and loads them as Forge, LDLib, MBD2 and Jade do.
package net.minecraftforge.fml;

import com.google.common.collect.Multimaps;
import com.lowdragmc.lowdraglib.gui.editor.annotation.LDLRegister;
import com.lowdragmc.lowdraglib.gui.editor.runtime.AnnotationDetector;
import com.lowdragmc.mbd2.api.registry.MBDRegistries;
import com.lowdragmc.mbd2.common.event.MBDRegistryEvent;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import snownee.jade.api.IJadeProvider;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaClientRegistration;
import snownee.jade.impl.WailaCommonRegistration;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
    private static final List<String> SCANNED = Stream.of(LDLRegister.class, Mod.class, Mod.EventBusSubscriber.class, WailaPlugin.class)
            .map(Type::getDescriptor).toList();

    public static void load(Set<String> mods) {
        ModList.instance = new ModList(mods);
        AnnotationDetector.REGISTER.clear();
        MBDRegistries.TRAIT_DEFINITIONS.clear();
        WailaCommonRegistration.INSTANCE = new WailaCommonRegistration();
        WailaClientRegistration.INSTANCE = new WailaClientRegistration();
        List<Method> modBus = new ArrayList<>();
        List<IWailaPlugin> plugins = new ArrayList<>();
        try {
            for (Class<?> type : scan()) {
                LDLRegister register = type.getAnnotation(LDLRegister.class);
                if (register != null && (register.modID().isEmpty() || mods.contains(register.modID()))) {
                    AnnotationDetector.REGISTER.put(register.name(), type);
                }
                if (type.isAnnotationPresent(Mod.class) && mods.contains(type.getAnnotation(Mod.class).value())) {
                    type.getConstructor().newInstance();
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Only MOD-bus subscribers are kept, and their mod id and side are not checked,
                // unlike Forge, which registers subscribers on both buses only for loaded mods and
                // the matching side.
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) {
                    Stream.of(type.getMethods()).filter(m -> m.isAnnotationPresent(SubscribeEvent.class)).forEach(modBus::add);
                }
                // A plugin is loaded whenever jade is present, and the mod id on its annotation is
                // not checked, unlike Jade.
                if (type.isAnnotationPresent(WailaPlugin.class) && mods.contains("jade")) {
                    plugins.add((IWailaPlugin) type.getConstructor().newInstance());
                }
            }
            MBDRegistryEvent.TraitType event = new MBDRegistryEvent.TraitType();
            for (Method listener : modBus) {
                // Listeners get only the trait-type event, and only when their first parameter
                // accepts it.
                if (listener.getParameterTypes()[0].isInstance(event)) {
                    listener.invoke(null, event);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        plugins.forEach(plugin -> plugin.register(WailaCommonRegistration.INSTANCE));
        plugins.forEach(plugin -> plugin.registerClient(WailaClientRegistration.INSTANCE));
    }

    public static String report() {
        return "MBD2 trait registry: " + MBDRegistries.TRAIT_DEFINITIONS
                + "\nLDLib registered: " + AnnotationDetector.REGISTER.keySet()
                + "\nJade block data providers: " + Multimaps.transformValues(WailaCommonRegistration.INSTANCE.blockDataProviders, IJadeProvider::getUid)
                + "\nJade block components: " + Multimaps.transformValues(WailaClientRegistration.INSTANCE.blockComponentProviders, IJadeProvider::getUid)
                + "\nJade plugin config: " + WailaClientRegistration.INSTANCE.config
                + "\nJade tooltip-collected callbacks: " + WailaClientRegistration.INSTANCE.tooltipCollectedCallbacks.size();
    }

    private static List<Class<?>> scan() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (URL modsToml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (Stream<Path> files = Files.walk(Path.of(modsToml.toURI()).getParent().getParent())) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> SCANNED.contains(a.desc))) {
                        found.add(Class.forName(node.name.replace('/', '.'), false, ModLoader.class.getClassLoader()));
                    }
                }
            }
        }
        return found;
    }
}
