/*
 * Feeds an ExpandableListView of account categories from the EditAccountActivity it holds. Each
 * group is one entry of activity.topItems, and its children come from activity.childItemsByParent,
 * keyed by that item's id. Children are packed four to a row, so getChildrenCount returns row
 * counts and getChild, getChildId and getChildView turn a row number into the list index row * 4.
 * Group views get a section header at each change of type, an emoji found from the name, a count
 * badge and colors that depend on whether the group is expanded. Child cells carry their own click
 * and long-click listeners, because child rows are never selectable.
 */
package app.account.listeners;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.ui.account.EditAccountActivity;

import app.bill.work.SwitchClickListener;
import g5.k_2;
import g5.t_2;
import z5.h_2;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AccountCategoryAdapter extends BaseExpandableListAdapter {
    /**
     * Every method reads topItems and childItemsByParent from this activity on each call; the
     * adapter keeps no copy of its own.
     */
    public final EditAccountActivity activity;
    public AccountCategoryAdapter(EditAccountActivity editAccountActivity) {
        this.activity = editAccountActivity;
    }

    /**
     * Width 0 with weight 1 makes the four cells of a row split its width equally, and each side
     * gets a 2dp margin converted by dpToPx. A new object is built on each call, so every cell
     * added in getChildView gets its own params.
     */
    public final LinearLayout.LayoutParams createChildLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        EditAccountActivity activity = this.activity;
        int dpToPx = EditAccountActivity.dpToPx(activity, 2);
        int dpToPx2 = EditAccountActivity.dpToPx(activity, 2);
        int dpToPx3 = EditAccountActivity.dpToPx(activity, 2);
        int dpToPx4 = EditAccountActivity.dpToPx(activity, 2);
        params.setMargins(dpToPx, dpToPx2, dpToPx3, dpToPx4);
        return params;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        EditAccountActivity activity = this.activity;
        // A group with no entry in childItemsByParent gives a null list and so a null child. The
        // index passed to k_2.u0 is childPosition * 4, the first slot of that row; row 2 starts at
        // index 8.
        List<AccountItem> list = activity.childItemsByParent.get(activity.topItems.get(groupPosition).getId());
        AccountItem accountItem = list != null ? (AccountItem) k_2.u0(list, childPosition * 4) : null;
        return accountItem;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        EditAccountActivity activity = this.activity;
        List<AccountItem> list = activity.childItemsByParent.get(activity.topItems.get(groupPosition).getId());
        AccountItem accountItem = list != null ? (AccountItem) k_2.u0(list, childPosition * 4) : null;
        // When no item is found, the row number itself is used as the id.
        return accountItem != null ? accountItem.getId() : (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        EditAccountActivity activity;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View inflated = inflater.inflate(R.layout.item_account_child, parent, false);
            convertView = inflated;
        }
        // A recycled convertView still holds the previous group's cells, so they are all removed
        // before the four new ones are added.
        View rowView = convertView.findViewById(R.id.sub_row);
        LinearLayout linearLayout2 = (LinearLayout) rowView;
        linearLayout2.removeAllViews();
        activity = this.activity;
        // If k_2.u0 finds no group at this position, the row is returned with no cells.
        AccountItem accountItem = (AccountItem) k_2.u0(activity.topItems, groupPosition);
        if (accountItem != null) {
            List<AccountItem> list = activity.childItemsByParent.get(accountItem.getId());
            if (list == null) {
                // A parent with no map entry falls back to t_2.b, which leaves the four slots to
                // the blank-view branch when that list is empty.
                list = t_2.b;
            }
            // Each child row shows up to four sub-items; empty slots are filled with blank views.
            int firstIndex = childPosition * 4;
            for (int column = 0; column < 4; column++) {
                // Trace: row 1 of a group with 6 items covers indices 4–7. Indices 4 and 5 get
                // labels, and 6 and 7 become blank views, which hold each label to a quarter of
                // the width instead of letting it stretch.
                int index = firstIndex + column;
                if (index < list.size()) {
                    final AccountItem accountItem2 = list.get(index);
                    // The callback captures the whole list and this item's index, not the item
                    // itself, and is run through SwitchClickListener mode 3 when the label is
                    // tapped.
                    final PickResultCallback pickResultCallback = new PickResultCallback(activity, list, index);
                    TextView textView = new TextView(activity);
                    textView.setText(accountItem2.getName());
                    textView.setTextSize(11.0f);
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // 17 is Gravity.CENTER; together with one line and an end ellipsis, long names
                    // stay inside the cell.
                    textView.setGravity(17);
                    textView.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
                    textView.setPadding(EditAccountActivity.dpToPx(activity, 4), EditAccountActivity.dpToPx(activity, 7), EditAccountActivity.dpToPx(activity, 4), EditAccountActivity.dpToPx(activity, 7));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(activity.getThemeColor(R.attr.themeDivider));
                    gradientDrawable.setStroke(EditAccountActivity.dpToPx(activity, 1), activity.getThemeColor(R.attr.themeTextSecondary));
                    gradientDrawable.setCornerRadius(EditAccountActivity.dpToPx(activity, 10));
                    textView.setBackground(gradientDrawable);
                    textView.setOnClickListener(new SwitchClickListener(3, pickResultCallback));
                    linearLayout2.addView(textView, createChildLayoutParams());
                    // The view just added is the last child, so this is the label. Its long-click
                    // listener gets the group position and the list index, not the row number.
                    linearLayout2.getChildAt(linearLayout2.getChildCount() - 1).setOnLongClickListener(new AccountLongClickListener(activity, groupPosition, index));
                } else {
                    linearLayout2.addView(new View(activity), createChildLayoutParams());
                }
            }
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        EditAccountActivity activity = this.activity;
        List<AccountItem> list = activity.childItemsByParent.get(activity.topItems.get(groupPosition).getId());
        // Ceiling division by four: 0 items give 0 rows, 4 give 1, 5 give 2, and 9 give (9 + 3) /
        // 4 = 3.
        return ((list != null ? list.size() : 0) + 3) / 4;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.activity.topItems.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.activity.topItems.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are the items' own ids, which hasStableIds reports as stable.
        return this.activity.topItems.get(groupPosition).getId();
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        EditAccountActivity activity;
        int titleRes;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View inflated = inflater.inflate(R.layout.item_account_group, parent, false);
            convertView = inflated;
        }
        activity = this.activity;
        final AccountItem accountItem = activity.topItems.get(groupPosition);
        float density = activity.getResources().getDisplayMetrics().density;
        View sectionView = convertView.findViewById(R.id.tv_section);
        TextView textView = (TextView) sectionView;
        // A header appears on the first group and wherever the type differs from the group above.
        // With types [0, 0, 1], only groups 0 and 2 show one, and a type that appears again after
        // another type gets a second header. 0 is View.VISIBLE and 8 is View.GONE.
        if (groupPosition == 0 || accountItem.getType() != activity.topItems.get(groupPosition - 1).getType()) {
            textView.setVisibility(0);
            // Type 0 selects the expense title; any other type selects the income title.
            if (accountItem.getType() == 0) {
                titleRes = R.string.section_expense_categories;
            } else {
                titleRes = R.string.section_income_categories;
            }
            textView.setText(activity.getString(titleRes));
        } else {
            textView.setVisibility(8);
        }
        TextView textView2 = (TextView) convertView.findViewById(R.id.tv_emoji);
        final int type = accountItem.getType();
        String name = accountItem.getName();
        // The emoji table is picked by type in the same way: 0 means expense, anything else means
        // income.
        Map<String, String> map = type == 0 ? EditAccountActivity.expenseCategories : EditAccountActivity.incomeCategories;
        // First category keyword contained in the name decides the emoji; otherwise a default per type.
        String emoji;
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (true) {
            if (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                // Entries are tried in the map's iteration order, and the first one that h_2.E0
                // accepts for the name and key wins. That order decides between two keys that
                // could both match.
                if (h_2.E0(name, next.getKey(), true)) {
                    emoji = next.getValue();
                    break;
                }
            } else {
                if (type == 0) {
                    emoji = "💸";
                } else {
                    emoji = "💰";
                }
                break;
            }
        }
        textView2.setText(emoji);
        TextView tvGroupName = (TextView) convertView.findViewById(R.id.tv_name);
        tvGroupName.setText(accountItem.getName());
        TextView tvGroupCount = (TextView) convertView.findViewById(R.id.tv_count);
        final ImageView ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
        View card = convertView.findViewById(R.id.card_container);
        List<AccountItem> list = activity.childItemsByParent.get(accountItem.getId());
        // The badge shows the total number of sub-items, not the number of rows.
        int size = list != null ? list.size() : 0;
        if (size > 0) {
            tvGroupCount.setVisibility(0);
            tvGroupCount.setText(String.valueOf(size));
        } else {
            tvGroupCount.setVisibility(8);
        }
        // The arrow is turned upside down while the group is expanded.
        ivExpand.setRotation(isExpanded ? 180.0f : 0.0f);
        // Both branches set the card background, the name color and the arrow tint, because
        // convertView may be recycled from a group in the other state. Expanded groups use the
        // primary color and the fixed color -1, while collapsed ones go back to theme resources.
        if (isExpanded) {
            final GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(activity.getPrimaryColor());
            // Radii are in pixels, so dp values are multiplied by density: 14dp at density 3 is
            // 42px.
            gradientDrawable.setCornerRadius(14.0f * density);
            card.setBackground(gradientDrawable);
            tvGroupName.setTextColor(-1);
            if (size > 0) {
                tvGroupCount.setTextColor(-1);
                final GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(872415231);
                gradientDrawable2.setCornerRadius(density * 8.0f);
                tvGroupCount.setBackground(gradientDrawable2);
            }
            ivExpand.setColorFilter(-1);
        } else {
            card.setBackgroundResource(R.drawable.bg_card_round);
            tvGroupName.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
            if (size > 0) {
                tvGroupCount.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
                tvGroupCount.setBackgroundResource(R.drawable.bg_count_badge);
            }
            ivExpand.setColorFilter(activity.getThemeColor(R.attr.themeTextSecondary));
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by each cell's own listeners, so child rows themselves are never
        // selectable.
        return false;
    }
}
