/*
 * Runs nineteen coroutine bodies, picked by an integer case index. They cover lifecycle observer
 * registration, update-failure toasts and install, device removal through the API, feedback
 * screenshots and the feedback list, nickname update, badge display in the main drawer and on the
 * achievement screen, a recurring-bill notice, running a Callable into a continuation, reading and
 * decrypting a backup, notification channel state and sharing the yearly summary. A caller builds
 * an instance with a case index and two captured values. f asks j for a fresh copy bound to the
 * new continuation, then runs l on that copy. l switches on f, casts g and h to that case's types,
 * and returns either Unit or a case-specific result.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity;
import com.renmerel.billassistant.ui.main.MainActivity;
import com.renmerel.billassistant.ui.recurring.RecurringBillActivity;
import com.renmerel.billassistant.ui.setting.BackupActivity;
import com.renmerel.billassistant.ui.setting.NotificationActivity;
import com.renmerel.billassistant.ui.stats.YearlySummaryActivity;
import com.renmerel.billassistant.ui.user.AchievementActivity;

import app.account.listeners.ClickDispatcher;
import app.core2.ApiClient;
import app.core2.AuthResult;
import app.core2.BackupHelper;
import app.core2.BadgeData;
import app.core2.BadgeDef;
import app.core2.DeviceInfo;
import app.core2.MyFeedback;
import app.core2.RecurringBill;
import databinding.ActivityAchievementBinding;
import databinding.ActivityMainBinding;
import app.databinding.ActivityMyFeedbackBinding;
import app.ui.tasks.NoOpClickListener;
import app.ui.tasks.ScaleConverter;
import app.ui.tasks.UiTask;
import update.UpdateInstaller;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine bodies for several UI tasks; field f selects which one runs,
 * g and h hold the two captured values.
 */
public final class o_2 extends l5.h_2 implements r5.p_2 {
    /**
     * Case index fixed at construction; j passes it on to every copy and l switches on it, so its
     * value chooses both the casts of g and h and the work done.
     */
    public final int f;
    /**
     * Second captured value, cast per case (a scope, Context, Exception, activity, Uri, password
     * string and so on); never reassigned after construction.
     */
    public final Object h;
    /**
     * First captured value, cast per case; not final because case 0 fills it after construction
     * with the CoroutineScope handed to j.
     */
    public Object g;

    /**
     * Only case 0 uses this constructor; g stays unset until j assigns the scope argument to the
     * copy.
     */
    public o_2(LifecycleCoroutineScopeImpl stateOwner, Continuation continuation) {
        super(2, continuation);
        this.f = 0;
        this.h = stateOwner;
    }

    /**
     * Used for cases 1 to 18. The caller must pass values whose runtime types match the casts j
     * and l apply for caseIndex, or those casts throw ClassCastException.
     */
    public o_2(Object received, Object captured, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.f = caseIndex;
        this.g = received;
        this.h = captured;
    }

    /**
     * Every branch does the same thing: it builds a copy through j bound to the given continuation
     * and runs that copy's l with the Unit value f5.h_2.a. The switch therefore changes nothing
     * about the result, and the receiving instance is never run directly.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        int index = this.f;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (index) {
            case 0:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 1:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 2:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 3:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 4:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 5:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 6:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 7:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 8:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 9:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 10:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 11:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 12:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 13:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 14:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 15:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 16:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            case 17:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
            default:
                return ((o_2) j(continuation, coroutineScope)).l(f5.h_2.a);
        }
    }

    @Override
    public final Continuation j(Continuation continuation, Object obj) {
        // Each case rebuilds the object with the same two captured values and the same index. The
        // casts here must match the types l expects for that case.
        switch (this.f) {
            case 0:
                // Case 0 keeps the lifecycle scope in h and stores the incoming obj, the coroutine
                // scope, in g, which l reads back as a CoroutineScope.
                o_2 task = new o_2((LifecycleCoroutineScopeImpl) this.h, continuation);
                task.g = obj;
                return task;
            case 1:
                return new o_2((Context) this.g, (Exception) this.h, continuation, 1);
            case 2:
                return new o_2((File) this.g, (Context) this.h, continuation, 2);
            case 3:
                return new o_2((Context) this.g, (String) this.h, continuation, 3);
            case 4:
                return new o_2((String) this.g, (DeviceInfo) this.h, continuation, 4);
            case 5:
                return new o_2((byte[]) this.g, (FeedbackActivity) this.h, continuation, 5);
            case 6:
                return new o_2((Bitmap) this.g, (ImageView) this.h, continuation, 6);
            case 7:
                return new o_2((List) this.g, (MyFeedbackActivity) this.h, continuation, 7);
            case 8:
                return new o_2((Bitmap) this.g, (MyFeedbackActivity) this.h, continuation, 8);
            case 9:
                return new o_2((AuthResult) this.g, (String) this.h, continuation, 9);
            case 10:
                return new o_2((MainActivity) this.g, (BadgeData) this.h, continuation, 10);
            case 11:
                return new o_2((RecurringBillActivity) this.g, (RecurringBill) this.h, continuation, 11);
            case 12:
                return new o_2((Callable) this.g, (kotlinx.coroutines.CancellableContinuation) this.h, continuation, 12);
            case 13:
                return new o_2((BackupActivity) this.g, (Uri) this.h, continuation, 13);
            case 14:
                return new o_2((byte[]) this.g, (String) this.h, continuation, 14);
            case 15:
                return new o_2((LinkedHashMap) this.g, (NotificationActivity) this.h, continuation, 15);
            case 16:
                return new o_2((YearlySummaryActivity) this.g, (Uri) this.h, continuation, 16);
            case 17:
                return new o_2((YearlySummaryActivity) this.g, (Exception) this.h, continuation, 17);
            default:
                // Any index outside 0 to 17 reaches this branch and is rebuilt as index 18, so l
                // later takes its default branch as well.
                return new o_2((BadgeData) this.g, (AchievementActivity) this.h, continuation, 18);
        }
    }

    @Override
    public final Object l(Object result) {
        // A single try wraps every case so that any throwable, checked ones included, leaves
        // through sneakyThrow unchanged.
        try {
            int index = this.f;
            // Every case that has no specific result returns this Unit value. Cases 4, 13 and 14
            // instead return an AuthResult, a byte array or a JSONObject, or null.
            kotlin.Unit unit = f5.h_2.a;
            Object captured = this.h;
            switch (index) {
                case 0:
                    // Each case first passes the resume value to q6.d_2.M before doing its own
                    // work. Case 12 reads h first, then does the same.
                    q6.d_2.M(result);
                    CoroutineScope coroutineScope = (CoroutineScope) this.g;
                    LifecycleCoroutineScopeImpl scopeImpl = (LifecycleCoroutineScopeImpl) captured;
                    Lifecycle registry = scopeImpl.getLifecycle$lifecycle_common();
                    // Lifecycle.State puts DESTROYED alone below INITIALIZED. Any live state
                    // registers the scope object as an observer; a destroyed lifecycle skips
                    // registration and hands the scope's context to a6.x_2.b instead.
                    if (registry.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                        registry.addObserver(scopeImpl);
                    } else {
                        a6.x_2.b(coroutineScope.getCoroutineContext(), null);
                    }
                    return unit;
                case 1:
                    q6.d_2.M(result);
                    Context context = (Context) this.g;
                    // Short toast: the update_check_failed format gets the exception's message,
                    // which may be null.
                    Toast.makeText(context, context.getString(R.string.update_check_failed, ((Exception) captured).getMessage()), 0).show();
                    return unit;
                case 2:
                    q6.d_2.M(result);
                    File file = (File) this.g;
                    // Installation only starts when the file is still present on disk; a missing
                    // file ends the case silently.
                    if (file.exists()) {
                        UpdateInstaller.install((Context) captured, file);
                    }
                    return unit;
                case 3:
                    q6.d_2.M(result);
                    Context context2 = (Context) this.g;
                    // Same format as case 1, but it takes a ready-made message string and shows
                    // the toast for the long duration.
                    Toast.makeText(context2, context2.getString(R.string.update_check_failed, (String) captured), 1).show();
                    return unit;
                case 4:
                    q6.d_2.M(result);
                    ApiClient apiClient = ApiClient.DEFAULT;
                    String token = (String) this.g;
                    String deviceId = ((DeviceInfo) captured).deviceId;
                    // The body carries the session token and the device's id; the server is
                    // expected to answer with a code field, and 0 means success.
                    JSONObject requestBody = new JSONObject().put("token", token).put("device_id", deviceId);
                    JSONObject response = apiClient.post("/api/remove_device", requestBody);
                    AuthResult removeResult;
                    // optInt gives 0 when code is absent, so a response without a code field also
                    // counts as success. 131068 and the null arguments are passed through
                    // unchanged in both branches.
                    if (response.optInt("code") == 0) {
                        removeResult = new AuthResult(true, "", null, null, 131068);
                    } else {
                        // The server's msg text is used when present; otherwise the fixed fallback
                        // string is shown.
                        String errorMessage = response.optString("msg", "\u5220\u9664\u5931\u8d25");
                        removeResult = new AuthResult(false, errorMessage, null, null, 131068);
                    }
                    return removeResult;
                case 5:
                    q6.d_2.M(result);
                    byte[] imageBytes = (byte[]) this.g;
                    // A null byte array means the screenshot could not be read. In that case the
                    // list of screenshots is left as it was and only a toast is shown.
                    if (imageBytes != null) {
                        ((FeedbackActivity) captured).screenshots.add(imageBytes);
                        ((FeedbackActivity) captured).refreshScreenshots();
                    } else {
                        Toast.makeText((FeedbackActivity) captured, "图片读取失败", 0).show();
                    }
                    return unit;
                case 6:
                    q6.d_2.M(result);
                    Bitmap bitmap = (Bitmap) this.g;
                    // A null bitmap leaves whatever the ImageView already shows.
                    if (bitmap != null) {
                        ((ImageView) captured).setImageBitmap(bitmap);
                    }
                    return unit;
                case 7:
                    q6.d_2.M(result);
                    List feedbacks = (List) this.g;
                    MyFeedbackActivity myFeedbackActivity = (MyFeedbackActivity) captured;
                    // Null and empty lists are told apart: null also shows the network-failure
                    // toast, while both reveal tvEmpty (visibility 0 is VISIBLE). A non-empty list
                    // appends cards to layoutList without clearing it first.
                    if (feedbacks == null) {
                        Toast.makeText(myFeedbackActivity, R.string.feedback_fail_network, 0).show();
                        ((ActivityMyFeedbackBinding) myFeedbackActivity.getBinding()).tvEmpty.setVisibility(0);
                    } else if (feedbacks.isEmpty()) {
                        ((ActivityMyFeedbackBinding) myFeedbackActivity.getBinding()).tvEmpty.setVisibility(0);
                    } else {
                        for (MyFeedback myFeedback : (List<MyFeedback>) feedbacks) {
                            ViewGroup listContainer = ((ActivityMyFeedbackBinding) myFeedbackActivity.getBinding()).layoutList;
                            // The density is read again for each feedback item. It feeds both
                            // ScaleConverter and the direct density multiplications for the card's
                            // radius and elevation further down.
                            float density = myFeedbackActivity.getResources().getDisplayMetrics().density;
                            ScaleConverter scaleConverter = new ScaleConverter(density);
                            int status = myFeedback.status;
                            String adminReply = myFeedback.adminReply;
                            // Status colour, traced: 1 and 2 each get their own value, 3 keeps
                            // this starting value, 5 gets its own value, and 0, 4 and any other
                            // number share the value assigned in the status != 3 branch.
                            int statusColor = -6083283;
                            if (status == 1) {
                                statusColor = -13137187;
                            } else if (status != 2) {
                                if (status != 3) {
                                    statusColor = -7829632;
                                    if (status == 5) {
                                        statusColor = -12882671;
                                    }
                                }
                            } else {
                                statusColor = -4557545;
                            }
                            LinearLayout card = new LinearLayout(myFeedbackActivity);
                            // Orientation 1 is VERTICAL. The card stacks title row, content,
                            // thumbnails, reply, reward and meta line in that order.
                            card.setOrientation(1);
                            card.setPadding(((Number) scaleConverter.h(14)).intValue(), ((Number) scaleConverter.h(12)).intValue(), ((Number) scaleConverter.h(14)).intValue(), ((Number) scaleConverter.h(12)).intValue());
                            LinearLayout titleRow = new LinearLayout(myFeedbackActivity);
                            titleRow.setOrientation(0);
                            // Gravity 16 is CENTER_VERTICAL, so the title and the status badge
                            // line up vertically in the horizontal row.
                            titleRow.setGravity(16);
                            TextView titleView = new TextView(myFeedbackActivity);
                            String title = myFeedback.categoryName;
                            // When z5.h_2.N0 reports true for categoryName, the raw category field
                            // is shown instead.
                            if (z5.h_2.N0(title)) {
                                title = myFeedback.category;
                            }
                            titleView.setText(title);
                            titleView.setTextSize(13.0f);
                            titleView.setTypeface(Typeface.DEFAULT_BOLD);
                            titleView.setTextColor(myFeedbackActivity.getThemeColor(R.attr.themeTextSecondary));
                            titleView.setMaxLines(1);
                            titleView.setEllipsize(TextUtils.TruncateAt.END);
                            // Width 0 with weight 1 lets the title take all space left of the
                            // badge. Together with one line and an end ellipsis, a long title is
                            // cut rather than pushing the badge out.
                            titleView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                            titleRow.addView(titleView);
                            String version = myFeedback.implementedVer;
                            String statusText;
                            // Status 5 shows the fb_implemented text with the version only when
                            // implementedVer passes the N0 test. Otherwise it falls through to the
                            // plain status text below.
                            if (status == 5 && !z5.h_2.N0(version)) {
                                statusText = myFeedbackActivity.getString(R.string.fb_implemented, version);
                            } else {
                                // Status text, traced: 0 to 4 map to fb_status_0 through
                                // fb_status_4. Any other value, including 5 without a version,
                                // keeps this fb_status_5 default.
                                int statusRes = R.string.fb_status_5;
                                if (status != 0) {
                                    if (status == 1) {
                                        statusRes = R.string.fb_status_1;
                                    } else if (status == 2) {
                                        statusRes = R.string.fb_status_2;
                                    } else if (status != 3) {
                                        if (status == 4) {
                                            statusRes = R.string.fb_status_4;
                                        }
                                    } else {
                                        statusRes = R.string.fb_status_3;
                                    }
                                } else {
                                    statusRes = R.string.fb_status_0;
                                }
                                statusText = myFeedbackActivity.getString(statusRes);
                            }
                            TextView statusView = new TextView(myFeedbackActivity);
                            statusView.setText(statusText);
                            statusView.setTextSize(11.0f);
                            statusView.setTypeface(Typeface.DEFAULT_BOLD);
                            // Gravity 17 is CENTER, so the status text sits in the middle of its
                            // padded pill.
                            statusView.setGravity(17);
                            statusView.setPadding(((Number) scaleConverter.h(10)).intValue(), ((Number) scaleConverter.h(3)).intValue(), ((Number) scaleConverter.h(10)).intValue(), ((Number) scaleConverter.h(3)).intValue());
                            GradientDrawable badgeBackground = new GradientDrawable();
                            // A radius of 999 density units is far larger than the badge's height,
                            // so both ends are fully rounded whatever the text length.
                            badgeBackground.setCornerRadius(statusView.getResources().getDisplayMetrics().density * 999.0f);
                            // Masking with 16777215 keeps only the colour's low 24 RGB bits, and
                            // the OR puts in a fixed alpha byte. The fill is a faint tint of the
                            // status colour and the stroke below uses a stronger alpha of the same
                            // RGB, while the text keeps the fully opaque colour.
                            badgeBackground.setColor((statusColor & 16777215) | 436207616);
                            badgeBackground.setStroke(((Number) scaleConverter.h(1)).intValue(), (statusColor & 16777215) | 1711276032);
                            statusView.setBackground(badgeBackground);
                            statusView.setTextColor(statusColor);
                            titleRow.addView(statusView);
                            card.addView(titleRow);
                            TextView contentView = new TextView(myFeedbackActivity);
                            contentView.setText(myFeedback.content);
                            contentView.setTextSize(14.0f);
                            contentView.setTextColor(myFeedbackActivity.getThemeColor(R.attr.themeTextPrimary));
                            contentView.setLineSpacing(((Number) scaleConverter.h(2)).intValue(), 1.0f);
                            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -2);
                            contentParams.topMargin = ((Number) scaleConverter.h(8)).intValue();
                            contentView.setLayoutParams(contentParams);
                            card.addView(contentView);
                            String imageUrls = myFeedback.screenshot;
                            // A null screenshot field becomes an empty string so the split below
                            // always has input.
                            if (imageUrls == null) {
                                imageUrls = "";
                            }
                            // The field is split on commas, each piece is passed through
                            // z5.h_2.d1, and pieces for which N0 reports true are dropped. For
                            // example, "a.png, ,b.png" leaves "a.png" and "b.png".
                            Iterable parts = z5.h_2.X0(imageUrls, new char[]{','});
                            ArrayList trimmed = new ArrayList(g5.m_2.p0(parts));
                            Iterator partIterator = parts.iterator();
                            while (partIterator.hasNext()) {
                                trimmed.add(z5.h_2.d1((String) partIterator.next()).toString());
                            }
                            ArrayList nonBlank = new ArrayList();
                            Iterator trimmedIterator = trimmed.iterator();
                            while (trimmedIterator.hasNext()) {
                                Object part = trimmedIterator.next();
                                if (!z5.h_2.N0((String) part)) {
                                    nonBlank.add(part);
                                }
                            }
                            // The non-blank URLs are passed through g5.k_2.E0 with 3, and only the
                            // resulting list gets thumbnails. When it is empty, no thumbnail row
                            // is added at all.
                            List thumbnails = g5.k_2.E0(nonBlank, 3);
                            if (!thumbnails.isEmpty()) {
                                LinearLayout thumbRow = new LinearLayout(myFeedbackActivity);
                                thumbRow.setOrientation(0);
                                LinearLayout.LayoutParams thumbRowParams = new LinearLayout.LayoutParams(-1, -2);
                                thumbRowParams.topMargin = ((Number) scaleConverter.h(8)).intValue();
                                thumbRow.setLayoutParams(thumbRowParams);
                                Iterator urlIterator = thumbnails.iterator();
                                while (urlIterator.hasNext()) {
                                    String url = (String) urlIterator.next();
                                    FrameLayout frame = new FrameLayout(myFeedbackActivity);
                                    // Every thumbnail frame and its image use the same square
                                    // side, with a small end margin between frames.
                                    int thumbSize = ((Number) scaleConverter.h(96)).intValue();
                                    LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                                    frameParams.setMarginEnd(((Number) scaleConverter.h(6)).intValue());
                                    frame.setLayoutParams(frameParams);
                                    ImageView thumb = new ImageView(myFeedbackActivity);
                                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    GradientDrawable thumbBackground = new GradientDrawable();
                                    thumbBackground.setCornerRadius(((Number) scaleConverter.h(6)).intValue());
                                    // Fixed semi-transparent fill shown behind the image while
                                    // nothing is drawn yet.
                                    thumbBackground.setColor(570425344);
                                    thumb.setBackground(thumbBackground);
                                    frame.addView(thumb, new FrameLayout.LayoutParams(thumbSize, thumbSize));
                                    // The click goes to the frame, not the ImageView, and carries
                                    // that thumbnail's URL.
                                    frame.setOnClickListener(new ClickDispatcher(myFeedbackActivity, 6, url));
                                    thumbRow.addView(frame);
                                    // Each thumbnail starts its own UiTask with its URL and target
                                    // ImageView. The loop does not wait for it, so the card is
                                    // built and added in the same pass.
                                    a6.x_2.i(s0_2.e(myFeedbackActivity), a6.d0_2.b, new UiTask(url, thumb, null, 1), 2);
                                }
                                card.addView(thumbRow);
                            }
                            // The reply line appears only when adminReply fails the N0 test, and
                            // it is prefixed with the fb_admin_prefix string.
                            if (!z5.h_2.N0(adminReply)) {
                                TextView replyView = new TextView(myFeedbackActivity);
                                StringBuilder sb = new StringBuilder();
                                sb.append(myFeedbackActivity.getString(R.string.fb_admin_prefix));
                                sb.append(adminReply);
                                replyView.setText(sb.toString());
                                replyView.setTextSize(12.0f);
                                replyView.setTextColor(myFeedbackActivity.getThemeColor(R.attr.themeTextSecondary));
                                replyView.setLineSpacing(((Number) scaleConverter.h(2)).intValue(), 1.0f);
                                LinearLayout.LayoutParams replyParams = new LinearLayout.LayoutParams(-1, -2);
                                replyParams.topMargin = ((Number) scaleConverter.h(8)).intValue();
                                replyView.setLayoutParams(replyParams);
                                card.addView(replyView);
                            }
                            int rewardPoints = myFeedback.rewardPts;
                            // The reward line is shown only for positive points. With two badges
                            // it reads the formatted reward line, then " · " and the first badge
                            // text, then " · " and the second.
                            if (rewardPoints > 0) {
                                StringBuilder rewardText = new StringBuilder(myFeedbackActivity.getString(R.string.fb_reward_line, Integer.valueOf(rewardPoints), Integer.valueOf(myFeedback.rewardProDays)));
                                Iterator badgeIterator = myFeedback.badges.iterator();
                                while (badgeIterator.hasNext()) {
                                    Object badge = badgeIterator.next();
                                    rewardText.append(" · ");
                                    rewardText.append(myFeedbackActivity.getString(R.string.fb_reward_badge, (String) badge));
                                }
                                TextView rewardView = new TextView(myFeedbackActivity);
                                rewardView.setText(rewardText.toString());
                                rewardView.setTextSize(12.0f);
                                rewardView.setTypeface(Typeface.DEFAULT_BOLD);
                                rewardView.setTextColor(-4557545);
                                LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(-1, -2);
                                rewardParams.topMargin = ((Number) scaleConverter.h(8)).intValue();
                                rewardView.setLayoutParams(rewardParams);
                                card.addView(rewardView);
                            }
                            String time;
                            try {
                                // createdAt is used as epoch milliseconds and formatted in the
                                // device's default locale. If formatting throws, the time part
                                // becomes an empty string instead of failing the whole list.
                                time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(myFeedback.createdAt));
                            } catch (Exception unused) {
                                time = "";
                            }
                            TextView metaView = new TextView(myFeedbackActivity);
                            String extraInfo = myFeedback.pageName;
                            // A pageName that the N0 test flags becomes null, so filterNotNull
                            // drops it and the meta line holds only the time, with no separator.
                            if (z5.h_2.N0(extraInfo)) {
                                extraInfo = null;
                            }
                            metaView.setText(g5.k_2.x0(kotlin.collections.ArraysKt.filterNotNull(new String[]{time, extraInfo}), " · ", null, 62));
                            metaView.setTextSize(11.0f);
                            metaView.setTextColor(myFeedbackActivity.getThemeColor(R.attr.themeTextSecondary));
                            LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(-1, -2);
                            metaParams.topMargin = ((Number) scaleConverter.h(6)).intValue();
                            metaView.setLayoutParams(metaParams);
                            card.addView(metaView);
                            MaterialCardView cardView = new MaterialCardView(myFeedbackActivity, null);
                            // Radius and elevation are density times a fixed factor, computed
                            // directly here rather than through ScaleConverter.
                            cardView.setRadius(density * 14.0f);
                            cardView.setCardElevation(density * 2.0f);
                            cardView.setCardBackgroundColor(myFeedbackActivity.getThemeColor(R.attr.themeCardBg));
                            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                            cardParams.bottomMargin = ((Number) scaleConverter.h(10)).intValue();
                            cardView.setLayoutParams(cardParams);
                            cardView.addView(card);
                            // The MaterialCardView wraps the vertical layout, and each wrapped
                            // card goes into layoutList in the order the list was returned.
                            listContainer.addView(cardView);
                        }
                    }
                    return unit;
                case 8:
                    q6.d_2.M(result);
                    Bitmap preview = (Bitmap) this.g;
                    // A null bitmap only shows the load-failure toast; no dialog is built.
                    if (preview == null) {
                        Toast.makeText((MyFeedbackActivity) captured, R.string.feedback_img_load_fail, 0).show();
                    } else {
                        // The padding of 6 density units is truncated to whole pixels by the int
                        // cast.
                        int padding = (int) (6 * ((MyFeedbackActivity) captured).getResources().getDisplayMetrics().density);
                        ImageView previewView = new ImageView((Context) captured);
                        previewView.setImageBitmap(preview);
                        previewView.setAdjustViewBounds(true);
                        previewView.setPadding(padding, padding, padding, padding);
                        d3.b_2 dialogBuilder = new d3.b_2((MyFeedbackActivity) captured);
                        ((i.e_2) dialogBuilder.c).s = previewView;
                        dialogBuilder.i(R.string.cancel_btn, new NoOpClickListener());
                        dialogBuilder.d();
                    }
                    return unit;
                case 9:
                    q6.d_2.M(result);
                    // The token comes from the AuthResult in g and the new nickname from h; the
                    // call's return value is not used.
                    ApiClient.INSTANCE.updateNickname(((AuthResult) this.g).token, (String) captured);
                    return unit;
                case 10:
                    q6.d_2.M(result);
                    MainActivity mainActivity = (MainActivity) this.g;
                    BadgeData badgeData = (BadgeData) captured;
                    // badgeList becomes the earned list, or g5.t_2.b when there is no data or
                    // earned is null, so later readers never see null here.
                    mainActivity.badgeList = badgeData != null ? badgeData.earned : null;
                    if (mainActivity.badgeList == null) {
                        mainActivity.badgeList = g5.t_2.b;
                    }
                    // The badge TextView is looked up inside the drawer. Every later use checks it
                    // for null, so a layout without tv_nav_badges only skips the display.
                    TextView badgeView = (TextView) ((ActivityMainBinding) mainActivity.getBinding()).drawerRoot.findViewById(R.id.tv_nav_badges);
                    // Null badge data leaves the drawer badge view exactly as it was.
                    if (badgeData != null) {
                        ArrayList defs = badgeData.defs;
                        List emojis;
                        // When definitions exist, the emojis of unlocked definitions are shown in
                        // definition order. Otherwise each earned string has d1 applied, is split
                        // on a space, and g5.k_2.s0 picks one piece from it.
                        if (!defs.isEmpty()) {
                            ArrayList unlockedDefs = new ArrayList();
                            for (Object def : defs) {
                                if (((BadgeDef) def).unlocked) {
                                    unlockedDefs.add(def);
                                }
                            }
                            ArrayList unlockedEmojis = new ArrayList(g5.m_2.p0(unlockedDefs));
                            Iterator unlockedIterator = unlockedDefs.iterator();
                            while (unlockedIterator.hasNext()) {
                                unlockedEmojis.add(((BadgeDef) unlockedIterator.next()).emoji);
                            }
                            emojis = unlockedEmojis;
                        } else {
                            ArrayList earned = badgeData.earned;
                            ArrayList earnedEmojis = new ArrayList(g5.m_2.p0(earned));
                            Iterator earnedIterator = earned.iterator();
                            while (earnedIterator.hasNext()) {
                                earnedEmojis.add((String) g5.k_2.s0(z5.h_2.W0(z5.h_2.d1((String) earnedIterator.next()).toString(), new String[]{" "})));
                            }
                            emojis = earnedEmojis;
                        }
                        // The LinkedHashSet removes repeats and keeps the order in which each
                        // emoji first appeared. For example, X, Y, X becomes X, Y, displayed with
                        // the medal prefix and joined by single spaces.
                        List distinctEmojis = g5.k_2.G0(new LinkedHashSet(emojis));
                        if (distinctEmojis.isEmpty()) {
                            if (badgeView != null) {
                                // Visibility 8 is GONE, so no space stays reserved when there is
                                // nothing to show.
                                badgeView.setVisibility(8);
                            }
                        } else {
                            if (badgeView != null) {
                                StringBuilder badgeText = new StringBuilder("🏅 ");
                                badgeText.append(g5.k_2.x0(distinctEmojis, " ", null, 62));
                                badgeView.setText(badgeText.toString());
                            }
                            if (badgeView != null) {
                                badgeView.setVisibility(0);
                            }
                        }
                    }
                    return unit;
                case 11:
                    q6.d_2.M(result);
                    // The toast names the posted bill. loadBills then refreshes the activity's
                    // list so the change is visible.
                    Toast.makeText((RecurringBillActivity) this.g, ((RecurringBillActivity) this.g).getString(R.string.recurring_posted) + ": " + ((RecurringBill) captured).name, 0).show();
                    ((RecurringBillActivity) this.g).loadBills();
                    return unit;
                case 12:
                    // h is read before the resume value is handled, because the continuation is
                    // needed in both branches below.
                    kotlinx.coroutines.CancellableContinuation callback = (kotlinx.coroutines.CancellableContinuation) captured;
                    q6.d_2.M(result);
                    try {
                        // The Callable's value resumes the continuation. If call() throws, the
                        // throwable goes through q6.d_2.l and resumes it instead, so the callback
                        // is resumed on both paths and nothing from call() escapes this case.
                        callback.resumeWith(((Callable) this.g).call());
                    } catch (Throwable th) {
                        callback.resumeWith(q6.d_2.l(th));
                    }
                    return unit;
                case 13:
                    q6.d_2.M(result);
                    try {
                        // Reads the whole document the Uri points to. A null stream, or any
                        // Exception while opening or reading, makes the case return null.
                        InputStream openInputStream = ((BackupActivity) this.g).getContentResolver().openInputStream((Uri) captured);
                        if (openInputStream != null) {
                            byte[] byteArray;
                            try {
                                // The buffer starts at the stream's available() estimate but never
                                // below 8192 bytes, and copyTo moves the data in 8192-byte chunks.
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, openInputStream.available()));
                                kotlin.io.ByteStreamsKt.copyTo(openInputStream, byteArrayOutputStream, 8192);
                                byteArray = byteArrayOutputStream.toByteArray();
                            } catch (Throwable th2) {
                                // On a read failure the stream is closed with the original
                                // throwable attached before rethrowing. The outer catch then turns
                                // an Exception into null.
                                kotlin.io.CloseableKt.closeFinally(openInputStream, th2);
                                throw th2;
                            }
                            openInputStream.close();
                            return byteArray;
                        }
                        return null;
                    } catch (Exception unused2) {
                        return null;
                    }
                case 14:
                    q6.d_2.M(result);
                    // touches the helper class so it is initialised before decrypting
                    List backupEntries = BackupHelper.backupTables;
                    byte[] encrypted = (byte[]) this.g;
                    String password = (String) captured;
                    try {
                        // The AES key is the 16-byte MD5 digest of the password's UTF-8 bytes,
                        // which selects AES-128. The IV is a copy of those same 16 bytes, so the
                        // same password always yields the same key and IV.
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        byte[] passwordBytes = password.getBytes(charset);
                        byte[] key = md5.digest(passwordBytes);
                        byte[] iv = Arrays.copyOf(key, 16);
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        // Mode 2 is Cipher.DECRYPT_MODE. doFinal fails on bad padding, which a
                        // wrong password usually produces, and the catch below turns that into
                        // null.
                        cipher.init(2, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                        byte[] decrypted = cipher.doFinal(encrypted);
                        JSONObject backup = new JSONObject(new String(decrypted, charset));
                        // The decrypted text must parse as JSON, and its magic field must be
                        // accepted by s5.h_2.a against the marker. Any other result falls through
                        // to null.
                        if (s5.h_2.a(backup.optString("magic"), "BILLASSIST_BACKUP")) {
                            return backup;
                        }
                    } catch (Exception unused3) {
                    }
                    return null;
                case 15:
                    q6.d_2.M(result);
                    LinkedHashMap states = (LinkedHashMap) this.g;
                    // A null map keeps the activity's current channel states. Otherwise they are
                    // replaced wholesale, and LinkedHashMap keeps the incoming order.
                    if (states != null) {
                        ((NotificationActivity) captured).channelStates.clear();
                        ((NotificationActivity) captured).channelStates.putAll(states);
                    }
                    // touches the activity class so it is initialised
                    int unusedCode = NotificationActivity.DEFAULT_CODE;
                    ((NotificationActivity) captured).buildContent();
                    return unit;
                case 16:
                    q6.d_2.M(result);
                    Intent intent = new Intent("android.intent.action.SEND");
                    Uri uri = (Uri) captured;
                    // The share intent offers the Uri as a PNG stream. Flag 1 is
                    // FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app open the content
                    // Uri.
                    intent.setType("image/png");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.addFlags(1);
                    ((YearlySummaryActivity) this.g).startActivity(Intent.createChooser(intent, ((YearlySummaryActivity) this.g).getString(R.string.yearly_share)));
                    return unit;
                case 17:
                    q6.d_2.M(result);
                    String shareError = ((Exception) captured).getMessage();
                    // A null exception message becomes an empty string in the long toast.
                    Toast.makeText((YearlySummaryActivity) this.g, ((YearlySummaryActivity) this.g).getString(R.string.yearly_share_fail, shareError != null ? shareError : ""), 1).show();
                    return unit;
                default:
                    q6.d_2.M(result);
                    AchievementActivity achievementActivity = (AchievementActivity) captured;
                    BadgeData badgeData2 = (BadgeData) this.g;
                    // With data, the badge list is rebuilt and the redeem section is hidden. With
                    // null data, the end of this case clears the list and shows a retry prompt
                    // instead.
                    if (badgeData2 != null) {
                        ArrayList badgeDefs = badgeData2.defs;
                        List badges = badgeDefs;
                        // touches the activity class so it is initialised
                        int unusedFlag = AchievementActivity.DEFAULT_FLAG;
                        ViewGroup badgeContainer = ((ActivityAchievementBinding) achievementActivity.getBinding()).llBadges;
                        // The container is cleared first, so calling this again replaces the rows
                        // rather than adding to them.
                        badgeContainer.removeAllViews();
                        int earnedPoints = badgeData2.earnedPoints;
                        // When the server sends no definitions, the activity's badgeTiers list is
                        // rendered instead.
                        if (badgeDefs.isEmpty()) {
                            badges = achievementActivity.badgeTiers;
                        }
                        int unlockedCount = 0;
                        if (badges == null || !badges.isEmpty()) {
                            Iterator countIterator = badges.iterator();
                            while (countIterator.hasNext()) {
                                // Counts the unlocked badges for the header. An overflow past
                                // Integer.MAX_VALUE throws rather than wrapping to a negative
                                // count.
                                if (((BadgeDef) countIterator.next()).unlocked && ++unlockedCount < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        }
                        TextView headerView = new TextView(achievementActivity);
                        // The header shows earned points, unlocked count and total badges. For
                        // example, 120 points with 3 of 8 unlocked are passed as 120, 3, 8.
                        headerView.setText(achievementActivity.getString(R.string.badge_header_fmt, Integer.valueOf(earnedPoints), Integer.valueOf(unlockedCount), Integer.valueOf(badges.size())));
                        headerView.setTextSize(12.0f);
                        headerView.setTextColor(achievementActivity.getPrimaryColor());
                        headerView.setPadding(achievementActivity.dpToPx(8), achievementActivity.dpToPx(6), achievementActivity.dpToPx(8), achievementActivity.dpToPx(4));
                        badgeContainer.addView(headerView);
                        Iterator rowIterator = badges.iterator();
                        int position = 0;
                        while (rowIterator.hasNext()) {
                            Object next = rowIterator.next();
                            int nextPosition = position + 1;
                            if (position < 0) {
                                g5.l_2.o0();
                                throw null;
                            }
                            BadgeDef badgeDef = (BadgeDef) next;
                            boolean unlocked = badgeDef.unlocked;
                            LinearLayout row = new LinearLayout(achievementActivity);
                            row.setOrientation(0);
                            row.setGravity(16);
                            row.setPadding(achievementActivity.dpToPx(8), achievementActivity.dpToPx(8), achievementActivity.dpToPx(8), achievementActivity.dpToPx(8));
                            TextView emojiView = new TextView(achievementActivity);
                            emojiView.setText(badgeDef.emoji);
                            emojiView.setTextSize(26.0f);
                            // Locked badges get a faded emoji (alpha 0.35) and a faded name (alpha
                            // 0.55); unlocked ones stay fully opaque.
                            emojiView.setAlpha(unlocked ? 1.0f : 0.35f);
                            row.addView(emojiView);
                            LinearLayout textColumn = new LinearLayout(achievementActivity);
                            textColumn.setOrientation(1);
                            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            columnParams.setMarginStart(achievementActivity.dpToPx(12));
                            textColumn.setLayoutParams(columnParams);
                            TextView nameView = new TextView(achievementActivity);
                            nameView.setText(badgeDef.name);
                            nameView.setTextSize(15.0f);
                            nameView.setTextColor(achievementActivity.getThemeColor(R.attr.themeTextPrimary));
                            if (!unlocked) {
                                nameView.setAlpha(0.55f);
                            }
                            textColumn.addView(nameView);
                            TextView unlockView = new TextView(achievementActivity);
                            // badgeDef.t is passed to the unlock format as the points threshold.
                            // The same field gives the points still needed further down.
                            unlockView.setText(achievementActivity.getString(R.string.badge_unlock_fmt, Integer.valueOf(badgeDef.t)));
                            unlockView.setTextSize(11.0f);
                            unlockView.setTextColor(achievementActivity.getThemeColor(R.attr.themeTextSecondary));
                            textColumn.addView(unlockView);
                            row.addView(textColumn);
                            // Only unlocked rows get the bold badge_earned label at their end.
                            if (unlocked) {
                                TextView earnedView = new TextView(achievementActivity);
                                earnedView.setText(achievementActivity.getString(R.string.badge_earned));
                                earnedView.setTextSize(11.0f);
                                earnedView.setTypeface(Typeface.DEFAULT_BOLD);
                                earnedView.setTextColor(achievementActivity.getPrimaryColor());
                                row.addView(earnedView);
                            }
                            badgeContainer.addView(row);
                            // A one-pixel-high divider inset by 12 dp on both sides is added after
                            // each row whose position differs from g5.l_2.k0(badges).
                            if (position != g5.l_2.k0(badges)) {
                                View divider = new View(achievementActivity);
                                int themeColor = achievementActivity.getThemeColor(R.attr.themeDivider);
                                divider.setBackground(new ColorDrawable(themeColor));
                                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, achievementActivity.dpToPx(1));
                                dividerParams.setMarginStart(achievementActivity.dpToPx(12));
                                dividerParams.setMarginEnd(achievementActivity.dpToPx(12));
                                divider.setLayoutParams(dividerParams);
                                badgeContainer.addView(divider);
                            }
                            position = nextPosition;
                        }
                        BadgeDef nextBadge = null;
                        // The next target is the first locked badge in list order, not the
                        // cheapest one.
                        Iterator lockedIterator = badges.iterator();
                        while (lockedIterator.hasNext()) {
                            Object candidate = lockedIterator.next();
                            if (!((BadgeDef) candidate).unlocked) {
                                nextBadge = (BadgeDef) candidate;
                                break;
                            }
                        }
                        TextView actionText = ((ActivityAchievementBinding) achievementActivity.getBinding()).tvRedeemHint;
                        String actionLabel;
                        if (nextBadge == null) {
                            actionLabel = achievementActivity.getString(R.string.badge_all_done);
                        } else {
                            // needed is the gap to that badge's threshold, raised to at least 1.
                            // For t = 100 and 80 points it is 20; with 120 points but the badge
                            // still locked it shows 1.
                            int needed = nextBadge.t - earnedPoints;
                            actionLabel = achievementActivity.getString(R.string.badge_next_fmt, Integer.valueOf(needed < 1 ? 1 : needed), nextBadge.name);
                        }
                        actionText.setText(actionLabel);
                        ((ActivityAchievementBinding) achievementActivity.getBinding()).tvRedeemHint.setTag(null);
                        ((ActivityAchievementBinding) achievementActivity.getBinding()).llRedeem.removeAllViews();
                        ((ActivityAchievementBinding) achievementActivity.getBinding()).sectionRedeem.setVisibility(8);
                        return unit;
                    }
                    ((ActivityAchievementBinding) achievementActivity.getBinding()).llBadges.removeAllViews();
                    ((ActivityAchievementBinding) achievementActivity.getBinding()).tvRedeemHint.setText(achievementActivity.getString(R.string.badge_retry));
                    ((ActivityAchievementBinding) achievementActivity.getBinding()).tvRedeemHint.setTag("retry");
                    ((ActivityAchievementBinding) achievementActivity.getBinding()).sectionRedeem.setVisibility(8);
                    return unit;
            }
        } catch (Throwable th4) {
            // The throwable is rethrown as it is. sneakyThrow's RuntimeException return type
            // exists only so this can be written as a throw statement.
            throw sneakyThrow(th4);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // without a wrapper, and the method never returns normally.
        throw (T) thrown;
    }
}
