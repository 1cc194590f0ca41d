/*
 * Persists recurring bills as one JSON array string under key list in the recurring_bills
 * preferences. loadBills parses the whole array, saveBills rewrites it in full, updateBill
 * replaces one bill by id and saves, and advanceBill finds a bill, moves its next date by one
 * cycle and hands the result to updateBill; loadDueToday filters the loaded list against today's
 * date.
 */
package app.core2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;

public abstract class RecurringBillStore {
    /**
     * Today's date and advanced dates are both produced by this formatter, so they compare as
     * plain strings against stored nextDate values.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    // Moves the bill's next date forward by one cycle.
    public static void advanceBill(Context context, String str) {
        s5.h_2.e(context, "ctx");
        Object next = null;
        // The first bill whose id equals str is taken; an unknown or null id finds none and the
        // method returns without writing.
        Iterator it = loadBills(context).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            if (((RecurringBill) candidate).id.equals(str)) {
                next = candidate;
                break;
            }
        }
        RecurringBill bill = (RecurringBill) next;
        if (bill == null) {
            return;
        }
        // Starts from the current time, so a nextDate that does not split into three parts is
        // advanced from today instead.
        Calendar calendarCurrent = Calendar.getInstance();
        List<String> listSplit = z5.h_2.W0(bill.nextDate, new String[]{"-"});
        if (listSplit.size() == 3) {
            // Text months run 1 to 12 while Calendar months start at 0, hence the minus one;
            // non-numeric parts throw NumberFormatException, which is not caught here.
            calendarCurrent.set(Integer.parseInt(listSplit.get(0)), Integer.parseInt(listSplit.get(1)) - 1, Integer.parseInt(listSplit.get(2)));
        }
        String cycle = bill.cycle;
        // Each hash test is confirmed by equals on the cycle name, so only exact weekly, monthly
        // and yearly move the date, and any other cycle writes the date back unchanged. Field 2 is
        // Calendar.MONTH, 1 is YEAR and 3 is WEEK_OF_YEAR.
        int iHashCode = cycle.hashCode();
        if (iHashCode != -791707519) {
            if (iHashCode != -734561654) {
                if (iHashCode == 1236635661 && cycle.equals("monthly")) {
                    // A day that does not exist in the next month is pulled back to that month's
                    // last day, and later advances continue from the shortened day.
                    calendarCurrent.add(2, 1);
                }
            } else if (cycle.equals("yearly")) {
                calendarCurrent.add(1, 1);
            }
        } else if (cycle.equals("weekly")) {
            calendarCurrent.add(3, 1);
        }
        String formatted = dateFormat.format(calendarCurrent.getTime());
        s5.h_2.d(formatted, "format(...)");
        // Mask 16127 takes the new date and keeps the bill's own active flag, so the passed false
        // has no effect.
        updateBill(context, RecurringBill.copy(bill, formatted, false, 16127));
    }

    public static List<RecurringBill> loadBills(Context context) {
        s5.h_2.e(context, "ctx");
        try {
            // Mode 0 keeps the file private to the app; a missing key reads as an empty array.
            String string = context.getSharedPreferences("recurring_bills", 0).getString("list", "[]");
            if (string == null) {
                string = "[]";
            }
            JSONArray jSONArray = new JSONArray(string);
            IntRange range = kotlin.ranges.RangesKt.until(0, jSONArray.length());
            ArrayList arrayList = new ArrayList(g5.m_2.p0(range));
            IntIterator rangeIterator = (IntIterator) range.iterator();
            while (rangeIterator.hasNext()) {
                JSONObject jSONObject = jSONArray.getJSONObject(rangeIterator.nextInt());
                String id = jSONObject.getString("id");
                s5.h_2.d(id, "getString(...)");
                String name = jSONObject.getString("name");
                s5.h_2.d(name, "getString(...)");
                // id, name, amount, catId, catName, cycle, cycleDay, nextDate and isExpense are
                // required; a missing one throws and the whole list is abandoned.
                int amount = jSONObject.getInt("amount");
                long categoryId = jSONObject.getLong("catId");
                String categoryName = jSONObject.getString("catName");
                s5.h_2.d(categoryName, "getString(...)");
                // Optional keys fall back to defaults: accountId and ledgerId 1, active and
                // autoRecord true, remindDays 0.
                long accountId = jSONObject.optLong("accountId", 1L);
                String cycle = jSONObject.getString("cycle");
                s5.h_2.d(cycle, "getString(...)");
                int cycleDay = jSONObject.getInt("cycleDay");
                String nextDate = jSONObject.getString("nextDate");
                s5.h_2.d(nextDate, "getString(...)");
                arrayList.add(new RecurringBill(id, name, amount, categoryId, categoryName, accountId, cycle, cycleDay, nextDate, jSONObject.getBoolean("isExpense"), jSONObject.optBoolean("active", true), jSONObject.optBoolean("autoRecord", true), jSONObject.optInt("remindDays", 0), jSONObject.optLong("ledgerId", 1L)));
            }
            return arrayList;
        } catch (Exception unused) {
            // One unreadable entry or malformed JSON discards every bill and returns the fallback,
            // not a partial list.
            return g5.t_2.b;
        }
    }

    // Active bills whose next date is today.
    public static ArrayList<RecurringBill> loadDueToday(Context context) {
        s5.h_2.e(context, "ctx");
        String today = dateFormat.format(Calendar.getInstance().getTime());
        Iterable<RecurringBill> iterableLoadBills = loadBills(context);
        ArrayList arrayList = new ArrayList();
        for (RecurringBill recurringBill : iterableLoadBills) {
            // Only exact equality with today counts, so an active bill whose date has already
            // passed is not returned.
            if (recurringBill.active && recurringBill.nextDate.equals(today)) {
                arrayList.add(recurringBill);
            }
        }
        return arrayList;
    }

    public static void saveBills(Context context, ArrayList arrayList) {
        try {
            JSONArray jSONArray = new JSONArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                RecurringBill recurringBill = (RecurringBill) it.next();
                JSONObject jSONObject = new JSONObject();
                // Key names must match the ones loadBills reads; catId and catName are the stored
                // names for the category fields.
                jSONObject.put("id", recurringBill.id);
                jSONObject.put("name", recurringBill.name);
                jSONObject.put("amount", recurringBill.amount);
                jSONObject.put("catId", recurringBill.categoryId);
                jSONObject.put("catName", recurringBill.categoryName);
                jSONObject.put("accountId", recurringBill.accountId);
                jSONObject.put("cycle", recurringBill.cycle);
                jSONObject.put("cycleDay", recurringBill.cycleDay);
                jSONObject.put("nextDate", recurringBill.nextDate);
                jSONObject.put("isExpense", recurringBill.isExpense);
                jSONObject.put("active", recurringBill.active);
                jSONObject.put("autoRecord", recurringBill.autoRecord);
                jSONObject.put("remindDays", recurringBill.remindDays);
                jSONObject.put("ledgerId", recurringBill.ledgerId);
                jSONArray.put(jSONObject);
            }
            // commit writes synchronously and replaces the stored list entirely; its boolean
            // result is not checked.
            context.getSharedPreferences("recurring_bills", 0).edit().putString("list", jSONArray.toString()).commit();
        } catch (Throwable th) {
            // JSONException is a checked exception, so it leaves unwrapped through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // The same save for any list of bills.
    public static void saveBills(Context context, List bills) {
        saveBills(context, new ArrayList(bills));
    }

    public static void updateBill(Context context, RecurringBill recurringBill) {
        s5.h_2.e(context, "ctx");
        // Works on a mutable copy of the loaded list; a bill with a matching id is replaced in
        // place, never appended, and when none matches nothing is written.
        ArrayList arrayListToMutableList = g5.k_2.H0(loadBills(context));
        Iterator it = arrayListToMutableList.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (((RecurringBill) it.next()).id.equals(recurringBill.id)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            arrayListToMutableList.set(index, recurringBill);
            saveBills(context, arrayListToMutableList);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked throwable leaves without a throws clause; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th), and the
        // method never returns.
        throw (T) thrown;
    }
}
