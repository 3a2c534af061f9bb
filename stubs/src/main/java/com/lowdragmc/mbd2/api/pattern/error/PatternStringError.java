// Stand-in for MBD2's PatternStringError: a pattern failure told by a translation key.
package com.lowdragmc.mbd2.api.pattern.error;

public class PatternStringError extends PatternError {
    public final String translateKey;

    public PatternStringError(String translateKey) {
        this.translateKey = translateKey;
    }
}
