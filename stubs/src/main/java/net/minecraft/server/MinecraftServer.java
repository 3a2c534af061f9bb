// Stand-in for Minecraft's server: keeps queued tasks and runs them when ticked.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void m_6937_(Runnable task) {
        tasks.add(task);
    }

    public void m_18699_() {
        while (!tasks.isEmpty()) {
            tasks.remove().run();
        }
    }
}
