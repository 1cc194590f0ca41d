/*
 * Fills the invite section from one InviteInfo: the code or "-", and the invited-count text. When
 * the code was already used, it also disables the code field and sets an explanatory hint.
 */
package app.account.listeners;

import android.widget.EditText;
import android.widget.TextView;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.account.AccountManageActivity;

import app.core2.InviteInfo;

/**
 * 邀请信息更新器 - 更新邀请码、已邀请人数及邀请码输入框状态
 */
public final class InviteInfoUpdater implements Runnable {

    public final TextView statusView;
    public final InviteInfo inviteInfo;
    public final TextView countView;
    public final EditText codeEdit;
    public final AccountManageActivity activity;

    public InviteInfoUpdater(TextView statusView, InviteInfo inviteInfo,
                             TextView countView, EditText codeEdit,
                             AccountManageActivity activity) {
        this.statusView = statusView;
        this.inviteInfo = inviteInfo;
        this.countView = countView;
        this.codeEdit = codeEdit;
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null InviteInfo and a null code both show "-".
        String code = inviteInfo != null && inviteInfo.code != null ? inviteInfo.code : "-";
        statusView.setText(code);
        // With no InviteInfo, the count line is cleared to an empty string.
        String countText = inviteInfo != null
                ? activity.getString(R.string.invite_invited_count, inviteInfo.invitedCount)
                : "";
        countView.setText(countText);
        // This only ever disables the field; a run with alreadyUsed false or null info leaves its
        // enabled state unchanged.
        if (inviteInfo != null && inviteInfo.alreadyUsed) {
            codeEdit.setEnabled(false);
            codeEdit.setHint(activity.getString(R.string.invite_already_used));
        }
    }
}
