/*
 * Handles two clicks in the message center, chosen by actionType. Type 0 calls
 * activity.loadMessages(1). Any other type reads auth_token from app_settings and, if there is
 * one, passes UiTask kind 4 with d0_2.b and s0_2.e(activity) to x_2.i.
 */
package app.messages;

import android.view.View;

import a6.d0_2;
import a6.x_2;

import androidx.lifecycle.s0_2;

import app.task.PrefsHelper;

import com.renmerel.billassistant.ui.message.MessageCenterActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.ui.tasks.UiTask;

import s5.h_2;

public final class MessageActionClickListener implements android.view.View.OnClickListener {

    public final int actionType;
    public final MessageCenterActivity activity;

    public MessageActionClickListener(MessageCenterActivity messageCenterActivity, int actionType) {
        this.actionType = actionType;
        this.activity = messageCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                int defaultValue = MessageCenterActivity.DEFAULT;
                h_2.e(this.activity, "this$0");
                this.activity.loadMessages(1);
                break;
            }
            default: {
                int defaultValue = MessageCenterActivity.DEFAULT;
                BillAssistantApp app = BillAssistantApp.instance;
                String token = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
                // A null token ends the click with no request and no feedback.
                if (token != null) {
                    x_2.i(s0_2.e(activity), d0_2.b, new UiTask(token, activity, null, 4), 2);
                    break;
                }
                break;
            }
        }
    }
}
