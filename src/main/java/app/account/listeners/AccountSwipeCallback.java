package app.account.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.s0_2;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;

import a6.x_2;

import java.util.ArrayList;
import java.util.Collections;

public final class AccountSwipeCallback extends ItemTouchHelper.Callback {
    public final AccountActivity activity;
    public AccountSwipeCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }

    /** Accounts are dragged up and down to reorder them; there is no swipe. */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** Moves the dragged account in the adapter's list; clearView then saves the new order. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap((ArrayList) this.activity.adapter.getItems(), from, to);
        this.activity.adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * A Float saved under the previous-elevation tag is restored with ViewCompat.setElevation, then the tag is cleared
     * and the translation reset. AccountSortSaver is started through x_2.i only after the view is
     * reset.
     */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, ((Number) tag).floatValue());
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        AccountActivity accountActivity = this.activity;
        x_2.i(s0_2.e(accountActivity), null, new AccountSortSaver(accountActivity, null, 1), 3);
    }
}
