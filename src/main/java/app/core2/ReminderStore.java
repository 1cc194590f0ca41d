/*
 * Each reminder is one JSON object with id, title, amountCents, dueDate, advanceDays, note and
 * notifiedDue. Both methods work on the whole list, so changing one reminder means loading,
 * editing and saving all of them.
 */
package app.core2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bill reminder list: a JSON array in the "bill_reminders" preferences under "list".
 */
public final class ReminderStore {
    private ReminderStore() {
    }

    // A missing or damaged list reads as empty.
    public static List<ReminderItem> loadReminders(Context context) {
        List<ReminderItem> reminders = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences("bill_reminders", 0).getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A null title or note is stored as JSON null and read back as null; a missing
                // notifiedDue reads as an empty string.
                reminders.add(new ReminderItem(o.getString("id"), o.isNull("title") ? null : o.getString("title"),
                        o.getInt("amountCents"), o.getString("dueDate"), o.getInt("advanceDays"),
                        o.isNull("note") ? null : o.getString("note"), o.optString("notifiedDue", "")));
            }
            return reminders;
        } catch (Exception e) {
            // One bad entry drops the whole list, not just that entry.
            return new ArrayList<>();
        }
    }

    // Replaces the whole stored list.
    public static void saveReminders(Context context, List<?> reminders) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : reminders) {
                // An element that is not a ReminderItem throws here and leaves the stored list
                // unchanged.
                ReminderItem r = (ReminderItem) item;
                array.put(new JSONObject().put("id", r.id).put("title", r.title == null ? JSONObject.NULL : r.title)
                        .put("amountCents", r.amountCents).put("dueDate", r.dueDate).put("advanceDays", r.advanceDays)
                        .put("note", r.note == null ? JSONObject.NULL : r.note).put("notifiedDue", r.notifiedDue));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the list is stored before this returns.
        context.getSharedPreferences("bill_reminders", 0).edit().putString("list", array.toString()).commit();
    }
}
