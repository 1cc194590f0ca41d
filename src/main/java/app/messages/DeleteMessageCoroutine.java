/*
 * Sends a message request and reports the result to the message center. With mode 0 it posts the
 * token and message id to /api/messages/delete and passes the outcome to DeleteResultCoroutine.
 * With any other mode it marks the message read, fetches the unread count and passes it to
 * MessageUiTask kind 1. In both cases the follow-up goes to x_2.i together with
 * Dispatchers.getMain(). f builds a copy through j, which keeps the fields and stores the scope,
 * and runs l on it.
 */
package app.messages;

import a6.d0_2;
import kotlinx.coroutines.CoroutineScope;
import a6.x_2;

import com.renmerel.billassistant.ui.message.MessageCenterActivity;

import kotlinx.coroutines.Dispatchers;

import app.core2.ApiClient;
import messages.MessageUiTask;

import app.core2.Message;

import r5.p_2;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DeleteMessageCoroutine extends l5.h_2 implements p_2 {
    public final MessageCenterActivity activity;
    public final Message message;
    /**
     * Set only by j, so l reads the scope of the copy that j made; on an instance built by the
     * constructor alone it stays null.
     */
    public Object scope;
    public final String token;
    /**
     * 0 selects the delete branch and any other value selects the mark-read branch.
     */
    public final int mode;

    public DeleteMessageCoroutine(String token, Message message, MessageCenterActivity messageCenterActivity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.token = token;
        this.message = message;
        this.activity = messageCenterActivity;
    }

    @Override
    public final Object f(Object $this$launch, Object continuation) {
        switch (mode) {
            case 0:
                return ((DeleteMessageCoroutine) j((Continuation) continuation, (CoroutineScope) $this$launch)).l(f5.h_2.a);
            default:
                return ((DeleteMessageCoroutine) j((Continuation) continuation, (CoroutineScope) $this$launch)).l(f5.h_2.a);
        }
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        switch (mode) {
            case 0: {
                DeleteMessageCoroutine coroutine = new DeleteMessageCoroutine(this.token, this.message, this.activity, continuation, 0);
                coroutine.scope = obj;
                return coroutine;
            }
            default: {
                // Any nonzero mode is copied as 1, which takes the same default branch.
                DeleteMessageCoroutine coroutine = new DeleteMessageCoroutine(this.token, this.message, this.activity, continuation, 1);
                coroutine.scope = obj;
                return coroutine;
            }
        }
    }

    @Override
    public final Object l(Object $result) {
        switch (mode) {
            case 0: {
                boolean deleted;
                q6.d_2.M($result);
                CoroutineScope $this$launch = (CoroutineScope) scope;
                ApiClient apiClient = ApiClient.DEFAULT;
                long id = message.id;
                Long messageId = Long.valueOf(id);
                try {
                    // The body is {"token": token, "id": message id}. deleted is true only when
                    // the reply's code is 0, and any exception while building or sending the
                    // request counts as a failure, so the follow-up step always runs.
                    JSONObject json = new JSONObject().put("token", token);
                    json.put("id", messageId.longValue());
                    json = apiClient.httpPost("/api/messages/delete", json);
                    deleted = json.optInt("code") == 0;
                } catch (Exception e) {
                    deleted = false;
                }
                CoroutineDispatcher defaultDispatcher = d0_2.a;
                // The follow-up changes the activity's list and views, so it goes with
                // Dispatchers.getMain().
                x_2.i($this$launch, Dispatchers.getMain(), new DeleteResultCoroutine(deleted, activity, message, null), 2);
                return f5.h_2.a;
            }
            default: {
                q6.d_2.M($result);
                CoroutineScope scope2 = (CoroutineScope) scope;
                // The unread count is fetched only after markMessagesRead returns.
                ApiClient.DEFAULT.markMessagesRead(token, Long.valueOf(message.id));
                // The unread count goes to kind 1 of MessageUiTask just as returned.
                Integer count = ApiClient.DEFAULT.fetchUnreadCount(token);
                CoroutineDispatcher defaultDispatcher = d0_2.a;
                x_2.i(scope2, Dispatchers.getMain(), new MessageUiTask(count, activity, message, 1), 2);
                return f5.h_2.a;
            }
        }
    }
}
