/*
 * Loads the top-level account items (parentId 0), sorted by type, then sortOrder, then id, and
 * maps each top item's id to its children. Both results are stored on the activity before the list
 * is refreshed.
 */
package app.account.listeners

import com.renmerel.billassistant.ui.account.EditAccountActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun accountMapLoader(activity: EditAccountActivity, scrollToId: Long?) {
    activity.topItems = activity.repository.accountItemDao.getAll().filter { it.parentId == 0L }.sortedWith(compareBy({ it.type }, { it.sortOrder }, { it.id }))
    activity.childItemsByParent = activity.topItems.associate { top -> top.id to activity.repository.accountItemDao.getChildren(top.id) }
    // The refresh runs only after both fields are set, so refreshList sees a matching pair.
    activity.runOnUiThread { activity.refreshList(scrollToId) }
}

/** Launched block: loads the category tree into the screen. */
class AccountMapLoader(private val activity: EditAccountActivity, private val scrollToId: Long?, cont: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = accountMapLoader(activity, scrollToId)
}
