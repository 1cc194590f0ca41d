/*
 * Returns the chosen sub-item to the calling screen. a() puts the id and name of subs[index] in a
 * result Intent, sets it with result code -1 (Activity.RESULT_OK) and finishes the activity.
 */
package app.account.listeners;

import android.app.Activity;
import android.content.Intent;

import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.account.EditAccountActivity;

import java.util.List;

import r5.a_2;

public final class PickResultCallback implements a_2 {

    public final EditAccountActivity activity;
    public final List subs;
    public final int index;

    public PickResultCallback(EditAccountActivity activity,
                              List subs,
                              int index) {
        this.activity = activity;
        this.subs = subs;
        this.index = index;
    }

    @Override
    public final Object a() {
        Activity activity = this.activity;
        List subs = this.subs;
        Intent resultIntent = new Intent();
        // index must lie within subs; both extras read the same element.
        resultIntent.putExtra("id", ((AccountItem) subs.get(this.index)).getId());
        resultIntent.putExtra("name", ((AccountItem) subs.get(this.index)).getName());
        activity.setResult(-1, resultIntent);
        activity.finish();
        return f5.h_2.a;
    }
}
