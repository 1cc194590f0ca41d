/*
 * Main-thread step after a notification settings save. It shows a short toast, settings_saved when
 * saved is true and msg_op_failed otherwise. NotificationPrefsTask launches it with the outcome of
 * its network call, and it does no other work.
 */
package app.settings.callbacks;

import android.widget.Toast;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.NotificationActivity;

import app.util.CompatUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveResultToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NotificationActivity activity;
    public final boolean saved;

    public SaveResultToastTask(NotificationActivity notificationActivity, boolean z, Continuation continuation) {
        super(2, continuation);
        this.activity = notificationActivity;
        this.saved = z;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create builds a new instance with the same activity and flag, and that instance runs
        // once. The scope argument is not kept.
        SaveResultToastTask saveResultToastTask = (SaveResultToastTask) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveResultToastTask.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveResultToastTask(this.activity, this.saved, continuation);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CompatUtils.throwIfFailure(obj);
        int i = this.saved ? R.string.settings_saved : R.string.msg_op_failed;
        NotificationActivity notificationActivity = this.activity;
        // The length value 0 is Toast.LENGTH_SHORT.
        Toast.makeText(notificationActivity, notificationActivity.getString(i), 0).show();
        return Unit.INSTANCE;
    }
}
