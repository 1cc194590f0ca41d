package dialogs

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.budget.BillSaveContinuation
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.main.MainActivity
import kotlinx.coroutines.launch

/** Save button of the floating ball's manual-entry dialog: a positive amount is saved as an expense with the remark. */
class ManualBillSaveListener(
    private val amountView: EditText, private val activity: MainActivity, private val remarkView: EditText, kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val amount = amountView.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
        if (amount <= 0.0) {
            Toast.makeText(activity, R.string.autobill_manual_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        // Whole cents: 12.5 becomes 1250.
        val cents = Math.round(amount * 100.0).toInt()
        val remark = remarkView.text?.toString()?.trim() ?: ""
        activity.lifecycleScope.launch(block = BillSaveContinuation(cents, activity, null, remark))
    }
}
