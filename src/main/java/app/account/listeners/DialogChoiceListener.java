/*
 * Routes taps from several dialogs. Kind 0 opens the edit dialog with the chosen type, 1 hands a
 * BackgroundTask to x_2.i, 2 opens the app's notification settings, and 3 picks a photo source.
 * Any other kind passes the tapped index to a FundTypeSelectCallback.
 */
package app.account.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.ui.account.EditAccountActivity;
import com.renmerel.billassistant.ui.detail.BillsDetailActivity;
import com.renmerel.billassistant.ui.setting.NotificationActivity;
import com.renmerel.billassistant.ui.user.UserActivity;

import a6.x_2;
import app.bill.work.BackgroundTask;
import androidx.core.content.ContextCompat;

/**
 * 对话框选项监听 - 处理对话框选项选择
 */
public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogChoiceListener(int kind,
                                Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // kind 决定 target 的类型及处理方式
        switch (this.kind) {
            case 0:
                EditAccountActivity editActivity = (EditAccountActivity) this.target;
                // which is the index tapped in ItemOptionClickListener's two-entry list, so 0
                // (expense) or 1 (income) becomes the type of a new item with parent id 0.
                editActivity.showEditDialog(null, which, 0L);
                return;
            case 1:
                BillsDetailActivity detailActivity = (BillsDetailActivity) this.target;
                x_2.i(s0_2.e(detailActivity), null, new BackgroundTask(detailActivity, null, 4), 3);
                return;
            case 2:
                NotificationActivity notificationActivity = (NotificationActivity) this.target;
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                // The settings screen reads the package from this extra, so it opens on this app's
                // own notification page.
                intent.putExtra("android.provider.extra.APP_PACKAGE", notificationActivity.getPackageName());
                notificationActivity.startActivity(intent);
                return;
            case 3:
                UserActivity userActivity = (UserActivity) this.target;
                if (which != 0) {
                    if (which == 1) {
                        userActivity.galleryLauncher.launch("image/*");
                        return;
                    }
                    return;
                }
                // 0 is PackageManager.PERMISSION_GRANTED. Without that permission, the camera
                // permission is requested through permissionLauncher instead of launching the
                // camera.
                if (ContextCompat.checkSelfPermission(userActivity, "android.permission.CAMERA") == 0) {
                    userActivity.launchCamera();
                    return;
                } else {
                    userActivity.permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
                    return;
                }
            default:
                ((FundTypeSelectCallback) this.target).h(which);
                // A single-choice list does not close on its own when an entry is tapped, so the
                // dialog is dismissed here after the callback.
                dialog.dismiss();
                return;
        }
    }
}
