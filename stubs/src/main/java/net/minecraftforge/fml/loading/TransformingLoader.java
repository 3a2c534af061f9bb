// Stand-in for Forge's transforming class loader: defines each class child-first from the bytes Mixin returns.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.common.", "com.google.gson.", "org.slf4j.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "net.minecraftforge.fml.loading."};

    private final IMixinTransformer transformer;

    TransformingLoader(ClassLoader parent, IMixinTransformer transformer) {
        super(parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            // Unlike ClassLoader's own loadClass, this path never asks the parent and ignores
            // resolve, so a class outside the prefixes loads only if its file is found and
            // transformed.
            return loaded != null ? loaded : findClass(name);
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes;
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            bytes = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }
}
