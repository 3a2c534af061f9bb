// Stand-in for LDLib's LDLRegister: names a class for LDLib's registries, optionally only when a mod is loaded.
package com.lowdragmc.lowdraglib.gui.editor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LDLRegister {
    String name();

    String group();

    String modID() default "";
}
