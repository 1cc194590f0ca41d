/*
 * Compares reminders and recurring bills with today's date, posts Android notifications for items
 * inside their advance window, and records due recurring bills in the database. refreshReminders
 * sets the order: record due recurring bills (which advances them), then notify recurring bills,
 * then notify one-off reminders. Repeat notifications are blocked in two ways: each reminder
 * stores the due date it was last notified for, and recurring bills use a per-bill, per-date flag
 * in the "due_notified" shared preferences. All dates are "yyyy-MM-dd" strings compared through
 * daysBetween.
 */
package app.core2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.bill.work.NotificationHelper
import com.renmerel.billassistant.R
import com.renmerel.billassistant.data.db.AppDatabase
import com.renmerel.billassistant.data.db.entity.Bill
import com.renmerel.billassistant.ui.main.MainActivity
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object BillReminders {
    /** The object itself, as callers reach it. */
    val instance: BillReminders get() = this

    /**
     * Every stored and compared date string in this object is parsed and formatted with this one
     * pattern.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    /**
     * Pads month, day, hour and minute to two digits, so 3 becomes "03".
     */
    val twoDigitFormat = DecimalFormat("00")

    /**
     * Parses both strings as midnight of their day and divides the millisecond gap by 86,400,000,
     * rounded so a daylight-saving hour does not drop a day; a due date three days after today
     * gives 3 and a past date gives a negative value. A parse failure returns -1, which callers
     * treat like a past date because they require days >= 0.
     */
    fun daysBetween(dateStr1: String, dateStr2: String): Int {
        return try {
            val d1 = dateFormat.parse(dateStr1)?.time ?: 0L
            val d2 = dateFormat.parse(dateStr2)?.time ?: 0L
            Math.round((d2 - d1) / (24 * 60 * 60 * 1000).toDouble()).toInt()
        } catch (e: Exception) {
            -1
        }
    }

    fun showNotification(ctx: Context, title: String, body: String) {
        try {
            val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created only when it does not yet exist, with NotificationHelper.init
            // called before createBillDueRemindChannel.
            if (NotificationHelper.getBillDueRemindChannel(manager) == null) {
                NotificationHelper.init()
                manager.createNotificationChannel(NotificationHelper.createBillDueRemindChannel(ctx.getString(R.string.notif_ch_remind)))
            }
            val intent = Intent(ctx, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification here share one
            // PendingIntent that opens MainActivity.
            val pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            val sender = NotificationManagerCompat.from(ctx)
            // The id comes from the current millisecond, masked to a non-negative Int, so each
            // notification is posted separately instead of replacing the last one.
            val notifyId = (System.currentTimeMillis() and 0x7FFFFFFF).toInt()

            val builder = NotificationCompat.Builder(ctx, "bill_due_remind")
            builder.setSmallIcon(android.R.drawable.ic_menu_agenda)
            builder.setContentTitle(title)
            builder.setContentText(body)
            val style = NotificationCompat.BigTextStyle()
            // BigTextStyle lets the whole body show when the notification is expanded.
            style.bigText(body)
            builder.setStyle(style)
            builder.setContentIntent(pendingIntent)
            builder.setAutoCancel(true)
            val notification = builder.build()
            // Any exception is swallowed, so a failed notification never stops the callers' loops.
            sender.notify(notifyId, notification)
        } catch (e: Exception) {
        }
    }

    fun notifyDueBills(ctx: Context) {
        val today = Calendar.getInstance().time
        val todayStr = dateFormat.format(today)
        val reminders = ReminderStore.loadReminders(ctx)

        for (r in reminders) {
            val dueDate = r.dueDate
            val notifiedDue = r.notifiedDue
            val days = daysBetween(todayStr, dueDate)
            // With advanceDays 3, days 2 notifies and days 4 waits. Once notifiedDue equals
            // dueDate, later runs skip the reminder until its due date changes.
            val shouldNotify = days >= 0 && days <= r.advanceDays && notifiedDue != dueDate

            if (shouldNotify) {
                // Remember that this due date has already been notified
                val current = ReminderStore.loadReminders(ctx).toMutableList()
                // The list is reloaded from storage and matched by id, so the save writes back the
                // latest stored list rather than the copy being iterated.
                val idx = current.indexOfFirst { it.id == r.id }
                if (idx >= 0) {
                    val old = current[idx]
                    // The reminder is marked as notified before the notification is shown, so a
                    // failed notification is not retried.
                    current[idx] = ReminderItem(old.id, old.title, old.amountCents, old.dueDate, old.advanceDays, old.note, dueDate)
                    ReminderStore.saveReminders(ctx, current)
                }

                val dueText = if (days == 0) ctx.getString(R.string.remind_due_today) else ctx.getString(R.string.remind_due_days, days)
                // Cents become yuan with two decimals, so 12345 gives "¥123.45 · ". A zero or
                // negative amount is left out.
                val amountStr = if (r.amountCents > 0) "¥${String.format(java.util.Locale.US, "%.2f", r.amountCents / 100.0)} · " else ""
                val title = ctx.getString(R.string.remind_single_t, r.title)
                val noteText = if (r.note.isBlank()) "" else " · ${r.note}"
                val body = "$amountStr$dueText（$dueDate）$noteText"
                showNotification(ctx, title, body)
            }
        }
    }

    fun notifyRecurringBills(ctx: Context) {
        val today = Calendar.getInstance().time
        val todayStr = dateFormat.format(today)
        val prefs = ctx.getSharedPreferences("due_notified", Context.MODE_PRIVATE)
        val bills = RecurringBillStore.loadBills(ctx)

        for (b in bills) {
            val isActive = b.isActive
            val advanceDays = b.advanceDays
            val nextDate = b.nextDate
            // Inactive bills and bills with no advance days are never notified.
            if (!isActive || advanceDays <= 0) continue

            val days = daysBetween(todayStr, nextDate)
            if (days in 0..advanceDays) {
                // The key includes nextDate, so after a bill advances, its new date starts with a
                // fresh unset flag.
                val prefKey = "rec_" + b.id + "_" + nextDate
                if (!prefs.getBoolean(prefKey, false)) {
                    prefs.edit().putBoolean(prefKey, true).apply()
                    val dueText = if (days == 0) ctx.getString(R.string.remind_due_today) else ctx.getString(R.string.remind_due_days, days)
                    val amountStr = "¥" + String.format(Locale.US, "%.2f", b.amount / 100.0)
                    val typeStr = ctx.getString(if (b.isExpense) R.string.expense else R.string.income)
                    val title = ctx.getString(R.string.remind_recurring_t, b.name)
                    val body = "$typeStr $amountStr · $dueText（$nextDate）"
                    showNotification(ctx, title, body)
                }
            }
        }
    }

    /**
     * Records each active auto-record bill as a Bill dated now, adjusts the account balance, and
     * advances the recurring bill.
     */
    suspend fun postRecurringBills(ctx: Context, dueBills: ArrayList<RecurringBill>) {
        if (dueBills.isEmpty()) return
        val db = AppDatabase.ioLimiter.getDatabase(ctx)
        val today = Calendar.getInstance()
        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH) + 1
        val day = today.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, hence the +1 above. March 7th yields "...-03-07".
        val dateStr = year.toString() + "-" + twoDigitFormat.format(month) + "-" + twoDigitFormat.format(day)
        val hour = today.get(Calendar.HOUR_OF_DAY)
        val minute = today.get(Calendar.MINUTE)
        val timeStr = twoDigitFormat.format(hour) + ":" + twoDigitFormat.format(minute)

        for (b in dueBills) {
            val isActive = b.isActive
            val autoRecord = b.isAutoRecord
            if (!isActive || !autoRecord) continue

            try {
                val accountDao = db.accountDao()
                val account = accountDao.getAccountById(b.accountId)
                var resolvedAccountId: Long
                if (account != null) {
                    resolvedAccountId = account.id
                } else {
                    // Fall back to the ledger's first account that is not of type 6, else account 1
                    val accounts = accountDao.getAccountsByLedger(b.ledgerId)
                    val nonDebt = accounts.firstOrNull { it.type != 6 }
                    resolvedAccountId = nonDebt?.id ?: 1L
                }

                val isExpense = b.isExpense
                // An expense of 5000 gives delta -5000 and lowers the balance. Income raises it by
                // the same amount.
                val delta = if (isExpense) -b.amount.toLong() else b.amount.toLong()
                // An expense draws from the account and income goes into it, so exactly one side
                // is set.
                val fromAccountId = if (isExpense) resolvedAccountId else null
                val toAccountId = if (isExpense) null else resolvedAccountId

                val bill = Bill(
                    0L, b.categoryId, fromAccountId, toAccountId, b.amount, dateStr, timeStr,
                    b.name, 1, 1, 0, b.ledgerId
                )
                // The three steps run in order: insert, balance change, advance. If a later step
                // throws, the earlier ones stay done, the bill is not advanced, and the loop moves
                // on.
                db.budgetDao().insertBill(bill)
                accountDao.transferBalance(resolvedAccountId, delta)
                RecurringBillStore.advanceBill(ctx, b.id)
            } catch (e: Exception) {
            }
        }
    }

    suspend fun refreshReminders(ctx: Context) {
        // Posting runs first, so notifyRecurringBills sees the advanced nextDate of any bill
        // recorded today.
        val dueToday = RecurringBillStore.loadDueToday(ctx)
        postRecurringBills(ctx, dueToday)
        notifyRecurringBills(ctx)
        notifyDueBills(ctx)
    }
}

/** The database, under the name the reminder code asks the companion for. */
fun AppDatabase.Companion.getDatabase(context: Context): AppDatabase = getInstance(context)
