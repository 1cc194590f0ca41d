/*
 * Serves several callback roles from one class, with the role picked by the kind code and target
 * object given to the constructor. As a SQLite open-helper factory it treats target as a Context,
 * and commitContent treats target as an edit text that receives content from the input method.
 * onActivityResult casts both target and result by kind: 4 handles a lock reset, 3 a notification
 * permission answer, 2 picked screenshot URIs, and any other value a result for the main screen. A
 * kind paired with the wrong target type fails with ClassCastException at the cast.
 */
package app.support;

import a6.d0_2;
import a6.x_2;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.ui.tasks.UiTask;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.feedback.FeedbackActivity;
import com.renmerel.billassistant.ui.feedback.MyFeedbackActivity;
import com.renmerel.billassistant.ui.lock.LockActivity;
import com.renmerel.billassistant.ui.main.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CallbackDispatcher implements SupportSQLiteOpenHelper.Factory, ActivityResultCallback {
    // Selects the activity-result callback this instance serves.
    public final int kind;
    // Object the selected callback works on.
    public final Object target;

    /**
     * No checks are done here; the caller must pair kind and target so the later casts succeed.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) this.target;
        String str = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        // A name is required because, as the message states, the helper is created in the
        // no-backup directory; an empty name is rejected the same as null.
        if (str == null || str.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new FrameworkSQLiteOpenHelper(context, str, callback, true, true);
    }

    /**
     * Returns true only when the view consumes all of the content; false also when the permission
     * request fails.
     */
    public boolean commitContent(InputContentInfoCompat platformContentInfo, int flags, Bundle bundle) {
        AppCompatEditText view = (AppCompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and later with flag bit 1 set, read permission for the content is requested
        // first; a failure logs and returns false without delivering anything.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                platformContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable inputContentInfo = (Parcelable) platformContentInfo.unwrap();
            // The caller's bundle is copied rather than changed before the wrapped platform info
            // is added under the extra key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfoCompat contentInputInfoCompat = platformContentInfo;
        // The content URI becomes the single clip item under the input method's description; the
        // link URI and extras travel with the built content info.
        ClipData data = new ClipData(contentInputInfoCompat.getDescription(), new ClipData.Item(contentInputInfoCompat.getContentUri()));
        // Source 2 is SOURCE_INPUT_METHOD.
        ContentInfoCompat.Builder contentInfoCompatBuilderImpl31 = new ContentInfoCompat.Builder(data, 2);
        contentInfoCompatBuilderImpl31.setLinkUri(contentInputInfoCompat.getLinkUri());
        contentInfoCompatBuilderImpl31.setExtras(bundle);
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was taken and true is returned.
        return ViewCompat.performReceiveContent(view, contentInfoCompatBuilderImpl31.build()) == null;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 4:
                ActivityResult activityResult = (ActivityResult) obj;
                LockActivity lockActivity = (LockActivity) this.target;
                // On result code -1 the PIN hash, salt and length are removed and the lock is
                // disabled, then a toast shows and the lock screen closes; any other result leaves
                // the lock untouched.
                if (activityResult.getResultCode() == -1) {
                    SharedPreferences sharedPreferencesLock = lockActivity.getSharedPreferences("app_lock", 0);
                    sharedPreferencesLock.edit().remove("pin_hash").remove("pin_salt").remove("pin_length").putBoolean("enabled", false).apply();
                    Toast.makeText(lockActivity, lockActivity.getString(R.string.lock_reset_done), 1).show();
                    lockActivity.finish();
                }
                break;
            case 3:
                MyFeedbackActivity myFeedbackActivity = (MyFeedbackActivity) this.target;
                Boolean bool = (Boolean) obj;
                // A refused permission shows a hint only on API 33 and later; earlier versions
                // show nothing.
                if (!bool.booleanValue() && Build.VERSION.SDK_INT >= 33) {
                    Toast.makeText(myFeedbackActivity, R.string.feedback_notif_hint, 1).show();
                }
                break;
            case 2:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                List<? extends Uri> list = (List) obj;
                // At most three screenshots in total.
                Iterator<? extends Uri> it = CollectionsKt.take(list, 3 - feedbackActivity.screenshots.size()).iterator();
                while (it.hasNext()) {
                    // E.g. with two screenshots already held, take keeps only the first picked
                    // URI; each kept URI is handled by its own UiTask launched in the activity's
                    // lifecycle scope.
                    x_2.i(LifecycleOwnerKt.getLifecycleScope(feedbackActivity), d0_2.b, new UiTask(feedbackActivity, it.next(), null, 0), 2);
                }
                break;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                MainActivity mainActivity = (MainActivity) this.target;
                Intent intent = activityResult2.getData();
                if (activityResult2.getResultCode() == -1) {
                    // On result code -1 a missing intent or extra gives id -1 and an empty name;
                    // any other result keeps the previous pending values.
                    mainActivity.pendingBillId = intent != null ? intent.getLongExtra("id", -1L) : -1L;
                    String stringExtra;
                    if (intent == null || (stringExtra = intent.getStringExtra("name")) == null) {
                        stringExtra = "";
                    }
                    mainActivity.pendingNote = stringExtra;
                }
                break;
        }
    }
/* left out: library code that needs the library's private internals

    @Override
    public void onCancel() {
        t0_2 cancelableTask = (t0_2) this.target;
        cancelableTask.a();
    }
*/
}
