/*
 * Toggles a group of elvAccounts between expanded and collapsed when its header is clicked.
 */
package app.account.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmerel.billassistant.ui.account.EditAccountActivity;

/**
 * 展开分组点击监听 - 切换分组展开/折叠
 */
public final class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final EditAccountActivity activity;

    public ExpandGroupClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        EditAccountActivity activity = this.activity;
        if (activity.getBinding().elvAccounts.isGroupExpanded(groupPosition)) {
            activity.getBinding().elvAccounts.collapseGroup(groupPosition);
        } else {
            activity.getBinding().elvAccounts.expandGroup(groupPosition);
        }
        // Returning true tells ExpandableListView the click is handled, so its own expand/collapse
        // does not run as well and undo the toggle done here.
        return true;
    }
}
