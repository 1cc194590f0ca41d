/*
 * Builds a yearly summary screen: a year bar with arrow and label controls, summary cards of
 * amounts, counts and top categories, and a share image drawn on a Canvas 1080 pixels wide.
 * renderShareCard takes a YearlyShareParams and picks a summary string from the current tone and
 * the income-versus-expense outcome. It then places every later row by offsets that cascade from
 * the wrapped summary's height, draws the picture, shows a copy scaled to the screen and keeps the
 * full-size bitmap in shareBitmap. Instance state shared across calls is selectedYear, tone,
 * shareBitmap and the lazily built qrBitmap. onCreate wires tvYear and then calls
 * renderYearHeader, which rebuilds the llYear row on each call.
 */
package com.renmerel.billassistant.ui.stats;

import a6.x_2;

import actions.ArrowClickListener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseThemedActivity;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import databinding.ActivityYearlyBinding;

import kotlin.Pair;

import gestures.LongClickHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lazy.LazyBitmapSource;

import app.task.PrefsHelper;

import app.util.d_2;

import sorting.SortComparator;

import app.stats.ClickHandler;
import app.stats.YearPickerHandler;
import app.stats.YearlyShareParams;

import app.bill.work.SuspendTask;

public final class YearlySummaryActivity extends BaseThemedActivity {
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts at the calendar year current when the activity object is constructed;
     * renderYearHeader prints whatever value it holds at the time of the call.
     */
    public int selectedYear = Calendar.getInstance().get(Calendar.YEAR);
    public final List styles = Arrays.asList("witty", "formal", "warm");
    /** The same style list under the name the tone chips read. */
    public final List tones = styles;
    /**
     * renderShareCard selects the witty or formal strings only on an exact match of "witty" or
     * "formal"; any other value, including this default, selects the warm strings.
     */
    public String tone = "warm";
    /**
     * Assigned by renderShareCard to the full-size card bitmap, not to the smaller preview copy
     * put in the ImageView.
     */
    public Bitmap shareBitmap;
    public Bitmap cardBitmap;
    /**
     * Built by LazyBitmapSource on the first getValue call and cached by the Kotlin Lazy
     * afterwards, so the QR image is produced once per activity instance.
     */
    public final kotlin.Lazy qrBitmap;

    public YearlySummaryActivity() {
        // Created in the constructor, but nothing runs until renderShareCard first reads qrBitmap.
        LazyBitmapSource lazyBitmapSource = new LazyBitmapSource(this, 2);
        this.qrBitmap = kotlin.LazyKt.lazy(lazyBitmapSource);
    }

    /**
     * Copies the map's entries into a list, sorts that list with SortComparator(13), and turns
     * each entry into a kotlin Pair of key and value in sorted order; the map itself is left as it
     * was.
     */
    public static final ArrayList sortedPairs(YearlySummaryActivity activity, HashMap map) {
        List<Map.Entry> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new SortComparator(13));
        ArrayList pairs = new ArrayList<>(entries.size());
        for (Map.Entry entry : entries) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            pairs.add(new Pair(key, value));
        }
        return pairs;
    }

    /**
     * Makes a tappable arrow label; the step value (-1 for the left arrow, +1 for the right one in
     * renderYearHeader) is passed to ArrowClickListener together with the activity.
     */
    public static final TextView createStructLiteral(YearlySummaryActivity activity, String text, int step) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(20.0f);
        textView.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
        textView.setPadding(activity.dp(18), activity.dp(6), activity.dp(18), activity.dp(6));
        textView.setOnClickListener(new ArrowClickListener(activity, step, 2));
        return textView;
    }

    /**
     * Each element of categories must be a Pair whose first value is a String and whose second is
     * a Number, or the casts below throw ClassCastException; amount is in cents as expected by
     * formatYuan.
     */
    public static final MaterialCardView createSummaryCard(YearlySummaryActivity activity, String title, int amount, int count, ArrayList categories) {
        MaterialCardView materialCardView = new MaterialCardView(activity, null);
        materialCardView.setRadius(materialCardView.getResources().getDisplayMetrics().density * 16.0f);
        materialCardView.setCardElevation(2.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = activity.dp(12);
        materialCardView.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(activity.dp(16), activity.dp(14), activity.dp(16), activity.dp(14));
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(13.0f);
        titleView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
        linearLayout.addView(titleView);
        TextView amountView = new TextView(activity);
        amountView.setText(formatYuan(amount));
        amountView.setTextSize(28.0f);
        amountView.setTypeface(Typeface.DEFAULT_BOLD);
        amountView.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
        amountView.setPadding(0, activity.dp(2), 0, 0);
        linearLayout.addView(amountView);
        TextView countView = new TextView(activity);
        countView.setText(activity.getString(R.string.yearly_count, Integer.valueOf(count)));
        countView.setTextSize(12.0f);
        countView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
        countView.setPadding(0, activity.dp(2), 0, 0);
        linearLayout.addView(countView);
        // An empty list gets a single placeholder line; the loop below then adds nothing.
        if (categories.isEmpty()) {
            TextView emptyView = new TextView(activity);
            emptyView.setText(activity.getString(R.string.yearly_no_cat));
            emptyView.setTextSize(12.0f);
            emptyView.setTextColor(activity.getThemeColor(R.attr.themeTextSecondary));
            emptyView.setPadding(0, activity.dp(6), 0, 0);
            linearLayout.addView(emptyView);
        }
        // Shows at most five categories, in the order the list already has.
        for (Object item : take(categories, 5)) {
            Pair pair = (Pair) item;
            String name = (String) pair.getFirst();
            int intValue = ((Number) pair.getSecond()).intValue();
            TextView categoryView = new TextView(activity);
            StringBuilder sb = new StringBuilder("· ");
            sb.append(name);
            sb.append("   ");
            sb.append(formatYuan(intValue));
            categoryView.setText(sb.toString());
            categoryView.setTextSize(13.0f);
            categoryView.setTextColor(activity.getThemeColor(R.attr.themeTextPrimary));
            categoryView.setPadding(activity.dp(4), activity.dp(3), 0, 0);
            linearLayout.addView(categoryView);
        }
        materialCardView.addView(linearLayout);
        return materialCardView;
    }

    /**
     * Divides the cent count by 100 and formats with two decimals in Locale.US, so the decimal
     * mark is always a dot, e.g. 123456 becomes "1234.56" and -5 becomes "-0.05", and then places
     * one fixed character in front.
     */
    public static String formatYuan(int cents) {
        double yuan = cents / 100.0d;
        StringBuilder sb = new StringBuilder();
        Locale locale = Locale.US;
        String formatted = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(yuan)}, 1));
        sb.append((char) 165);
        sb.append(formatted);
        return sb.toString();
    }

    public static final void renderShareCard(YearlySummaryActivity activity, YearlyShareParams params, ImageView imageView) {
        BillAssistantApp app = BillAssistantApp.instance;
        // Reads the saved "nickname" setting through PrefsHelper with "" as the fallback; a null
        // result is treated as empty before trimming.
        String savedNickname = PrefsHelper.getString("app_settings", 0, "getSharedPreferences(...)", "nickname", "");
        String nickname = trimWhitespace(savedNickname != null ? savedNickname : "");
        // A nickname that is blank after trimming is replaced by the yearly_nick_default string.
        if (nickname.length() == 0) {
            nickname = activity.getString(R.string.yearly_nick_default);
        }
        Paint summaryPaint = new Paint(1);
        summaryPaint.setColor(-1512204);
        summaryPaint.setTextSize(46.0f);
        String style = activity.tone;
        int income = params.income;
        int expense = params.expense;
        // "over" when spending exceeds income, "save" when at least 30% of income is left
        String outcome = "bal";
        if (income != 0 || expense != 0) {
            if (expense > income) {
                outcome = "over";
            } else if (expense == 0 || income > 0 && (long) (income - expense) * 100 / income >= 30) {
                outcome = "save";
            }
        }
        // Nine strings in all: tone chooses the group and outcome chooses the string within it.
        String summary = activity.getString("witty".equals(style)
                ? outcome.equals("over") ? R.string.yearly_sum_witty_over
                : outcome.equals("save") ? R.string.yearly_sum_witty_save : R.string.yearly_sum_witty_bal
                : "formal".equals(style)
                ? outcome.equals("over") ? R.string.yearly_sum_formal_over
                : outcome.equals("save") ? R.string.yearly_sum_formal_save : R.string.yearly_sum_formal_bal
                : outcome.equals("over") ? R.string.yearly_sum_warm_over
                : outcome.equals("save") ? R.string.yearly_sum_warm_save : R.string.yearly_sum_warm_bal);
        float cardWidth = 1080;
        // The summary box runs from x 90 to 990 with 30px inner padding on each side, which leaves
        // 1080 - 236 = 844px of text width.
        float maxLineWidth = cardWidth - 236.0f;
        // Wrap the summary into at most three lines, ending with an ellipsis when cut
        ArrayList summaryLines = new ArrayList();
        // breakText returns how many leading characters fit in 844px; the loop takes that many per
        // line and stops after three lines or when nothing fits, which prevents an endless loop on
        // a zero result.
        while (summary.length() > 0 && summaryLines.size() < 3) {
            int breakText = summaryPaint.breakText(summary, true, maxLineWidth, null);
            if (breakText <= 0) {
                break;
            }
            summaryLines.add(summary.substring(0, breakText));
            summary = summary.substring(breakText);
        }
        // Text left over after three lines makes the last line drop its final character and gain
        // an ellipsis; if no line was produced, nothing is shortened.
        if (summary.length() > 0 && !summaryLines.isEmpty()) {
            String lastLine = (String) summaryLines.get(summaryLines.size() - 1);
            summaryLines.set(summaryLines.size() - 1, lastLine.substring(0, Math.max(0, lastLine.length() - 1)).concat("\u2026"));
        }
        Paint.FontMetrics fontMetrics = summaryPaint.getFontMetrics();
        // Each summary line takes a 68px row plus 34px of padding above and below, starting at y
        // 424. Example with one line: 68 + 68 + 424 = 560, then 644, 790, 864, 1004, 1150 and 1224
        // for the rows below, and the category divider at 1286.
        float summaryBottom = summaryLines.size() * 68.0f + 2 * 34.0f + 424.0f;
        float expenseLabelY = summaryBottom + 84.0f;
        float expenseAmountY = expenseLabelY + 146.0f;
        float expenseCountY = expenseAmountY + 74.0f;
        float incomeLabelY = expenseCountY + 140.0f;
        float incomeAmountY = incomeLabelY + 146.0f;
        float incomeCountY = incomeAmountY + 74.0f;
        float categoryDividerY = incomeCountY + 62.0f;
        // Only the first three categories of the params are drawn; each one gets a baseline 84px
        // below the one before, starting 92px under the divider.
        List topCategories = take(params.topcategories, 3);
        ArrayList categoryYs = new ArrayList();
        float categoryY = categoryDividerY + 92.0f;
        for (Object category : topCategories) {
            categoryYs.add(Float.valueOf(categoryY));
            categoryY += 84.0f;
        }
        Float lastCategoryY = (Float) (categoryYs.isEmpty() ? null : categoryYs.get(categoryYs.size() - 1));
        // The height is 470px below the last category baseline, or below the divider when there
        // are none, but never under 2022. With the one-line example and no categories, 1286 + 470
        // = 1756, so 2022 is used; with two lines and three categories it is 1614 + 470 = 2084.
        int cardHeightPx = Math.max(2022, (int) ((lastCategoryY != null ? lastCategoryY.floatValue() : categoryDividerY) + 470.0f));
        Bitmap createBitmap = Bitmap.createBitmap(1080, cardHeightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.drawColor(-14012870);
        Paint avatarRingPaint = new Paint(1);
        avatarRingPaint.setStyle(Paint.Style.STROKE);
        avatarRingPaint.setStrokeWidth(5.0f);
        avatarRingPaint.setColor(1728053247);
        Paint avatarFillPaint = new Paint(1);
        avatarFillPaint.setColor(-12696233);
        Bitmap avatar;
        // A missing file, a failed decode (null) or any exception while reading all lead to the
        // fallback circle with an initial.
        try {
            File filesDir = activity.getFilesDir();
            File file = new File(filesDir, "avatar.jpg");
            if (file.exists()) {
                avatar = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                avatar = null;
            }
        } catch (Exception e) {
            avatar = null;
        }
        Paint avatarPaint = new Paint(1);
        if (avatar != null) {
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            BitmapShader bitmapShader = new BitmapShader(avatar, tileMode, tileMode);
            // Scales so the shorter side of the photo equals the 112px circle diameter, so the
            // circle is always covered. Example: 400x300 gives 112/300 ≈ 0.373, a 149x112 image.
            float avatarScale = 2 * 56.0f / Math.min(avatar.getWidth(), avatar.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(avatarScale, avatarScale);
            // Shifts the scaled image so its center lands on the circle center (146, 152); for the
            // 400x300 example the offset is about (71.3, 96), which crops the longer side evenly.
            matrix.postTranslate(146.0f - avatar.getWidth() * avatarScale / 2.0f, 152.0f - avatar.getHeight() * avatarScale / 2.0f);
            bitmapShader.setLocalMatrix(matrix);
            avatarPaint.setShader(bitmapShader);
            canvas.drawCircle(146.0f, 152.0f, 56.0f, avatarPaint);
            // The circle was already drawn into the bitmap behind the canvas, so the decoded photo
            // can be released right after.
            avatar.recycle();
        } else {
            canvas.drawCircle(146.0f, 152.0f, 56.0f, avatarFillPaint);
            String initial;
            // Uses the first character of the nickname as the initial; the fixed character in the
            // else branch is used only when the nickname is empty.
            if (nickname.length() > 0) {
                initial = nickname.substring(0, 1);
            } else {
                initial = "\u8bb0";
            }
            Paint initialPaint = new Paint(1);
            initialPaint.setColor(-1);
            initialPaint.setTextSize(58.799995f);
            initialPaint.setTypeface(Typeface.DEFAULT_BOLD);
            initialPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(initial, 146.0f, 173.28f, initialPaint);
        }
        // Drawn after both branches, so the ring edges the photo and the plain disc alike.
        canvas.drawCircle(146.0f, 152.0f, 56.0f, avatarRingPaint);
        Paint badgePaint = new Paint(1);
        badgePaint.setColor(-11751600);
        // The small badge sits at the lower right of the avatar, with a white check mark built
        // from two round-capped line segments.
        canvas.drawCircle(186.32f, 192.32f, 16.800001f, badgePaint);
        Paint checkPaint = new Paint(1);
        checkPaint.setColor(-1);
        checkPaint.setStrokeWidth(5.0f);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(178.48f, 192.32f, 184.64f, 199.04f, checkPaint);
        canvas.drawLine(184.64f, 199.04f, 194.72f, 185.04f, checkPaint);
        Paint nicknamePaint = new Paint(1);
        nicknamePaint.setColor(-1);
        nicknamePaint.setTextSize(46.0f);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        nicknamePaint.setTypeface(typeface);
        canvas.drawText(nickname, 232.0f, 144.0f, nicknamePaint);
        Paint subtitlePaint = new Paint(1);
        subtitlePaint.setColor(-6642510);
        subtitlePaint.setTextSize(34.0f);
        canvas.drawText(activity.getString(R.string.yearly_card_sub), 232.0f, 198.0f, subtitlePaint);
        Paint titlePaint = new Paint(1);
        titlePaint.setColor(-1);
        titlePaint.setTextSize(62.0f);
        titlePaint.setTypeface(typeface);
        canvas.drawText(activity.getString(R.string.yearly_card_title, String.valueOf(params.year)), 90.0f, 336.0f, titlePaint);
        float contentRight = cardWidth - 90.0f;
        Paint headerDividerPaint = new Paint();
        headerDividerPaint.setColor(872415231);
        headerDividerPaint.setStrokeWidth(3.0f);
        // Both dividers and the summary box span from x 90 to contentRight (990), the same 90px
        // margins the text uses.
        canvas.drawLine(90.0f, 392.0f, contentRight, 392.0f, headerDividerPaint);
        RectF summaryRect = new RectF(90.0f, 424.0f, contentRight, summaryBottom);
        Paint summaryBoxPaint = new Paint(1);
        summaryBoxPaint.setColor(452984831);
        canvas.drawRoundRect(summaryRect, 18.0f, 18.0f, summaryBoxPaint);
        int lineCount = summaryLines.size();
        // Row i spans 458 + 68*i to 526 + 68*i; 458 is the box top 424 plus the 34px padding
        // counted twice into summaryBottom.
        for (int index = 0; index < lineCount; index++) {
            String line = (String) summaryLines.get(index);
            float descent = fontMetrics.descent;
            float ascent = fontMetrics.ascent;
            // Center each line vertically in its 68px row
            canvas.drawText(line, 120.0f, (68.0f - (descent - ascent)) / 2.0f + (index * 68.0f + 458.0f) - ascent, summaryPaint);
        }
        Paint labelPaint = new Paint(1);
        labelPaint.setColor(-6642510);
        labelPaint.setTextSize(36.0f);
        Paint amountPaint = new Paint(1);
        amountPaint.setColor(-10929);
        amountPaint.setTextSize(108.0f);
        amountPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint countPaint = new Paint(1);
        countPaint.setColor(-6642510);
        countPaint.setTextSize(34.0f);
        Paint categoryPaint = new Paint(1);
        categoryPaint.setColor(-1);
        categoryPaint.setTextSize(42.0f);
        Paint dividerPaint = new Paint();
        dividerPaint.setColor(872415231);
        dividerPaint.setStrokeWidth(3.0f);
        // Expense and income each draw a label, an amount and a count at the precomputed y values;
        // the counts come from expensex and incomex of the params.
        canvas.drawText(activity.getString(R.string.yearly_expense), 90.0f, expenseLabelY, labelPaint);
        canvas.drawText(formatYuan(expense), 90.0f, expenseAmountY, amountPaint);
        canvas.drawText(activity.getString(R.string.yearly_count, Integer.valueOf(params.expensex)), 90.0f, expenseCountY, countPaint);
        canvas.drawText(activity.getString(R.string.yearly_income), 90.0f, incomeLabelY, labelPaint);
        canvas.drawText(formatYuan(params.income), 90.0f, incomeAmountY, amountPaint);
        canvas.drawText(activity.getString(R.string.yearly_count, Integer.valueOf(params.incomex)), 90.0f, incomeCountY, countPaint);
        canvas.drawLine(90.0f, categoryDividerY, contentRight, categoryDividerY, dividerPaint);
        // A category line may be 670px wide (990 - 320); longer lines are cut where breakText fits
        // 628px, leaving 42px for the ellipsis, and always keep at least one character.
        float maxCategoryWidth = contentRight - 320.0f;
        int index = 0;
        for (Object item : topCategories) {
            Pair pair = (Pair) item;
            String line = "\u2022 " + (String) pair.getFirst() + "  " + formatYuan(((Number) pair.getSecond()).intValue());
            if (!(categoryPaint.measureText(line) <= maxCategoryWidth)) {
                String cut = line.substring(0, Math.max(1, categoryPaint.breakText(line, true, maxCategoryWidth - 42.0f, null)));
                line = cut.concat("\u2026");
            }
            // categoryYs was filled in the same order as topCategories, so index matches each
            // category to its baseline.
            canvas.drawText(line, 90.0f, ((Number) categoryYs.get(index)).floatValue(), categoryPaint);
            index++;
        }
        float cardHeight = cardHeightPx;
        // Footer items are measured from the bottom edge, so they stay in place whatever height
        // the content above needs.
        float footerDividerY = cardHeight - 380.0f;
        canvas.drawLine(90.0f, footerDividerY, contentRight, footerDividerY, dividerPaint);
        float sealCenterY = cardHeight - 236.0f;
        // save and the restore below limit the -9 degree turn about (300, sealCenterY) to the
        // seal, so the QR code, caption and date are drawn unrotated.
        canvas.save();
        canvas.rotate(-9.0f, 300.0f, sealCenterY);
        Paint sealOuterPaint = new Paint(1);
        Paint.Style strokeStyle = Paint.Style.STROKE;
        sealOuterPaint.setStyle(strokeStyle);
        sealOuterPaint.setStrokeWidth(6.0f);
        sealOuterPaint.setColor(-1754827);
        Paint sealInnerPaint = new Paint(1);
        sealInnerPaint.setStyle(strokeStyle);
        sealInnerPaint.setStrokeWidth(2.5f);
        sealInnerPaint.setColor(-1754827);
        float sealTop = sealCenterY - 106.0f;
        float sealBottom = sealCenterY + 106.0f;
        // The outer frame spans x 106 to 494, centered on x 300, and 212px tall; the inner frame
        // is inset 14px on each side.
        canvas.drawRoundRect(new RectF(106.0f, sealTop, 494.0f, sealBottom), 20.0f, 20.0f, sealOuterPaint);
        canvas.drawRoundRect(new RectF(120.0f, sealTop + 14.0f, 480.0f, sealBottom - 14.0f), 13.0f, 13.0f, sealInnerPaint);
        Paint starsPaint = new Paint(1);
        starsPaint.setColor(-1754827);
        starsPaint.setTextSize(22.0f);
        Paint.Align align = Paint.Align.CENTER;
        starsPaint.setTextAlign(align);
        canvas.drawText("\u2605 \u2605 \u2605", 300.0f, sealCenterY - 54.0f, starsPaint);
        String appName = activity.getString(R.string.app_name);
        Paint sealNamePaint = new Paint(1);
        sealNamePaint.setColor(-1754827);
        sealNamePaint.setTextSize(40.0f);
        sealNamePaint.setTypeface(Typeface.DEFAULT_BOLD);
        sealNamePaint.setTextAlign(align);
        canvas.drawText(appName, 300.0f, sealCenterY + 2.0f, sealNamePaint);
        String certText = activity.getString(R.string.yearly_seal_cert);
        Paint sealCertPaint = new Paint(1);
        sealCertPaint.setColor(-1754827);
        sealCertPaint.setTextSize(30.0f);
        sealCertPaint.setTextAlign(align);
        canvas.drawText(certText, 300.0f, sealCenterY + 58.0f, sealCertPaint);
        canvas.restore();
        float qrTop = cardHeight - 350.0f;
        // Reading the lazy value here builds the QR bitmap the first time; a null result leaves
        // its area empty while the caption is still drawn.
        Bitmap qr = (Bitmap) activity.qrBitmap.getValue();
        if (qr != null) {
            canvas.drawBitmap(qr, null, new RectF(744.0f, qrTop, 990.0f, qrTop + 246.0f), new Paint());
        }
        Paint captionPaint = new Paint(1);
        captionPaint.setColor(-6642510);
        captionPaint.setTextSize(26.0f);
        captionPaint.setTextAlign(align);
        // x 867 is the midpoint of the QR square (744 to 990), so the centered caption lines up
        // under it, 46px below the square.
        canvas.drawText(activity.getString(R.string.yearly_qr_caption), 867.0f, qrTop + 246.0f + 46.0f, captionPaint);
        Paint datePaint = new Paint(1);
        datePaint.setColor(-8747886);
        datePaint.setTextSize(26.0f);
        Locale locale = Locale.US;
        // The date always uses the yyyy-MM-dd pattern in Locale.US, whatever the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", locale).format(new Date());
        canvas.drawText(activity.getString(R.string.yearly_card_generated, today), 90.0f, cardHeight - 80.0f, datePaint);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The preview box is 78% of screen width and 54% of screen height, but never smaller than
        // 200dp by 220dp.
        int maxWidth = Math.max((int) (displayMetrics.widthPixels * 0.78f), activity.dp(200));
        int maxHeight = Math.max((int) (displayMetrics.heightPixels * 0.54f), activity.dp(220));
        // Takes the smaller of the two fit ratios and caps it at 1, so the preview only shrinks.
        // Example: a 1080x2400 screen gives a box of 842x1296; a 1080x2022 card gives ratios 0.78
        // and about 0.641, so the preview is about 692x1296.
        float min = Math.min((float) maxWidth / createBitmap.getWidth(), Math.min((float) maxHeight / createBitmap.getHeight(), 1.0f));
        // The floor of one pixel keeps createScaledBitmap from getting a zero width or height.
        int scaledWidth = Math.max(1, (int) (createBitmap.getWidth() * min));
        int scaledHeight = Math.max(1, (int) (createBitmap.getHeight() * min));
        imageView.setImageBitmap(Bitmap.createScaledBitmap(createBitmap, scaledWidth, scaledHeight, true));
        // The full-resolution bitmap is kept for sharing, while the view shows the separate scaled
        // copy.
        activity.shareBitmap = createBitmap;
    }

    // Trims leading and trailing whitespace and space characters
    private static String trimWhitespace(String text) {
        // Moves start forward and end backward past blank characters; the end > start bound means
        // an all-blank string ends as empty.
        int start = 0;
        int end = text.length();
        while (start < end && isBlankChar(text.charAt(start))) {
            start++;
        }
        while (end > start && isBlankChar(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    private static boolean isBlankChar(char c) {
        // Combining both checks also trims Unicode space separators such as the no-break space,
        // which isWhitespace alone does not match.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    // Returns a new list with at most the first count items
    private static List take(Iterable items, int count) {
        ArrayList result = new ArrayList();
        // This early return is needed: with a count of zero, the size check after the first add
        // would never match and the whole input would be copied.
        if (count <= 0) {
            return result;
        }
        for (Object item : items) {
            result.add(item);
            // The check comes after the add, so the loop stops the moment the list holds count
            // items and reads no further from the source.
            if (result.size() == count) {
                break;
            }
        }
        return result;
    }

    public final int dp(int value) {
        // Multiplies by screen density and truncates toward zero, e.g. at density 2.75, dp(18) is
        // 49 rather than 49.5.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final void renderYearHeader() {
        ((ActivityYearlyBinding) getBinding()).tvYear.setText(String.valueOf(this.selectedYear));
        // All children are removed first, so each call replaces the previous row instead of adding
        // another one.
        ViewGroup container = ((ActivityYearlyBinding) getBinding()).llYear;
        container.removeAllViews();
        LinearLayout row = new LinearLayout(this);
        // A horizontal row with centered contents: left arrow, year label, right arrow.
        row.setOrientation(0);
        row.setGravity(17);
        row.addView(createStructLiteral(this, "‹", -1));
        TextView textView = new TextView(this);
        textView.setText(String.valueOf(this.selectedYear));
        textView.setTextSize(24.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getThemeColor(R.attr.themeTextPrimary));
        int horizontalPadding = dp(10);
        int verticalPadding = dp(4);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // Tapping the year label in this row uses ClickHandler mode 1, whereas tvYear itself uses
        // mode 0 in onCreate.
        textView.setOnClickListener(new ClickHandler(this, 1));
        row.addView(textView);
        row.addView(createStructLiteral(this, "›", 1));
        container.addView(row);
        x_2.i(LifecycleOwnerKt.getLifecycleScope(this), null, new SuspendTask(container, this, null, 22), 3);
    }

    public final void setChipSelected(TextView textView, boolean selected) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A fresh drawable is made on every call, so chips never share one background object.
        gradientDrawable.setCornerRadius(dp(18));
        // The selected chip gets one fixed fill with white text; an unselected chip gets another
        // fixed fill and the theme's primary text color.
        gradientDrawable.setColor(selected ? -14856488 : 579373192);
        textView.setBackground(gradientDrawable);
        textView.setTextColor(selected ? -1 : getThemeColor(R.attr.themeTextPrimary));
    }

    public final void showYearPicker() {
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList years = new ArrayList();
        // The current year followed by the ten years before it
        for (int year = currentYear; year >= currentYear - 10; year--) {
            years.add(String.valueOf(year));
        }
        final String[] items = (String[]) years.toArray(new String[0]);
        d3.b_2 dialogBuilder = new d3.b_2(this);
        dialogBuilder.k(R.string.yearly_title);
        // YearPickerHandler receives the same currentYear that the list was built from, so a
        // chosen index can be related back to a year.
        dialogBuilder.e((CharSequence[]) items, new YearPickerHandler(this, currentYear));
        dialogBuilder.d();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar may be missing for this theme, so the title is only set when one exists.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.yearly_title));
        }
        ((ActivityYearlyBinding) getBinding()).tvYear.setText(String.valueOf(this.selectedYear));
        ((ActivityYearlyBinding) getBinding()).tvYear.setOnClickListener(new ClickHandler(this, 0));
        ((ActivityYearlyBinding) getBinding()).tvYear.setOnLongClickListener(new LongClickHandler(this, 1));
        // tvYear is already set up above; this call then builds the arrow row inside llYear.
        renderYearHeader();
    }

    @Override
    public final androidx.viewbinding.ViewBinding createBinding() {
        // Inflates without a parent; the root must be a LinearLayout for the binding constructor
        // below.
        View root = getLayoutInflater().inflate(R.layout.activity_yearly, (ViewGroup) null, false);
        // missingId always holds the ID of the lookup being tried, so the exception names
        // whichever view was not found: ll_year first, then tv_year.
        int missingId = R.id.ll_year;
        LinearLayout linearLayout = (LinearLayout) d_2.p(root, R.id.ll_year);
        if (linearLayout != null) {
            missingId = R.id.tv_year;
            TextView textView = (TextView) d_2.p(root, R.id.tv_year);
            if (textView != null) {
                return new ActivityYearlyBinding((LinearLayout) root, linearLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    public final void renderYearBar() {
        // Same effect as renderYearHeader; it rebuilds the whole year row each time.
        renderYearHeader();
    }

    public static final ArrayList toPairList(YearlySummaryActivity activity, HashMap map) {
        // Gives the same sorted list of Pairs as sortedPairs.
        return sortedPairs(activity, map);
    }

    public final void styleToneChip(TextView textView, boolean selected) {
        // Gives the same styling as setChipSelected; a tone chip looks exactly like any other
        // selected or unselected chip.
        setChipSelected(textView, selected);
    }
}
