/*
 * Delays stopping work: schedule posts a runnable that calls launcher.stopWork for a token after
 * 90 minutes, and cancel withdraws it if it has not run. The token-to-runnable map is guarded by
 * lock so schedule and cancel can be called from different threads, while the scheduler calls
 * themselves happen outside the lock.
 */
package work.delay;

import androidx.work.RunnableScheduler;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkManagerImpl;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedWorkTracker {
    public final RunnableScheduler scheduler;
    public final long delayMillis;
    public final Object lock;
    public final LinkedHashMap pendingRunnables;
    public final WorkManagerImpl launcher;

    public DelayedWorkTracker(RunnableScheduler runnableScheduler, WorkManagerImpl launcher) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        // Fixed at 90 minutes, which is 5,400,000 milliseconds.
        long delayMinutes = TimeUnit.MINUTES.toMillis(90L);
        scheduler = runnableScheduler;
        this.launcher = launcher;
        delayMillis = delayMinutes;
        lock = new Object();
        pendingRunnables = new LinkedHashMap();
    }

    public final void cancel(final StartStopToken workId) {
        Intrinsics.checkNotNullParameter(workId, "token");
        Runnable runnableRef;
        synchronized (lock) {
            // remove returns null for a token never scheduled or already cancelled, and then
            // nothing further happens.
            runnableRef = (Runnable) pendingRunnables.remove(workId);
        }

        if (runnableRef != null) {
            scheduler.cancel(runnableRef);
        }
    }

    public final void schedule(final StartStopToken spec) {
        // Remember the runnable so that cancel() can remove it before it fires.
        final Runnable runnableRef = () -> launcher.stopWork(spec);
        synchronized (lock) {
            pendingRunnables.put(spec, runnableRef);
        }
        RunnableScheduler runnableScheduler = this.scheduler;
        long delay = delayMillis;
        // The runnable is stored before it is scheduled, so a cancel that runs right after can
        // find it.
        runnableScheduler.scheduleWithDelay(delay, runnableRef);
    }
}
