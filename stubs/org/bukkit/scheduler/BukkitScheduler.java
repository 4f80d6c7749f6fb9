// Stand-in for the Bukkit server API (no server is served here): only what this project and XSeries call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Tasks on the server's tick clock, which the host advances; they run one after another, so a run
 * is repeatable.
 */
public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    private final class Task implements BukkitTask {
        private final int id = nextId++;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.nextRun = currentTick + Math.max(1, delay);
            this.period = period;
        }

        public void cancel() {
            cancelled = true;
        }
    }

    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(plugin, task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    /** Advances the clock one tick and runs the tasks due, oldest first; one that throws is logged. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.cancelled && task.nextRun <= currentTick) due.add(task);
        }
        due.sort(Comparator.comparingInt(task -> task.id));
        for (Task task : due) {
            if (task.cancelled) continue;
            try {
                task.runnable.run();
            } catch (Throwable throwable) {
                Bukkit.getServer().getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getName() + " generated an exception", throwable);
            }
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else task.cancelled = true;
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
