/*
 * Answers a button in a message dialog, chosen by actionType. Type 0 follows message.link: devices
 * opens AccountManageActivity, profile opens UserActivity and a link passing p_2.D0 with feedback
 * opens MyFeedbackActivity. pro, a link passing p_2.D0 with order and any other link do nothing.
 * Any other type, when an auth token is stored, passes DeleteMessageCoroutine mode 0 with d0_2.b
 * to x_2.i, and that coroutine then updates the list.
 */
package app.messages;

import a6.d0_2;
import a6.x_2;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.s0_2;

import app.core2.Message;
import app.task.PrefsHelper;

import com.renmerel.billassistant.ui.account.AccountManageActivity;
import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity;
import com.renmerel.billassistant.ui.message.MessageCenterActivity;
import com.renmerel.billassistant.ui.user.UserActivity;
import com.renmerel.billassistant.util.BillAssistantApp;

import z5.p_2;

public final class MessageDialogClickListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final MessageCenterActivity activity;
    public final Message message;

    public MessageDialogClickListener(MessageCenterActivity messageCenterActivity, Message message, int actionType) {
        this.actionType = actionType;
        this.activity = messageCenterActivity;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: {
                int defaultValue = MessageCenterActivity.DEFAULT;
                String accountPage = this.message.link;
                // Every exception is swallowed, so a null link, which makes equals throw, leaves
                // the button with no effect.
                try {
                    if (accountPage.equals("pro")) {
                        return;
                    }
                    boolean devices = accountPage.equals("devices");
                    MessageCenterActivity context = this.activity;
                    if (devices) {
                        context.startActivity(new Intent(context, AccountManageActivity.class));
                    } else if (p_2.D0(accountPage, "feedback", false)) {
                        context.startActivity(new Intent(context, MyFeedbackActivity.class));
                    } else if (p_2.D0(accountPage, "order", false)) {
                    } else {
                        if (accountPage.equals("profile")) {
                            context.startActivity(new Intent(context, UserActivity.class));
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                int defaultValue = MessageCenterActivity.DEFAULT;
                BillAssistantApp app = BillAssistantApp.instance;
                String token = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "auth_token", null);
                // Without a token nothing is sent and the message stays in the list.
                if (token != null) {
                    MessageCenterActivity messageCenterActivity = this.activity;
                    x_2.i(s0_2.e(messageCenterActivity), d0_2.b, new DeleteMessageCoroutine(token, this.message, messageCenterActivity, null, 0), 2);
                    return;
                }
                return;
            }
        }
    }
}
