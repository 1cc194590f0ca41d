/*
 * Deletes account items and passes each deleted id to deleteBillsInLedger, then launches a tree
 * reload with no scroll target.
 */
package app.account.listeners

import androidx.lifecycle.lifecycleScope
import com.renmerel.billassistant.data.db.entity.AccountItem
import com.renmerel.billassistant.ui.account.EditAccountActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun accountTreeRefresher(isUpdate: Boolean, activity: EditAccountActivity, parentItem: AccountItem, existingItem: AccountItem?) {
    // When isUpdate is true, existingItem is ignored. When it is false and existingItem is null,
    // nothing is deleted, but the tree still reloads.
    if (isUpdate) {
        // Remove every child first, then the parent itself
        activity.repository.run {
            for (child in accountItemDao.getChildren(parentItem.id)) {
                deleteAccountItem(child.id); deleteBillsInLedger(child.id)
            }; deleteAccountItem(parentItem.id); deleteBillsInLedger(parentItem.id)
        }
    } else if (existingItem != null) {
        activity.repository.run { deleteAccountItem(existingItem.id); deleteBillsInLedger(existingItem.id) }
    }; activity.lifecycleScope.launch { accountMapLoader(activity, null) }
}

/** Launched block: deletes a category (or its whole group) and refreshes the tree. */
class AccountTreeRefresher(private val isUpdate: Boolean, private val activity: EditAccountActivity, private val parentItem: AccountItem,
                           private val existingItem: AccountItem?, cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = accountTreeRefresher(isUpdate, activity, parentItem, existingItem)
}
