package dialogs

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.budget.BillSaveContinuation
import com.renmerel.billassistant.R
import com.renmerel.billassistant.ui.main.MainActivity
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** Save button of the floating ball's manual entry: the typed amount (yuan) is saved as an expense with the remark. */
class ManualBillSaveListener(private val amountInput: EditText, private val activity: MainActivity, private val remarkInput: EditText,
                             private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val amount = amountInput.text.toString().trim().toDoubleOrNull() ?: 0.0
        if (amount <= 0) {
            Toast.makeText(activity, R.string.autobill_manual_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        val cents = (amount * 100).roundToInt()
        activity.lifecycleScope.launch(block = BillSaveContinuation(cents, activity, null, remarkInput.text.toString().trim()))
    }
}
