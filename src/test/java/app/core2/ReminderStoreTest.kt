/*
 * Checks three things about ReminderStore: it saves and loads a reminder list intact, each save
 * replaces the stored list, and unparseable stored text gives an empty list.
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

/** The bill reminder list survives a save and a load, and a damaged store reads as empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun remindersRoundTrip() {
        assertTrue(ReminderStore.loadReminders(context).isEmpty())
        // r1 has every field filled, while r2 carries nulls and zeros, so those values must
        // survive the round trip too.
        val reminders = listOf(
            ReminderItem("r1", "Rent", 250_000, "2026-01-05", 3, "landlord", ""),
            ReminderItem("r2", null, 0, "2026-02-01", 0, null, "2026-02-01"),
        )
        ReminderStore.saveReminders(context, reminders)
        assertEquals(reminders, ReminderStore.loadReminders(context))

        // Saving a one-item list leaves only r2, so a save replaces the stored list instead of
        // adding to it.
        ReminderStore.saveReminders(context, reminders.drop(1))
        assertEquals(reminders.drop(1), ReminderStore.loadReminders(context))

        // Truncated JSON under the same "list" key loads as an empty list.
        context.getSharedPreferences("bill_reminders", 0).edit().putString("list", "[{\"id\":").commit()
        assertTrue(ReminderStore.loadReminders(context).isEmpty())
    }
}
