/*
 * Handles the confirm button of the delete-category dialog by passing the deleteAll flag and both
 * items to a new AccountTreeRefresher, which goes to x_2.i with s0_2.e(activity).
 */
package app.account.listeners;

import android.content.DialogInterface;

import androidx.lifecycle.s0_2;

import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.account.EditAccountActivity;

import a6.x_2;

/**
 * 删除分类点击监听 - 确认删除分类项
 */
public final class DeleteCategoryClickListener implements DialogInterface.OnClickListener {

    public final EditAccountActivity activity;
    public final boolean deleteAll;
    /**
     * ItemOptionClickListener passes its own subItem here as item and its own item as parentItem.
     */
    public final AccountItem item;
    public final AccountItem parentItem;

    public DeleteCategoryClickListener(EditAccountActivity activity,
                                       boolean deleteAll,
                                       AccountItem item,
                                       AccountItem parentItem) {
        this.activity = activity;
        this.deleteAll = deleteAll;
        this.item = item;
        this.parentItem = parentItem;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        EditAccountActivity activity = this.activity;
        x_2.i(s0_2.e(activity), null, new AccountTreeRefresher(deleteAll, activity, item, parentItem, null), 3);
    }
}
