package app.account.listeners

import com.renmerel.billassistant.ui.account.EditAccountActivity

suspend fun accountMapLoader(activity: EditAccountActivity, scrollToId: Long?) {
    // Top-level items have parentId 0. They are ordered by type, then sortOrder, then id, so equal
    // sort orders still keep a fixed order.
    activity.topItems = activity.repository.accountItemDao.getAll().filter { it.parentId == 0L }.sortedWith(compareBy({ it.type }, { it.sortOrder }, { it.id }))
    activity.childItemsByParent = activity.topItems.associate { top -> top.id to activity.repository.accountItemDao.getChildren(top.id) }
    activity.runOnUiThread { activity.refreshList(scrollToId) }
}
