package startup;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards to another callback and shuts the executor down afterwards.
 */
public final class ShutdownCallback extends m2.f_2 {
    public final m2.f_2 delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(m2.f_2 mloaderCallback, ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = mloaderCallback;
        this.executor = threadPoolExecutor;
    }

    @Override
    public final void J(m2.i_2 metadataRepo) {
        // finally shuts the executor down even if the delegate throws, and the delegate's
        // exception still propagates.
        try {
            this.delegate.J(metadataRepo);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public final void I(Throwable th) {
        try {
            this.delegate.I(th);
        } finally {
            this.executor.shutdown();
        }
    }
}
