// Stand-in for Forge's launcher: starts Mixin on the client side, applies every mixin, then loads all mods through the transforming loader.
package net.minecraftforge.fml.loading;

import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class Launcher {
    public static final Set<String> MODS = Set.of("minecraft", "forge", "ldlib", "mbd2", "ae2", "appmek", "mekanism", "jade", "aa2core");

    static ClassLoader loader;

    public static synchronized ClassLoader start() throws ReflectiveOperationException {
        if (loader == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration("aa2core.mixins.json");
            MixinHostService.phases.accept(MixinEnvironment.Phase.DEFAULT);
            // The side is fixed to client, unlike Forge, which takes it from the running
            // distribution.
            MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            loader = new TransformingLoader(Launcher.class.getClassLoader(), MixinHostService.factory.createTransformer());
            Class<?> modLoader = loader.loadClass("net.minecraftforge.fml.ModLoader");
            MixinEnvironment.getCurrentEnvironment().audit();
            modLoader.getMethod("load", Set.class).invoke(null, MODS);
        }
        return loader;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Thread.currentThread().setContextClassLoader(start());
        System.out.println(loader.loadClass("net.minecraftforge.fml.ModLoader").getMethod("report").invoke(null));
    }
}
