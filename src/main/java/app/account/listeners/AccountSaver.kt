/*
 * Either inserts a new account item or renames an existing one, then launches a fresh tree load on
 * the activity's lifecycle scope. The wrapper class lets this work be handed over as a launched
 * block.
 */
package app.account.listeners

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.ui.account.EditAccountActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun accountSaver(item: AccountItem?, parentId: Long, activity: EditAccountActivity, type: Int, name: String) {
    try {
        if (item == null) {
            // A new item is placed after its existing siblings
            val siblings = if (parentId == 0L) activity.repository.accountItemDao.getTopLevelByType(type) else activity.repository.accountItemDao.getChildren(parentId)
            // sortOrder equals the sibling count, so with siblings at 0, 1 and 2 the new item gets
            // 3. Top-level siblings are counted by type only.
            activity.repository.accountItemDao.insert(AccountItem(type = type, parentId = parentId, name = name, sortOrder = siblings.size))
            // The reload scrolls to parentId, which is 0 for a new top-level item.
            activity.lifecycleScope.launch { accountMapLoader(activity, parentId) }
        } else {
            activity.repository.accountItemDao.update(item.copy(name = name))
            activity.lifecycleScope.launch { accountMapLoader(activity, null) }
        }
    } catch (e: Exception) {
        // On any failure the error message is shown in a long toast, and the tree is still
        // reloaded so the screen matches the database.
        e.printStackTrace(); Toast.makeText(activity, "操作失败：${e.message}", Toast.LENGTH_LONG).show(); activity.lifecycleScope.launch { accountMapLoader(activity, null) }
    }
}

/** Launched block: adds or renames a category. */
class AccountSaver(private val item: AccountItem?, private val parentId: Long, private val activity: EditAccountActivity,
                   private val type: Int, private val name: String, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = accountSaver(item, parentId, activity, type, name)
}
