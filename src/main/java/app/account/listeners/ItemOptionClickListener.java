/*
 * Carries out the action picked from an item's option menu. The tapped position indexes options, a
 * list of Pairs whose first value is the action number, so the menu can offer any subset of
 * actions in any order. Actions 0 and 1 open an empty edit dialog, and 0 first asks for expense or
 * income. Action 2 edits an existing item, 3 confirms before deleting, and any other number does
 * nothing.
 */
package app.account.listeners;

import android.content.DialogInterface;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.account.EditAccountActivity;

import java.util.List;

import d3.b_2;
import i.e_2;
import kotlin.Pair;

/**
 * 选项点击监听 - 处理账户项操作选项
 */
public final class ItemOptionClickListener implements DialogInterface.OnClickListener {

    public final List options;
    public final EditAccountActivity activity;
    public final int parentType;
    public final long parentId;
    public final AccountItem item;
    public final AccountItem subItem;
    public final boolean deleteAll;

    public ItemOptionClickListener(List options,
                                   EditAccountActivity activity,
                                   int parentType,
                                   long parentId,
                                   AccountItem item,
                                   AccountItem subItem,
                                   boolean deleteAll) {
        this.options = options;
        this.activity = activity;
        this.parentType = parentType;
        this.parentId = parentId;
        this.item = item;
        this.subItem = subItem;
        this.deleteAll = deleteAll;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        // Example: if options holds pairs with first values 2 and 3, tapping position 1 gives
        // action 3, the delete confirmation.
        int action = ((Number) ((Pair) options.get(w)).getFirst()).intValue();
        EditAccountActivity activity = this.activity;
        if (action == 0) {
            String[] types = {activity.getString(R.string.expense), activity.getString(R.string.income)};
            b_2 builder = new b_2(activity);
            String title = activity.getString(R.string.select_type);
            ((e_2) builder.c).d = title;
            builder.e(types, new DialogChoiceListener(0, activity));
            builder.d();
        } else if (action == 1) {
            activity.showEditDialog(null, parentType, parentId);
        } else if (action == 2) {
            // item is preferred and subItem is used when item is null; one of them must be
            // non-null or getType throws.
            AccountItem target = item != null ? item : subItem;
            activity.showEditDialog(target, target.getType(), target.getParentId());
        } else if (action == 3) {
            String msg;
            if (deleteAll) {
                // With deleteAll, the message names subItem, which must then be non-null.
                // Otherwise a missing item or name is shown as an empty string.
                msg = activity.getString(R.string.delete_category_all_msg, subItem.getName());
            } else {
                String itemName;
                if (item == null || (itemName = item.getName()) == null) {
                    itemName = "";
                }
                msg = activity.getString(R.string.delete_category_confirm, itemName);
            }
            b_2 builder = new b_2(activity);
            builder.k(R.string.tip);
            ((e_2) builder.c).f = msg;
            builder.i(R.string.ok,
                    new DeleteCategoryClickListener(activity, deleteAll, subItem, item));
            builder.g(R.string.cancel_btn, null);
            builder.d();
        }
    }
}
