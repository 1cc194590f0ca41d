/*
 * Holds the pieces a delayed-work tracker works with: the scheduled work, a runnable scheduler, a
 * logger and a map of pending works that starts empty.
 */
package work.delay;

import androidx.lifecycle.i0_2;

import app.tasks.p_2;
import app.tasks.q_2;

import java.util.HashMap;

public final class DelayedWorkConfig {

    public static final String TAG = p_2.f("DelayedWorkTracker");

    /**
     * Runnable scheduler to schedule the runnables.
     */
    public final i0_2 runnableScheduler;

    public final ScheduledWork work;

    public final q_2 logger;

    /**
     * Raw HashMap with no locking of its own.
     */
    public final HashMap pendingWorks;

    public DelayedWorkConfig(ScheduledWork work, i0_2 runnableScheduler, q_2 logger) {
        this.work = work;
        this.runnableScheduler = runnableScheduler;
        this.logger = logger;
        pendingWorks = new HashMap();
    }
}
