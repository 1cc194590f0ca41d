/*
 * Checks RecurringBillStore against real SharedPreferences: moving a bill's next date forward by
 * its cycle, picking the bills due today, and reading a damaged store.
 */
package app.core2

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/** The rules the recurring bills rest on: one cycle forward per post, and only today's active bills are due. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecurringBillRulesTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Only id, cycle, nextDate and active vary between bills; the id fills the first two arguments
     * and the rest are fixed.
     */
    private fun bill(id: String, cycle: String, nextDate: String, active: Boolean = true) =
        RecurringBill(id, id, 100, 0L, "其他", 1L, cycle, 1, nextDate, true, active, true, 0, 1L)

    @Test
    fun advanceMovesOneCycleByTheBillsCycle() {
        RecurringBillStore.saveBills(app, arrayListOf(bill("m", "monthly", "2026-01-31"), bill("w", "weekly", "2026-12-28"), bill("y", "yearly", "2024-02-29")))
        for (id in listOf("m", "w", "y")) RecurringBillStore.advanceBill(app, id)
        // An unknown id writes nothing.
        RecurringBillStore.advanceBill(app, "none")
        val byId = RecurringBillStore.loadBills(app).associate { it.id to it.nextDate }
        // Each case sits on an edge: monthly 2026-01-31 clamps to 2026-02-28, weekly 2026-12-28
        // crosses into 2027-01-04, and yearly leap day 2024-02-29 becomes 2025-02-28.
        assertEquals(mapOf("m" to "2026-02-28", "w" to "2027-01-04", "y" to "2025-02-28"), byId)
    }

    @Test
    fun onlyActiveBillsDueExactlyTodayAreDue() {
        val fmt = RecurringBillStore.dateFormat
        val today = fmt.format(Calendar.getInstance().time)
        // Both dates use the store's own dateFormat, so they match the form of the stored dates.
        val yesterday = fmt.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time)
        RecurringBillStore.saveBills(app, arrayListOf(bill("a", "monthly", today), bill("b", "monthly", today, active = false), bill("c", "monthly", yesterday)))
        // b is inactive and c is a day past, so only a is due.
        assertEquals(listOf("a"), RecurringBillStore.loadDueToday(app).map { it.id })
    }

    @Test
    fun aDamagedStoreReadsAsNoBills() {
        // An element with a numeric id and no other fields reads as an empty list, not an
        // exception.
        app.getSharedPreferences("recurring_bills", 0).edit().putString("list", "[{\"id\":1}]").commit()
        assertTrue(RecurringBillStore.loadBills(app).isEmpty())
    }
}
