/*
 * Resumption object for BillReminders.refreshReminders. l saves the incoming result, sets the top
 * bit of state and calls refreshReminders again with null and itself.
 */
package app.core2;

import android.content.Context;

import l5.c_2;

public final class ThemeContinuation extends c_2 {
    public Context context;
    public Object result;
    public int state;
    public final BillReminders owner;
    public BillReminders prefs;

    public ThemeContinuation(BillReminders owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.refreshReminders(null, this);
    }
}
