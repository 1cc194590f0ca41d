package app.bill.work

import com.google.android.material.textfield.TextInputEditText

/**
 * The account dropdown's pick in the floating form (kind 0): the account at that position of
 * [FloatWindow.accounts] goes into the field and becomes the account the save books to.
 */
class DropdownSelectListener(private val input: TextInputEditText, private val kind: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val account = FloatWindow.accounts.getOrNull(position) ?: return
        FloatWindow.selectedAccountId = account.id
        input.setText(account.name)
    }
}
