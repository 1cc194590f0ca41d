package app.budget

import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.renmerel.billassistant.data.db.entity.Account
import com.renmerel.billassistant.ui.main.MainActivity
import databinding.BottomSheetAddBillChipBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Launched on Main for the transfer tab: offers the accounts (labels index-aligned with them) in the
 * from and to fields and keeps the picked ids on the activity.
 */
class AccountRules(
    private val activity: MainActivity, private val labels: Array<String>,
    private val binding: BottomSheetAddBillChipBinding, private val accounts: List<Account>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.etFromAccount.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels))
        binding.etToAccount.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, labels))
        binding.etFromAccount.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            activity.transferFromId = accounts[position].id
        }
        binding.etToAccount.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            activity.transferToId = accounts[position].id
        }
    }
}
