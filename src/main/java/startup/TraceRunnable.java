package startup;

import android.os.Trace;

public final class TraceRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            // Does nothing while the static field j is null; endSection runs even if c() throws.
            if (d1.k_2.j != null) {
                d1.k_2.a().c();
            }
        } finally {
            Trace.endSection();
        }

    }
}
