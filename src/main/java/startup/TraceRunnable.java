package startup;

import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;

public final class TraceRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
            // Does nothing while EmojiCompat is not configured; endSection runs even if load() throws.
            if (EmojiCompat.isConfigured()) {
                EmojiCompat.get().load();
            }
        } finally {
            Trace.endSection();
        }

    }
}
