// Stand-in for Bukkit's scheduler: each task runs on the ticks it asked for.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(task, currentTick + Math.max(delay, 1), 0));
        return tasks.size();
    }

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
    }

    public void cancelTasks(Plugin plugin) {
        // Clears all tasks of every plugin; Bukkit cancels only the given plugin's.
        tasks.clear();
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next > currentTick)
                continue;
            // Period zero runs once here; Bukkit repeats it every tick.
            if (task.period > 0)
                task.next += task.period;
            else
                tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static class Task {

        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
