// Stand-in for Minecraft's TickTask: a task queued for a server tick.
package net.minecraft.server;

public record TickTask(int tick, Runnable runnable) implements Runnable {
    @Override
    public void run() {
        runnable.run();
    }
}
