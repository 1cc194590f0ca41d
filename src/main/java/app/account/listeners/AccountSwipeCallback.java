package app.account.listeners;

import android.view.View;

import androidx.lifecycle.s0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountActivity;

import a6.x_2;
import p1.d1_2;
import p1.q_2;
import r0.c0_2;

public final class AccountSwipeCallback extends q_2 {
    public final AccountActivity activity;
    public AccountSwipeCallback(AccountActivity accountActivity) {
        this.activity = accountActivity;
        this.a = -1;
    }

    /**
     * A Float saved under the previous-elevation tag is passed to c0_2.s, then the tag is cleared
     * and the translation reset. AccountSortSaver is started through x_2.i only after the view is
     * reset.
     */
    public final void e(RecyclerView recyclerView, d1_2 viewHolder) {
        View view = viewHolder.a;
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            c0_2.s(view, ((Number) tag).floatValue());
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        AccountActivity accountActivity = this.activity;
        x_2.i(s0_2.e(accountActivity), null, new AccountSortSaver(accountActivity, null, 1), 3);
    }
}
