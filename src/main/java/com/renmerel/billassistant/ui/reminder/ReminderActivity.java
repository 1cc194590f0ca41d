/*
 * Builds a reminder list by hand inside the single ll_reminder container. renderReminders clears
 * the container and always adds a tappable add card first, then reads ReminderStore. If there are
 * no reminders it shows one placeholder line. Otherwise it adds a header and one card per
 * reminder, in the order k_2.D0 returns with ComparatorHolder(5). Each card's detail line joins an
 * optional yuan amount, the due date and a day count measured from today with the shared
 * yyyy-MM-dd dateFormat, and that count also sets the text color.
 */
package com.renmerel.billassistant.ui.reminder;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseThemedActivity;

import binding.ReminderBinding;

import app.bill.work.SwitchClickListener;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

import app.account.listeners.ClickDispatcher;

import g5.k_2;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core2.ReminderItem;
import app.core2.ReminderStore;

import app.task.PrefsHelper;

import app.util.d_2;

import sort.ComparatorHolder;

import source.LazyBitmapSource;

public final class ReminderActivity extends BaseThemedActivity {
    public static final int $r8$clinit = 0;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Used both to format today and to parse each dueDate, so both go through the same pattern and
     * land on midnight of their day.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public final int dpToPx(int dp) {
        // Truncates toward zero: 14dp at density 2.75 is 38.5 and becomes 38px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void renderReminders() {
        ReminderBinding reminderBinding = (ReminderBinding) getBinding();
        // Cleared first so that a repeat call redraws the list instead of appending a second copy.
        reminderBinding.llReminder.removeAllViews();

        // Add button card
        String string = getString(R.string.reminder_add_desc);
        MaterialCardView materialCardView = new MaterialCardView(this, null);
        float density = materialCardView.getResources().getDisplayMetrics().density;
        materialCardView.setRadius(16.0f * density);
        materialCardView.setCardElevation(2.0f);
        materialCardView.setContentPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(14));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = dpToPx(12);
        materialCardView.setLayoutParams(layoutParams);

        LinearLayout linearLayout = new LinearLayout(this);
        // A horizontal row (orientation 0) with its children centered vertically (gravity 16).
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);

        TextView textView = new TextView(this);
        textView.setText("➕");
        textView.setTextSize(22.0f);
        textView.setGravity(17);
        textView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)));
        linearLayout.addView(textView);

        TextView textView2 = new TextView(this);
        textView2.setText(string);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(getThemeColor(R.attr.themeTextPrimary));
        // Zero width with weight 1 lets the label take all the space left after the 44dp icon.
        textView2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(textView2);

        materialCardView.addView(linearLayout);

        LazyBitmapSource lazyBitmapSource = new LazyBitmapSource(this, 0);
        materialCardView.setOnClickListener(new SwitchClickListener(10, lazyBitmapSource));
        reminderBinding.llReminder.addView(materialCardView);

        // List existing reminders
        List<ReminderItem> reminders = ReminderStore.loadReminders(this);
        // With no reminders the add card stays, a placeholder line is appended, and the method
        // returns before the section header.
        if (reminders.isEmpty()) {
            TextView textView3 = new TextView(this);
            textView3.setText(getString(R.string.reminder_empty));
            textView3.setTextSize(13.0f);
            textView3.setTextColor(getThemeColor(R.attr.themeTextSecondary));
            textView3.setGravity(17);
            textView3.setPadding(0, dpToPx(24), 0, 0);
            reminderBinding.llReminder.addView(textView3);
            return;
        }

        TextView textView4 = new TextView(this);
        textView4.setText(getString(R.string.reminder_section));
        textView4.setTextSize(13.0f);
        textView4.setTextColor(getThemeColor(R.attr.themeTextSecondary));
        textView4.setPadding(dpToPx(4), dpToPx(10), 0, dpToPx(4));
        reminderBinding.llReminder.addView(textView4);

        // Today is formatted once and parsed again below, which drops the time of day so that the
        // subtraction counts whole calendar days.
        String format = this.dateFormat.format(Calendar.getInstance().getTime());
        for (ReminderItem reminderItem : (List<ReminderItem>) k_2.D0(reminders, new ComparatorHolder(5))) {
            // Stays -1 if either parse throws, so an unparseable dueDate is shown as one day
            // overdue in the secondary color.
            long j = -1;
            try {
                Date parse = this.dateFormat.parse(reminderItem.dueDate);
                long time = parse != null ? parse.getTime() : 0L;
                Date parse2 = this.dateFormat.parse(format);
                // Example: a due date three days after today gives a difference of 259200000 ms,
                // so j is 3; a due date one day before today gives -1.
                j = (time - (parse2 != null ? parse2.getTime() : 0L)) / 86400000;
            } catch (Exception unused) {
            }

            // Past items are muted, items within advanceDays are red, and later ones use the
            // primary color; with advanceDays 3, j = 2 is red and j = 5 is primary.
            int themeColor = j < 0 ? getThemeColor(R.attr.themeTextSecondary) :
                    (j <= reminderItem.advanceDays && j >= 0) ? 0xFFC62828 : getThemeColor(R.attr.themeTextPrimary);

            // j = -2 reads as overdue by 2 (it is negated so the count is positive), j = 0 as due
            // today, and j = 4 as 4 left.
            String string2 = j < 0 ? getString(R.string.reminder_overdue, String.valueOf(-j)) :
                    (j == 0 ? getString(R.string.remind_due_today) :
                            getString(R.string.reminder_left, String.valueOf(j)));

            int i = reminderItem.amountCents;
            // Only positive amounts get a prefix: 12345 cents is formatted as 123.45 in Locale.US,
            // so the decimal mark is always a point, and is passed to PrefsHelper.wrap with ¥ and
            // the " · " separator. Zero or negative amounts give an empty string.
            String format2 = i > 0 ? PrefsHelper.wrap("¥", String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(i / 100.0)}, 1)), " · ") : "";

            MaterialCardView materialCardView2 = new MaterialCardView(this, null);
            float density2 = materialCardView2.getResources().getDisplayMetrics().density;
            materialCardView2.setRadius(14.0f * density2);
            materialCardView2.setCardElevation(1.5f * density2);
            materialCardView2.setCardBackgroundColor(getThemeColor(R.attr.themeCardBg));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.bottomMargin = dpToPx(10);
            materialCardView2.setLayoutParams(layoutParams2);

            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(0);
            linearLayout2.setGravity(16);
            linearLayout2.setPadding(dpToPx(14), dpToPx(12), dpToPx(10), dpToPx(12));

            TextView textView5 = new TextView(this);
            textView5.setText("⏰");
            textView5.setTextSize(22.0f);
            textView5.setGravity(17);
            textView5.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)));
            linearLayout2.addView(textView5);

            LinearLayout linearLayout3 = new LinearLayout(this);
            linearLayout3.setOrientation(1);
            linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

            TextView textView6 = new TextView(this);
            textView6.setText(reminderItem.title);
            textView6.setTextSize(15.0f);
            textView6.setTextColor(getThemeColor(R.attr.themeTextPrimary));
            linearLayout3.addView(textView6);

            TextView textView7 = new TextView(this);
            // The color chosen from j applies to this whole detail line, amount and date included.
            textView7.setText(format2 + reminderItem.dueDate + " · " + string2);
            textView7.setTextSize(12.0f);
            textView7.setTextColor(themeColor);
            textView7.setPadding(0, dpToPx(3), 0, 0);
            linearLayout3.addView(textView7);

            linearLayout2.addView(linearLayout3);

            TextView textView8 = new TextView(this);
            textView8.setText(getString(R.string.delete));
            textView8.setTextSize(13.0f);
            textView8.setTextColor(getThemeColor(R.attr.themeTextSecondary));
            textView8.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
            // Each delete button carries its own reminderItem, so a tap refers to that card's
            // reminder.
            textView8.setOnClickListener(new ClickDispatcher(this, 13, reminderItem));
            linearLayout2.addView(textView8);

            materialCardView2.addView(linearLayout2);
            reminderBinding.llReminder.addView(materialCardView2);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set only when getSupportActionBar() returns non-null.
        androidx.appcompat.app.ActionBar m = getSupportActionBar();
        if (m != null) {
            m.setTitle(getString(R.string.nav_reminder));
        }
        // Builds the list once per creation of the activity, after the title is set.
        renderReminders();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_reminder, null, false);
        int i = R.id.ll_reminder;
        LinearLayout linearLayout = (LinearLayout) d_2.p(inflate, i);
        if (linearLayout != null) {
            // renderReminders reads llReminder from this binding, so ll_reminder must exist and
            // the root must be a LinearLayout.
            return new ReminderBinding((LinearLayout) inflate, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
