/*
 * Fills the target field with an account guessed from a keyword, reading accounts of the type set
 * by the shared expense mode (0 for expense, else 1). Each visible account's children are matched,
 * case-sensitively, before the account itself. The first name found inside the keyword sets the
 * shared selectedId and the field text. Errors are swallowed.
 */
package app.bill.work

import app.tasks.AppContextHolder
import com.google.android.material.textfield.TextInputEditText

class AccountAutoFillTask(
    private val keyword: String?,
    private val target: TextInputEditText
) {

    suspend operator fun invoke() {
        try {
            val repo = AppContextHolder.repository()
            val type = if (ActivityRecurringBinding.expenseMode) 0 else 1
            val accounts = repo.accountItemDao.getVisibleAccounts(type)

            // 只有当关键词长度>=2时才进行模糊识别
            if (keyword != null && keyword.length >= 2) {
                // Children are checked before their parent, so with parent "Bank", child "Card"
                // and keyword "Bank Card fee" the text becomes "Bank-Card", not "Bank".
                outer@ for (parent in accounts) {
                    val children = repo.accountItemDao.getChildAccounts(parent.id)
                    for (sub in children) {
                        // 只对长度>=2的支付方式名称进行匹配
                        if (sub.name.length >= 2 && keyword.contains(sub.name, ignoreCase = false)) {
                            ActivityRecurringBinding.selectedId = sub.id
                            target.setText("${parent.name}-${sub.name}")
                            break@outer
                        }
                    }
                    // 只对长度>=2的大类名称进行匹配
                    if (parent.name.length >= 2 && keyword.contains(parent.name, ignoreCase = false)) {
                        ActivityRecurringBinding.selectedId = parent.id
                        target.setText(parent.name)
                        break@outer
                    }
                }
            }

            // In income mode with no positive selectedId, the visible account named by this
            // literal becomes the default.
            if (!ActivityRecurringBinding.expenseMode && ActivityRecurringBinding.selectedId <= 0) {
                val def = accounts.firstOrNull { it.name == "其他收入" }
                if (def != null) {
                    ActivityRecurringBinding.selectedId = def.id
                    target.setText(def.name)
                }
            }
        } catch (_: Exception) {
        }
    }
}
