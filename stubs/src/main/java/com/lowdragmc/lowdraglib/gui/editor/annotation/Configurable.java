// Stand-in for LDLib's @Configurable: marks a field shown in the editor.
package com.lowdragmc.lowdraglib.gui.editor.annotation;

public @interface Configurable {
    String name() default "";
}
