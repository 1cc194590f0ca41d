/*
 * Handles every broadcast delivered to it without looking at its action: it gets the database
 * instance for the application context and passes it to a TestDataInserter that is started through
 * x_2.i.
 */
package com.renmerel.billassistant.util;

import a6.d0_2;
import a6.x_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renmerel.billassistant.data.db.AppDatabase;

import app.core2.TestDataInserter;

public final class TestDataReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        final Context ctx = context.getApplicationContext();
        AppDatabase db = AppDatabase.ioLimiter.getInstance(ctx);
        // Insert the test data in a background coroutine
        x_2.i(x_2.a(d0_2.b), null, new TestDataInserter(db, null), 3);
    }
}
