/*
 * Finishes a metadata load: on success it stores the repository on the holder, builds
 * holder.emojiCompat from it, sets state.c to 1 and posts the pending state.b entries through
 * state.d. On failure it forwards the throwable to state.d.
 */
package startup;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class InitCallback extends m2.f_2 {
    public final InitHolder holder;

    public InitCallback(InitHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void J(m2.i_2 metadataRepo) {
        InitHolder holder = this.holder;
        holder.metadataRepo = metadataRepo;
        holder.emojiCompat = new m2.e_2(holder.metadataRepo, new p3.e_2(), holder.state.h);
        d1.k_2 state = holder.state;
        // Update the load state and hand the pending callbacks to the main thread
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) state.a).writeLock().lock();
        try {
            state.c = 1;
            // The entries are copied and cleared under the write lock, so each one is handed over
            // only once; posting happens after the unlock.
            list.addAll(state.b);
            state.b.clear();
        } finally {
            ((ReadWriteLock) state.a).writeLock().unlock();
        }
        state.d.post(new com.google.android.material.datepicker.g_2(list, state.c, null));
    }

    @Override
    public final void I(Throwable th) {
        this.holder.state.d(th);
    }
}
