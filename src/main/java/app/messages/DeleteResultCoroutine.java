/*
 * Carries a finished background result back to the screen that asked for it. Mode 0 serves
 * MessageCenterActivity after a delete: on success it removes the message from the activity's
 * list, refreshes the adapter, shows or hides the empty view and shows a toast; on failure it
 * shows only a failure toast. Mode 1 serves YearlySummaryActivity after a save and shows a toast
 * that names payload when saved. Each constructor fixes mode, and j rebuilds through the matching
 * one.
 */
package app.messages;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.base.BaseThemedActivity;

import app.core2.Message;

import bindings.MessageCenterBinding;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;

import java.util.ArrayList;

import r5.p_2;
import kotlin.coroutines.Continuation;

public final class DeleteResultCoroutine extends l5.h_2 implements p_2 {
    /**
     * A Message in mode 0 and a String in mode 1; the casts in j and l rely on this pairing.
     */
    public final Object payload;
    public final boolean succeeded;
    /**
     * Held as the common base type and cast back to the right activity for each mode.
     */
    public final BaseThemedActivity activity;
    public final int mode;

    public DeleteResultCoroutine(boolean deleted, MessageCenterActivity messageCenterActivity, Message message, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.succeeded = deleted;
        this.activity = messageCenterActivity;
        this.payload = message;
    }

    public DeleteResultCoroutine(YearlySummaryActivity activity, boolean saved, String name, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.activity = activity;
        this.succeeded = saved;
        this.payload = name;
    }

    @Override
    public final Object f(Object $this$launch, Object continuation) {
        switch (mode) {
            case 0:
                return ((DeleteResultCoroutine) j((Continuation) continuation, (CoroutineScope) $this$launch)).l(f5.h_2.a);
            default:
                return ((DeleteResultCoroutine) j((Continuation) continuation, (CoroutineScope) $this$launch)).l(f5.h_2.a);
        }
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        switch (mode) {
            case 0:
                // No scope is kept, since l uses none.
                return new DeleteResultCoroutine(this.succeeded, (MessageCenterActivity) this.activity, (Message) this.payload, continuation);
            default:
                return new DeleteResultCoroutine((YearlySummaryActivity) this.activity, this.succeeded, (String) this.payload, continuation);
        }
    }

    @Override // l5.h_2
    public final Object l(Object $result) {
        switch (mode) {
            case 0: {
                ArrayList messages = ((MessageCenterActivity) activity).messages;
                q6.d_2.M($result);
                if (succeeded) {
                    MessageCenterActivity messageCenterActivity = (MessageCenterActivity) activity;
                    // ArrayList.remove(Object) drops the first element equal to payload. If none
                    // matches, the list is unchanged, but the refresh, the empty-view check and
                    // the toast still run.
                    messages.remove((Message) payload);
                    // The adapter reads messages directly, so it has to be told after the removal.
                    messageCenterActivity.adapter.d();
                    ((MessageCenterBinding)messageCenterActivity.getBinding()).llEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                    Toast.makeText(messageCenterActivity, R.string.msg_deleted, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText((MessageCenterActivity) activity, R.string.msg_op_failed, Toast.LENGTH_SHORT).show();
                }
                return f5.h_2.a;
            }
            default: {
                q6.d_2.M($result);
                Context summaryActivity = (YearlySummaryActivity) activity;
                // yearly_saved_gallery takes the saved name as its format argument.
                Toast.makeText(summaryActivity, succeeded ? summaryActivity.getString(R.string.yearly_saved_gallery, (String) payload) : summaryActivity.getString(R.string.yearly_save_fail), Toast.LENGTH_SHORT).show();
                return f5.h_2.a;
            }
        }
    }
}
