/*
 * Shows the group-level action menu when a group header of elvAccounts is long-pressed.
 */
package app.account.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.renmerel.billassistant.ui.account.EditAccountActivity;

/**
 * 分组长按监听 - 长按分组显示操作菜单
 */
public final class GroupLongClickListener implements AdapterView.OnItemLongClickListener {

    public final EditAccountActivity activity;

    public GroupLongClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        EditAccountActivity activity = this.activity;
        // The listener gets a flat list position; converting it to a packed position is what tells
        // group rows from child rows.
        long packedPosition = activity.getBinding().elvAccounts.getExpandableListPosition(position);
        if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            activity.showItemActions(ExpandableListView.getPackedPositionGroup(packedPosition), -1, true);
        }
        // true is returned for child rows too, even though this listener gives them no action.
        return true;
    }
}
