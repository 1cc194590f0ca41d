package p1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Hands on to androidx.recyclerview.widget.RecyclerView.ViewHolder; field a is its itemView. */
public abstract class d1_2 extends RecyclerView.ViewHolder {
    public final View a;

    public d1_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }
}
