// Stand-in for LDLib's AnnotationDetector: the @LDLRegister classes found at load, by name.
package com.lowdragmc.lowdraglib.gui.editor.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnnotationDetector {
    public static final Map<String, Class<?>> REGISTER = new LinkedHashMap<>();
}
