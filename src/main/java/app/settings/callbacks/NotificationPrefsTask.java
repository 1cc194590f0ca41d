/*
 * Coroutine body that loads or saves per-channel notification settings for a token through
 * ApiClient, then hands the outcome to Dispatchers.getMain(). Kind 0 fetches /api/message_prefs
 * and turns the returned prefs object into a map from channel name to int. Any other kind posts
 * NotificationActivity.channelStates as JSON. The ApiClient call runs inline in the coroutine
 * body. Only the follow-up step (an o_2 after a load, SaveResultToastTask after a save) is
 * launched, in the scope stored by create.
 */
package app.settings.callbacks;

import androidx.lifecycle.o_2;

import com.renmerel.billassistant.ui.setting.NotificationActivity;

import app.core2.ApiClient;
import app.util.CompatUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import a6.x_2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class NotificationPrefsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create from its first argument. invokeSuspend casts it to the scope used for the
     * main-thread launch, so an instance not made through create has null here.
     */
    public Object scope;
    public final int kind;
    public final String token;
    public final NotificationActivity activity;

    public NotificationPrefsTask(String str, NotificationActivity notificationActivity, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.token = str;
        this.activity = notificationActivity;
    }

    /**
     * Each entry needs a String key and a Number value, or the cast throws and the save counts as
     * failed. For example, channelStates {"bill": 0} with token t becomes the body
     * {"token":"t","prefs":{"bill":0}}.
     */
    private static Unit savePrefs(NotificationActivity notificationActivity, String str, CoroutineScope coroutineScope) {
        boolean saved = true;
        ApiClient apiClient = ApiClient.DEFAULT;
        HashMap map = notificationActivity.channelStates;
        Intrinsics.checkNotNullParameter(map, "prefs");
        try {
            JSONObject prefs = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                prefs.put((String) entry.getKey(), ((Number) entry.getValue()).intValue());
            }
            JSONObject body = new JSONObject().put("token", str).put("prefs", prefs);
            Intrinsics.checkNotNullExpressionValue(body, "put(...)");
            // Only a code of 0 counts as success. A response without a code field also reads as 0
            // through optInt, so it counts as success too.
            if (apiClient.postJson("/api/message_prefs", body).optInt("code") != 0) {
                saved = false;
            }
        } catch (Exception e) {
            saved = false;
        }
        CoroutineDispatcher defaultContext = Dispatchers.getDefault();
        // Runs both after success and after any exception, so the user always gets one toast per
        // save.
        x_2.i(coroutineScope, Dispatchers.getMain(), new SaveResultToastTask(notificationActivity, saved, null), 2);
        return Unit.INSTANCE;
    }

    private static Unit loadPrefs(NotificationActivity notificationActivity, String str, CoroutineScope coroutineScope) {
        ApiClient apiClient = ApiClient.DEFAULT;
        Map messagePrefs;
        try {
            JSONObject response = apiClient.getJson("/api/message_prefs?token=".concat(str));
            // A non-zero code, a missing prefs object or any exception each gives a null map to
            // the main-thread step.
            if (response.optInt("code") == 0) {
                JSONObject prefs = response.optJSONObject("prefs");
                if (prefs != null) {
                    // A LinkedHashMap keeps the keys in the order the JSON iterator returns them.
                    messagePrefs = new LinkedHashMap<>();
                    Iterator<String> iterator = prefs.keys();
                    Intrinsics.checkNotNullExpressionValue(iterator, "keys(...)");
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // channels missing a value count as enabled
                        messagePrefs.put(key, prefs.optInt(key, 1));
                    }
                } else {
                    messagePrefs = null;
                }
            } else {
                messagePrefs = null;
            }
        } catch (Exception e) {
            messagePrefs = null;
        }
        CoroutineDispatcher defaultContext = Dispatchers.getDefault();
        // The map may be null. An empty prefs object gives an empty map, not null, so the next
        // step can tell a failure from an empty result.
        x_2.i(coroutineScope, Dispatchers.getMain(), new o_2(messagePrefs, notificationActivity, null, 15), 2);
        return Unit.INSTANCE;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                NotificationPrefsTask notificationPrefsTask = (NotificationPrefsTask) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // The value of invokeSuspend is discarded and Unit returned. Neither helper takes
                // a continuation, so nothing is lost.
                notificationPrefsTask.invokeSuspend(unit);
                return unit;
            default:
                NotificationPrefsTask notificationPrefsTask2 = (NotificationPrefsTask) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                notificationPrefsTask2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        NotificationActivity notificationActivity = this.activity;
        String str = this.token;
        switch (i) {
            case 0:
                NotificationPrefsTask notificationPrefsTask = new NotificationPrefsTask(str, notificationActivity, continuation, 0);
                // The scope has to be copied onto the new instance, because invokeSuspend reads it
                // from there.
                notificationPrefsTask.scope = obj;
                return notificationPrefsTask;
            default:
                NotificationPrefsTask notificationPrefsTask2 = new NotificationPrefsTask(str, notificationActivity, continuation, 1);
                notificationPrefsTask2.scope = obj;
                return notificationPrefsTask2;
        }
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        NotificationActivity notificationActivity = this.activity;
        String str = this.token;
        switch (i) {
            case 0:
                CompatUtils.throwIfFailure(obj);
                return loadPrefs(notificationActivity, str, (CoroutineScope) this.scope);
            default:
                CompatUtils.throwIfFailure(obj);
                return savePrefs(notificationActivity, str, (CoroutineScope) this.scope);
        }
    }
}
