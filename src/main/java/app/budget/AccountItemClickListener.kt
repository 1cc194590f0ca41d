/*
 * Handles a tap on an account entry in the bottom sheet in one of two modes, fixed by which public
 * constructor built the listener. Mode 0 asks the activity to highlight the chosen ledger and then
 * starts a background task on the IO dispatcher. Mode 1 records the account as the activity's
 * pending choice and restyles the entries in place without starting any task.
 */
package app.budget

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.bill.work.BackgroundTask2
import databinding.BottomSheetAddBillChipBinding as AccountListBinding
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so mode can only be 0 or 1, set by the two public
 * constructors below.
 */
class AccountItemClickListener private constructor(
    private val mode: Int,
    private val activity: MainActivity,
    private val account: AccountItem,
    private val binding: AccountListBinding
) : View.OnClickListener {

    /**
     * The two constructors differ only in parameter order: binding before account selects mode 0,
     * so swapping the arguments at a call site silently switches behaviour.
     */
    constructor(activity: MainActivity, binding: AccountListBinding, account: AccountItem) : this(0, activity, account, binding)

    /**
     * Account before binding selects mode 1, the branch that recolours the entries.
     */
    constructor(activity: MainActivity, account: AccountItem, binding: AccountListBinding) : this(1, activity, account, binding)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val id = account.id
                // Highlighting runs directly in the click callback; only the follow-up work moves
                // to Dispatchers.IO.
                activity.highlightSelectedLedger(binding, id)
                val scope = activity.lifecycleScope
                val dispatcher = Dispatchers.IO
                // The task is tied to the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed.
                scope.launch(dispatcher, block = BackgroundTask2(activity, account, binding, 3))
            }

            else -> {
                // The choice is only stored on the activity here; the rest of this branch just
                // restyles views.
                activity.pendingBillId = account.id
                activity.pendingNote = account.name
                val id = account.id
                val count = binding.layoutCategory.childCount
                var i = 0
                // Two-level walk over the rows of layoutCategory and then each row's children.
                // Only a TextView with a Long tag and a GradientDrawable background is restyled;
                // anything else is left untouched.
                while (i < count) {
                    // Every child of layoutCategory must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val child = binding.layoutCategory.getChildAt(i) as LinearLayout
                    val childCount = child.childCount
                    var j = 0
                    while (j < childCount) {
                        val child2 = child.getChildAt(j)
                        if (child2 is TextView) {
                            if (child2.tag != null) {
                                // The safe cast skips tags of any other type, such as an Int id,
                                // instead of throwing.
                                val tag = child2.tag as? Long
                                if (tag != null) {
                                    val id2 = tag
                                    var gradientDrawable = child2.background as? GradientDrawable
                                    if (gradientDrawable != null) {
                                        // Entries whose tag equals the account id get the
                                        // highlight, and every other eligible entry is reset to
                                        // theme colours, so a previous selection is cleared in the
                                        // same pass.
                                        if (id2 == id) {
                                            gradientDrawable.setColor(-19712) // 选中项高亮
                                            gradientDrawable.setStroke(1, -19712)
                                            child2.setTextColor(-1)
                                        } else {
                                            gradientDrawable.setColor(activity.getThemeColor(R.attr.themeDivider))
                                            gradientDrawable.setStroke(1, activity.getThemeColor(R.attr.themeTextSecondary))
                                            child2.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary))
                                        }
                                    }
                                }
                            }
                        }
                        j++
                    }
                    i++
                }
            }
        }
    }
}
