/*
 * Both paths call shutdown in a finally block, so the executor stops taking new tasks even when
 * the delegate throws, and that exception still reaches the caller. shutdown lets tasks already
 * queued finish rather than interrupting them.
 */
package startup;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards to another callback and shuts the executor down afterwards.
 */
public final class ShutdownCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    public final EmojiCompat.MetadataRepoLoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(EmojiCompat.MetadataRepoLoaderCallback mloaderCallback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = mloaderCallback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void onLoaded(MetadataRepo metadataRepo) {
        try {
            this.delegate.onLoaded(metadataRepo);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void onFailed(Throwable th) {
        try {
            this.delegate.onFailed(th);
        } finally {
            this.executor.shutdown();
        }
    }
}
