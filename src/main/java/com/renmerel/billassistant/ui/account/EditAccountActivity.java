/*
 * Shows account entries as an expandable list of top-level groups and their children, and drives
 * the add, edit and delete dialogs for them. onCreate wires the list adapter and click listeners,
 * then starts AccountMapLoader. topItems and childItemsByParent hold the tree that showItemActions
 * reads by position. showItemActions resolves the pressed row, builds a four-option menu and hands
 * the resolved type, parent id and entries to ItemOptionClickListener. showEditDialog collects a
 * name for AddCategoryClickListener, and refreshList snapshots topItems before running the refresh
 * task.
 */
package com.renmerel.billassistant.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.data.db.entity.AccountItem;

import app.account.listeners.AddCategoryClickListener;
import app.account.listeners.ExpandGroupClickListener;
import app.account.listeners.GroupLongClickListener;
import app.account.listeners.ItemOptionClickListener;
import app.account.listeners.AccountCategoryAdapter;
import app.account.listeners.AccountMapLoader;

import app.base.BaseThemedActivity;

import kotlin.Pair;

import g5.k_2;
import g5.l_2;
import g5.t_2;
import kotlin.collections.MapsKt;

import i.e_2;

import databinding.AccountListBinding2;

import app.util.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EditAccountActivity extends BaseThemedActivity<AccountListBinding2> {

    /**
     * Top-level rows indexed by group position; showItemActions finds the pressed group in this
     * list.
     */
    public List<AccountItem> topItems = t_2.b;
    /**
     * Children keyed by their parent's id. It starts empty, so a lookup made before it is replaced
     * finds no child, and the group's own type and id are used instead.
     */
    public Map<Long, List<AccountItem>> childItemsByParent = MapsKt.emptyMap();
    public final AccountCategoryAdapter adapter = new AccountCategoryAdapter(this);

    /**
     * Pairs expense category labels with an emoji; several labels share one emoji, and the label
     * 其他 also appears in incomeCategories with a different one.
     */
    public static final Map<String, String> expenseCategories = MapsKt.mapOf(new Pair[]{
        new Pair("餐饮", "🍔"), 
        new Pair("食品", "🍎"), 
        new Pair("水果", "🍊"),
        new Pair("购物", "🛍️"), 
        new Pair("交通", "🚌"), 
        new Pair("出行", "🚗"),
        new Pair("住房", "🏠"), 
        new Pair("房租", "🏠"), 
        new Pair("物业", "🏢"),
        new Pair("话费", "📱"), 
        new Pair("通讯", "📞"), 
        new Pair("娱乐", "🎮"),
        new Pair("游戏", "🕹️"), 
        new Pair("医疗", "💊"), 
        new Pair("健康", "🏥"),
        new Pair("教育", "📚"), 
        new Pair("学习", "📖"), 
        new Pair("人情", "🎁"),
        new Pair("礼金", "🧧"), 
        new Pair("旅行", "✈️"), 
        new Pair("旅游", "🏝️"),
        new Pair("宠物", "🐾"), 
        new Pair("运动", "🏀"), 
        new Pair("服饰", "👕"),
        new Pair("数码", "💻"), 
        new Pair("美容", "💄"), 
        new Pair("烟酒", "🚬"),
        new Pair("居家", "🧺"), 
        new Pair("水电", "💡"),
        new Pair("其他", "💸")
    });

    public static final Map<String, String> incomeCategories = MapsKt.mapOf(new Pair[]{
        new Pair("工资", "💰"), 
        new Pair("薪", "💴"), 
        new Pair("奖金", "🎉"),
        new Pair("分红", "📊"), 
        new Pair("理财", "📈"), 
        new Pair("兼职", "💼"),
        new Pair("外快", "🤑"), 
        new Pair("红包", "🧧"), 
        new Pair("投资", "💹"),
        new Pair("利息", "🏦"), 
        new Pair("租金", "🏠"), 
        new Pair("报销", "🧾"),
        new Pair("收入", "💰"), 
        new Pair("其他", "💰")
    });

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountListBinding2 binding = (AccountListBinding2) getBinding();
        binding.elvAccounts.setAdapter(adapter);
        binding.elvAccounts.setOnGroupClickListener(new ExpandGroupClickListener(this));
        binding.elvAccounts.setOnItemLongClickListener(new GroupLongClickListener(this));
        // The listeners are attached before the loader is started on the activity's lifecycle
        // scope.
        a6.x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, 
            new AccountMapLoader(this, null, null), 3);
    }

    @Override
    public final AccountListBinding2 createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_edit_account, null, false);
        // Both views must exist, although only the list goes into the binding. If the list is
        // missing the error names elv_accounts, otherwise tv_empty.
        ExpandableListView listView = d_2.p(view, R.id.elv_accounts);
        if (listView != null) {
            TextView emptyView = d_2.p(view, R.id.tv_empty);
            if (emptyView != null) {
                return new AccountListBinding2((LinearLayout) view, listView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(listView != null ? R.id.tv_empty : R.id.elv_accounts));
    }

    public final void showItemActions(int groupPos, int childPos, boolean isGroup) {
        // When no parent is found for groupPos, the method returns without showing a menu.
        AccountItem parent = (AccountItem) k_2.u0(topItems, groupPos);
        if (parent == null) {
            return;
        }

        AccountItem child = null;
        if (!isGroup) {
            List children = (List) childItemsByParent.get(parent.getId());
            if (children != null) {
                child = (AccountItem) k_2.u0(children, childPos);
            }
        }

        // A found child supplies its own type and its parent's id. A group, or a child that could
        // not be found, supplies its own type and its own id, so new entries go under that group.
        // Example: a child with parentId 7 gives 7, and pressing group 7 itself also gives 7.
        int type = (child != null) ? child.getType() : parent.getType();
        long parentId = (child != null) ? child.getParentId() : parent.getId();

        // Codes 0 to 3 stay paired with their labels. The same list goes to
        // ItemOptionClickListener, so menu index i matches actions entry i.
        List actions = l_2.l0(new Pair[]{
            new Pair(0, getString(R.string.add_category)),
            new Pair(1, getString(R.string.add_subcategory)),
            new Pair(2, getString(R.string.edit)),
            new Pair(3, getString(R.string.delete))
        });

        d3.b_2 builder = new d3.b_2(this);
        String title = parent.getName();
        if (!isGroup) {
            // The title becomes "Parent / Child", or "Parent / " when the child is missing or
            // unnamed.
            String childName = (child != null && child.getName() != null) ? child.getName() : "";
            title = title + " / " + childName;
        }

        ((e_2) builder.c).d = title;

        // Labels are copied in list order, which keeps them aligned with actions.
        List<String> items = new ArrayList<>(g5.m_2.p0(actions));
        for (Object action : actions) {
            items.add((String) ((Pair) action).getSecond());
        }

        builder.e(items.toArray(new String[0]), 
            new ItemOptionClickListener(actions, this, type, parentId, child, parent, isGroup));
        builder.g(R.string.cancel_btn, null);
        builder.d();
    }

    public final void showEditDialog(AccountItem item, int type, long parentId) {
        EditText editText = new EditText(this);
        editText.setHint(getString(R.string.enter_name_hint));
        // A null item means add mode, with an empty field and the add title; otherwise the current
        // name is prefilled and the edit title is used.
        editText.setText((item != null && item.getName() != null) ? item.getName() : "");

        d3.b_2 builder = new d3.b_2(this);
        String title = getString((item == null) ? R.string.add : R.string.edit);
        e_2 params = (e_2) builder.c;
        params.d = title;
        params.s = editText;

        builder.i(R.string.ok, 
            new AddCategoryClickListener(editText, this, item, parentId, type));
        builder.g(R.string.cancel_btn, null);
        builder.d();
    }

    /** The groups as last shown; the refresh runnable looks the scroll target up in it. */
    public List<AccountItem> accountItems = t_2.b;

    /** Shows the loaded tree and expands the group with the given id, if any. */
    public final void refreshList(Long scrollToId) {
        // The snapshot is taken before the task runs, and run() is called directly rather than
        // scheduled.
        accountItems = topItems;
        new app.task.BackgroundTask(this, 3, scrollToId).run();
    }

    // Helper on the activity

    public static final int dpToPx(EditAccountActivity activity, int dp) {
        // Truncates toward zero: 3 dp at density 1.5 gives 4.5, stored as 4.
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }
}
