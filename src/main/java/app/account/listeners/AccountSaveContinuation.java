/*
 * Keeps the UnifiedListAdapter it was built for; when l runs, it records the incoming result and
 * calls that adapter's updateSortOrders with this same object.
 */
package app.account.listeners;

import com.renmerel.billassistant.ui.account.AccountActivity;

import java.util.Iterator;

import l5.c_2;

/**
 * UnifiedListAdapter.updateSortOrders 的协程续体
 */
public final class AccountSaveContinuation extends c_2 {

    public AccountActivity activity;
    public Iterator iterator;
    public final UnifiedListAdapter repository;
    public int bits;
    public int label;
    public Object result;

    public AccountSaveContinuation(UnifiedListAdapter p0, c_2 p1) {
        super(p1);
        this.repository = p0;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and leaves any lower bits of bits as
        // they were.
        this.bits |= Integer.MIN_VALUE;
        return this.repository.updateSortOrders(this);
    }
}
