/*
 * Runs one of two background tasks for the feedback screen, chosen by mode. Mode 0 requests the
 * user's feedback list from the API with a token and parses the JSON into MyFeedback objects. Any
 * other mode downloads an image and decodes it to a Bitmap. invoke builds a fresh copy through
 * create, which stores the coroutine scope in the copy, and then runs invokeSuspend on that copy
 * once. Both branches pass their result and the activity to x_2.i with the Main dispatcher, inside
 * the stored scope.
 */
package app.ui.tasks;

import android.graphics.Bitmap;

import app.core2.MyFeedback;
import app.core2.ImageLoader;

import kotlinx.coroutines.Dispatchers;
import a6.x_2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.Pair;

public final class FeedbackLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receiver scope, set by create on each copy; invokeSuspend reads it back as the
     * CoroutineScope for the hand-off call.
     */
    public Object scope;
    // 0 loads the user's feedback list; any other value loads a screenshot bitmap.
    public final int mode;
    /**
     * Holds the token in mode 0 and the image path or URL in the other mode.
     */
    public final String argument;
    public final MyFeedbackActivity activity;

    /**
     * The continuation goes to SuspendLambda with arity 2, which matches the two arguments that
     * invoke takes.
     */
    public FeedbackLoader(String argument, MyFeedbackActivity activity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.argument = argument;
        this.activity = activity;
    }

    /**
     * Both branches behave the same way: a new lambda is created for the scope and continuation
     * and is run at once. The value returned by invokeSuspend is discarded and Unit is returned.
     */
    @Override
    public final Object invoke(Object receiver, Object callback) {
        int mode = this.mode;
        CoroutineScope taskScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) callback;
        switch (mode) {
            case 0:
                {
                    FeedbackLoader lambda = (FeedbackLoader) create(taskScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    FeedbackLoader lambda = (FeedbackLoader) create(taskScope, continuation);
                    Unit unit = Unit.INSTANCE;
                    lambda.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * The copy keeps the argument and the activity, but any non-zero mode becomes 1, so copies
     * only ever hold 0 or 1.
     */
    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    MyFeedbackActivity feedbackActivity = activity;
                    FeedbackLoader copy = new FeedbackLoader(argument, feedbackActivity, continuation, 0);
                    copy.scope = receiver;
                    return copy;
                }
            default:
                {
                    MyFeedbackActivity feedbackActivity = activity;
                    FeedbackLoader copy = new FeedbackLoader(argument, feedbackActivity, continuation, 1);
                    copy.scope = receiver;
                    return copy;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MyFeedbackActivity feedbackActivity = activity;
        String arg = argument;
        MyFeedback item = null;
        switch (mode) {
            case 0:
                {
                    // Rethrows if the coroutine was resumed with a failure result.
                    ResultKt.throwOnFailure(outcome);
                    CoroutineScope taskScope = (CoroutineScope) this.scope;
                    app.core2.ApiClient client = app.core2.ApiClient.INSTANCE;
                    // Failure pairs carry a null list. A reply without an items array gives an
                    // empty list instead, so null marks an error and empty means no feedback.
                    Integer zero = 0;
                    Pair result;
                    try {
                        // A null token makes concat throw. That exception lands in the catch
                        // below, like any request or parse error.
                        JSONObject response = client.httpGet("/api/feedback/mine?token=".concat(arg));
                        // A missing code field reads as 0 and is treated as success.
                        if (response.optInt("code") != 0) {
                            result = new Pair(null, zero);
                        } else {
                            int points = response.optInt("points");
                            JSONArray items = response.optJSONArray("items");
                            if (items == null) {
                                EmptyList emptyList = EmptyList.INSTANCE;
                                Integer pointsBoxed = points;
                                result = new Pair(emptyList, pointsBoxed);
                            } else {
                                IntRange range = RangesKt.until(0, items.length());
                                ArrayList parsed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                                Iterator iterator = range.iterator();
                                while (((IntIterator)iterator).hasNext()) {
                                    // An entry that is not a JSON object comes back null and
                                    // leaves item null. That adds a null placeholder, which the
                                    // filter below removes.
                                    JSONObject entry = items.optJSONObject(((IntIterator)iterator).nextInt());
                                    if (entry != null) {
                                        JSONArray badges = new JSONArray();
                                        JSONArray rawBadges = entry.optJSONArray("badges");
                                        if (rawBadges != null) {
                                            int length = rawBadges.length();
                                            for (int index = 0; index < length; index++) {
                                                Object badge = rawBadges.opt(index);
                                                // Absent or JSON-null badges become empty strings,
                                                // so positions are kept: ["gold", null] yields
                                                // ["gold", ""].
                                                badges.put(badge != null && badge != JSONObject.NULL ? badge.toString() : "");
                                            }
                                        }
                                        long id = entry.optLong("id");
                                        String content = entry.optString("content");
                                        // optString gives an empty string for a missing key, so
                                        // this check only throws on a real null.
                                        Intrinsics.checkNotNullExpressionValue(content, "optString(...)");
                                        String category = entry.optString("category");
                                        Intrinsics.checkNotNullExpressionValue(category, "optString(...)");
                                        String categoryName = app.core2.ApiClient.optStringOrNull("category_name", entry);
                                        String pageCode = app.core2.ApiClient.optStringOrNull("page_code", entry);
                                        String pageName = app.core2.ApiClient.optStringOrNull("page_name", entry);
                                        int status = entry.optInt("status");
                                        String adminReply = app.core2.ApiClient.optStringOrNull("admin_reply", entry);
                                        int rewardProDays = entry.optInt("reward_pro_days");
                                        int rewardPoints = entry.optInt("reward_pts");
                                        String implementedVersion = app.core2.ApiClient.optStringOrNull("implemented_ver", entry);
                                        String appVersion = entry.optString("app_version");
                                        Intrinsics.checkNotNullExpressionValue(appVersion, "optString(...)");
                                        long createdAt = entry.optLong("created_at");
                                        // Copies the normalized badge array into a plain string
                                        // list for MyFeedback. Each value is already a string or
                                        // "" at this point.
                                        IntRange badgeRange = RangesKt.until(0, badges.length());
                                        ArrayList badgeList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(badgeRange, 10));
                                        Iterator badgeIterator = badgeRange.iterator();
                                        while (((IntIterator)badgeIterator).hasNext()) {
                                            Object value = badges.opt(((IntIterator)badgeIterator).nextInt());
                                            String badgeText;
                                            if (value != null && value != JSONObject.NULL) {
                                                badgeText = value.toString();
                                            } else {
                                                badgeText = "";
                                            }
                                            badgeList.add(badgeText);
                                        }
                                        String screenshot = app.core2.ApiClient.optStringOrNull("screenshot", entry);
                                        item = new MyFeedback(id, content, category, categoryName, pageCode, pageName, status, adminReply, rewardProDays, rewardPoints, implementedVersion, appVersion, createdAt, badgeList, screenshot);
                                    }
                                    parsed.add(item);
                                    // Reset here so that a following non-object entry adds null
                                    // rather than repeating this item.
                                    item = null;
                                }
                                // Drops the null placeholders: for items [objA, 5, objB], parsed
                                // is [A, null, B] and the result is [A, B].
                                ArrayList nonNull = new ArrayList<>();
                                int size = parsed.size();
                                int index = 0;
                                while (index < size) {
                                    Object element = parsed.get(index);
                                    index++;
                                    if (element != null) {
                                        nonNull.add(element);
                                    }
                                }
                                Integer pointsBoxed = points;
                                result = new Pair(nonNull, pointsBoxed);
                            }
                        }
                    } catch (Exception e) {
                        result = new Pair(null, zero);
                    }
                    List feedbackList = (List)result.getFirst();
                    CoroutineDispatcher background = Dispatchers.getIO();
                    // The list and the activity are wrapped with the value 7 and passed to x_2.i
                    // with Dispatchers.getMain() and the stored scope.
                    x_2.i(taskScope, Dispatchers.getMain(), new androidx.lifecycle.o_2(feedbackList, feedbackActivity, null, 7), 2);
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(outcome);
                    CoroutineScope taskScope = (CoroutineScope) this.scope;
                    Lazy lazyValue = ImageLoader.client;
                    // fetchBytes may return null. In that case decoding is skipped and a null
                    // bitmap is passed on.
                    byte[] bytes = ImageLoader.fetchBytes(ImageLoader.resolveUrl(arg));
                    Bitmap bitmap = bytes != null ? ImageLoader.decodeBitmap(1920, bytes) : null;
                    CoroutineDispatcher background = Dispatchers.getIO();
                    // Same hand-off as mode 0, but it passes the bitmap and the value 8.
                    x_2.i(taskScope, Dispatchers.getMain(), new androidx.lifecycle.o_2(bitmap, feedbackActivity, null, 8), 2);
                    return unit;
                }
        }
    }
}
