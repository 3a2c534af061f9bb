// Stand-in for LDLib's @NumberRange: the editor's bounds for a number field.
package com.lowdragmc.lowdraglib.gui.editor.annotation;

public @interface NumberRange {
    double[] range();
}
