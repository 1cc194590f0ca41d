package work.delay;

import android.os.Handler;

import androidx.lifecycle.i0_2;

import app.task.p_2;

import app.support.k_2;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import m2.e_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posts one runnable per key after a fixed delay and allows it to be cancelled. The map is guarded
 * by lock, while the Handler calls happen outside it.
 */
public final class DelayedWorkTracker {
    public final i0_2 scheduler;
    public final long delayMillis;
    public final Object lock;
    public final LinkedHashMap pendingRunnables;
    public final e_2 launcher;

    public DelayedWorkTracker(i0_2 runnableScheduler, e_2 launcher) {
        Intrinsics.checkNotNullParameter(runnableScheduler, "runnableScheduler");
        // 90 minutes in milliseconds: 90 × 60 × 1000 = 5,400,000.
        long delayMinutes = TimeUnit.MINUTES.toMillis(90L);
        scheduler = runnableScheduler;
        this.launcher = launcher;
        delayMillis = delayMinutes;
        lock = new Object();
        pendingRunnables = new LinkedHashMap();
    }

    public final void cancel(final k_2 workId) {
        Intrinsics.checkNotNullParameter(workId, "token");
        Runnable runnableRef;
        synchronized (lock) {
            runnableRef = (Runnable) pendingRunnables.remove(workId);
        }

        // Null when the key was never scheduled or was already removed; there is nothing to cancel
        // then.
        if (runnableRef != null) {
            ((Handler) scheduler.b).removeCallbacks(runnableRef);
        }
    }

    public final void schedule(final k_2 spec) {
        // Remember the runnable so that cancel() can remove it before it fires.
        final p_2 runnableRef = new p_2(this, 6, spec);
        synchronized (lock) {
            // A second schedule for the same key replaces the stored runnable, so cancel() can
            // then remove only the newest one.
            pendingRunnables.put(spec, runnableRef);
        }
        i0_2 runnableScheduler = this.scheduler;
        long delay = delayMillis;
        ((Handler) runnableScheduler.b).postDelayed(runnableRef, delay);
    }
}
