package convert;

import android.app.Activity;

import r5.l_2;

/**
 * Turns a dp value (Integer) into pixels for the given screen, truncating toward zero. The kind is
 * the caller's constructor tag and does not change the result.
 */
public final class DpConverter implements l_2 {
    public final Activity activity;
    public final int kind;

    public DpConverter(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object h(Object dp) {
        return Integer.valueOf((int) (((Number) dp).intValue() * activity.getResources().getDisplayMetrics().density));
    }
}
