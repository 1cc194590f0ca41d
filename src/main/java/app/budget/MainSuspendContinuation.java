/*
 * Keeps the state of MainActivity.checkBudgetAlerts across a suspension. Its saved fields hold
 * that method's activity, Budget, Iterator, SharedPreferences, key, mode, count, index and time.
 */
package app.budget;

import android.content.SharedPreferences;

import com.renmerel.billassistant.data.db.entity.Budget;
import com.renmerel.billassistant.ui.main.MainActivity;

import java.util.Iterator;

public final class MainSuspendContinuation extends l5.c_2 {
    public final MainActivity activity;
    public Object result;
    public int label;
    public MainActivity savedActivity;
    public Budget savedBudget;
    public Iterator savedIterator;
    public SharedPreferences savedPrefs;
    public String savedKey;
    public int savedMode;
    public int savedCount;
    public int savedIndex;
    public long savedTime;

    public MainSuspendContinuation(MainActivity mainActivity, l5.c_2 completion) {
        super(completion);
        this.activity = mainActivity;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets label's top bit, keeping its lower bits. It then calls
        // checkBudgetAlerts again with null, 0L and this object.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkBudgetAlerts(this.activity, null, 0L, this);
    }
}
