/*
 * Loader that runs its work on a private executor: load creates a pool of at most one thread,
 * which may exit after 15 idle seconds, and queues a DispatchRunnable of kind 0 carrying this
 * loader, the callback and the executor itself.
 */
package startup;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundLoader implements InitLoader {

    public final Context context;

    public BackgroundLoader(i.m_2 host) {
        this.context = host.getApplicationContext();
    }

    /**
     * When r is 1 the context is kept as given; any other value stores its application context.
     */
    public BackgroundLoader(Context context, int r) {
        switch(r) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
        }
    }

    @Override
    public void load(m2.f_2 mloaderCallback) {
        d1.a_2 mthreadFactory = new d1.a_2("EmojiCompatInitializer");
        ThreadPoolExecutor mThreadPoolExecutor =
                new ThreadPoolExecutor(
                        0,
                        1,
                        15,
                        TimeUnit.SECONDS,
                        new LinkedBlockingDeque(),
                        mthreadFactory);
        mThreadPoolExecutor.allowCoreThreadTimeOut(true);
        mThreadPoolExecutor.execute(
                new DispatchRunnable(this, mloaderCallback, mThreadPoolExecutor, 0));
    }
}
