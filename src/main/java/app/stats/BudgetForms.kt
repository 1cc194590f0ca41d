package app.stats

import com.renmerel.billassistant.data.db.entity.Budget

/** The budget form the stats screen builds: typeId is the category id (0 = the whole month or year). */
fun Budget(budget: Int, month: String, typeId: Long, ledgerId: Long) =
    Budget(budget = budget, month = month, categoryId = typeId, ledgerId = ledgerId)
