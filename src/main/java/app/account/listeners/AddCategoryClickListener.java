/*
 * Handles the confirm button of the add-category dialog. It reads the typed name and, if the name
 * is not empty, passes it with the parent item, parent id and type to a new AccountSaver, which is
 * handed to x_2.i along with s0_2.e(activity).
 */
package app.account.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.account.EditAccountActivity;

import a6.x_2;
import z5.h_2;

/**
 * 添加分类点击监听 - 提交分类名称
 */
public final class AddCategoryClickListener implements DialogInterface.OnClickListener {

    public final EditText nameEdit;
    public final EditAccountActivity activity;
    public final AccountItem parentItem;
    public final long parentId;
    public final int type;

    public AddCategoryClickListener(EditText nameEdit,
                                    EditAccountActivity activity,
                                    AccountItem parentItem,
                                    long parentId,
                                    int type) {
        this.nameEdit = nameEdit;
        this.activity = activity;
        this.parentItem = parentItem;
        this.parentId = parentId;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        String trackingName = h_2.d1(nameEdit.getText().toString()).toString();
        // A name that is empty after h_2.d1 stops here, so no AccountSaver is created for it.
        if (trackingName.length() == 0) return;
        EditAccountActivity activity = this.activity;
        x_2.i(s0_2.e(activity), null, new AccountSaver(parentItem, parentId, activity, type, trackingName, null), 3);
    }
}
