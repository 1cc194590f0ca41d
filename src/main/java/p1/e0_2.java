/*
 * Subclasses supply the item count, binding and holder creation through a, e and f, and
 * RecyclerView's own callbacks route to them; d tells the view that every item may have changed.
 */
package p1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Hands on to androidx.recyclerview.widget.RecyclerView.Adapter under its obfuscated member names. */
public abstract class e0_2 extends RecyclerView.Adapter<d1_2> {
    public abstract int a();

    public abstract void e(d1_2 holder, int position);

    public abstract d1_2 f(ViewGroup parent, int viewType);

    public final void d() {
        notifyDataSetChanged();
    }

    /**
     * These three overrides are final, so subclasses change behaviour only through a, e and f.
     */
    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(d1_2 holder, int position) {
        e(holder, position);
    }

    @Override
    public final d1_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return f(parent, viewType);
    }
}
