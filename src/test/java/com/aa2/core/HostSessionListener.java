/*
 * When the JUnit launcher session opens, starts the test host through Launcher.start and makes the
 * returned loader this thread's context class loader, rethrowing reflection failures unchecked.
 */
package com.aa2.core;

import net.minecraftforge.fml.loading.Launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class HostSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Launcher.start());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
