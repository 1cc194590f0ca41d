/*
 * Renders the font size screen into ll_font: a group of selectable rows, one per entry in
 * FontScale.FONT_SCALES, then a fixed preview card and a note. Each FONT_SCALES entry is a Pair of
 * a string key and a numeric factor. The key picks the row's label and decides the check mark by
 * comparing it with the value FontScale.getFontScale returns; the factor only sizes that row's
 * sample text. Tapping a row passes its key to ClickDispatcher with tag 15, and both groups are
 * wrapped by buildOptionsCard.
 */
package com.renmerel.billassistant.ui.setting;

import androidx.appcompat.app.ActionBar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.ActivityFontSizeBinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;

import app.core2.FontScale;

import app.account.listeners.ClickDispatcher;
import app.base.BaseThemedActivity;
import app.util.CompatUtils;

/**
 * FontSizeActivity — 字体大小：选择字号档位，并在预览区查看效果。
 */
public final class FontSizeActivity extends BaseThemedActivity {
    @Override
    public final ViewBinding createBinding() {
        // Only ll_font is required; if it is absent, creation fails with an exception naming that
        // resource.
        View view = this.getLayoutInflater().inflate(R.layout.activity_font_size, null, false);
        int id = R.id.ll_font;
        LinearLayout llFont = (LinearLayout) CompatUtils.findViewByIdRecursive(view, R.id.ll_font);
        if (llFont == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityFontSizeBinding((LinearLayout) view, llFont);
    }

    public final int dpToPx(int dp) {
        return (int)((float)dp * this.getResources().getDisplayMetrics().density);
    }

    /**
     * buildOptionsCard —— 圆角 MaterialCardView，将多行选项包进来，行与行之间加分隔线。
     */
    public final MaterialCardView buildOptionsCard(List rows) {
        // Every element of rows must be a LinearLayout, because each is cast before being added;
        // an empty list yields a card holding only the 4dp-padded empty column.
        MaterialCardView card = new MaterialCardView(this, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        card.setLayoutParams(lp);
        card.setRadius(16f);
        card.setCardElevation(1.5f);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        content.setPadding(0, this.dpToPx(4), 0, this.dpToPx(4));
        int i = 0;
        // Every row except the first is preceded by a 1dp divider, so 4 rows get 3 dividers; each
        // divider starts 56dp from the start edge and stops 16dp short of the end.
        for (Object item : rows) {
            int index = i + 1;
            // Reachable only if the counter wraps past Integer.MAX_VALUE; it then raises the index
            // overflow error rather than carrying on with a negative index.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            LinearLayout row = (LinearLayout) item;
            if (i > 0) {
                View divider = new View(this);
                LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(-1, this.dpToPx(1));
                divLp.setMarginStart(this.dpToPx(56));
                divLp.setMarginEnd(this.dpToPx(16));
                divider.setLayoutParams(divLp);
                divider.setBackgroundColor(this.getThemeColor(R.attr.themeDivider));
                content.addView(divider);
            }
            content.addView(row);
            i = index;
        }
        card.addView(content);
        return card;
    }

    public final TextView createSectionHeader(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(13f);
        tv.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        tv.setPadding(this.dpToPx(4), this.dpToPx(18), 0, this.dpToPx(6));
        return tv;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle(this.getString(R.string.font_title));
        }

        ViewGroup rootEl = ((ActivityFontSizeBinding)this.getBinding()).llFont;
        rootEl.removeAllViews();

        // Read once per creation; the check marks below reflect this value and are not updated in
        // place afterwards.
        String currentFontScale = FontScale.getFontScaleName(this);

        // ===== 组一：字号选择（单选语义） =====
        rootEl.addView(this.createSectionHeader(this.getString(R.string.font_group_pick)));
        Iterable scales = FontScale.FONT_SCALES;
        // Presized from FONT_SCALES so the list need not grow while the rows are added.
        ArrayList<LinearLayout> scaleRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scales, 10));
        for (Pair scale : (Iterable<Pair>) scales) {
            String scaleValue = (String) scale.getFirst();
            float scaleFloat = ((Number) scale.getSecond()).floatValue();
            // areEqual also compares nulls, so a null stored scale would match only a null key.
            boolean selected = Intrinsics.areEqual(scaleValue, currentFontScale);
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(0);
            row.setGravity(16);
            row.setPadding(this.dpToPx(16), this.dpToPx(14), this.dpToPx(16), this.dpToPx(14));
            row.setClickable(true);
            // 整行可点
            row.setOnClickListener(new ClickDispatcher(this, 15, scaleValue));
            // 左侧：档位名称 + 按该档位缩放的示例文字
            LinearLayout textWrap = new LinearLayout(this);
            textWrap.setOrientation(1);
            textWrap.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            TextView nameView = new TextView(this);
            String label;
            // Keys other than small, large and xlarge fall to the standard label; a null key would
            // make this String switch throw NullPointerException.
            switch (scaleValue) {
                case "small":
                    label = this.getString(R.string.font_small);
                    break;
                case "large":
                    label = this.getString(R.string.font_large);
                    break;
                case "xlarge":
                    label = this.getString(R.string.font_xlarge);
                    break;
                default:
                    label = this.getString(R.string.font_standard);
                    break;
            }
            nameView.setText(label);
            nameView.setTextSize(15f);
            nameView.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
            textWrap.addView(nameView);
            TextView sampleView = new TextView(this);
            sampleView.setText(this.getString(R.string.font_sample));
            // The sample grows with the factor: a factor of 1.2 gives 13 × 1.2 = 15.6sp, while the
            // name above stays at 15sp on every row.
            sampleView.setTextSize(13f * scaleFloat);
            sampleView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
            sampleView.setPadding(0, this.dpToPx(3), 0, 0);
            textWrap.addView(sampleView);
            row.addView(textWrap);
            // 右侧：✓ when selected
            TextView checkView = new TextView(this);
            // At most one row gets the mark, since keys are compared for equality with a single
            // stored value; gravity 8388613 is Gravity.END, keeping the mark at the trailing edge.
            checkView.setText(selected ? "✔" : "");
            checkView.setTextSize(18f);
            checkView.setGravity(8388613);
            checkView.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
            row.addView(checkView);
            scaleRows.add(row);
        }
        rootEl.addView(this.buildOptionsCard(scaleRows));

        // ===== 组二：效果预览 =====
        rootEl.addView(this.createSectionHeader(this.getString(R.string.font_group_preview)));
        // 预览卡片：金额 + 副文 + 正文
        LinearLayout previewCard = new LinearLayout(this);
        previewCard.setOrientation(1);
        previewCard.setPadding(this.dpToPx(16), this.dpToPx(14), this.dpToPx(16), this.dpToPx(14));
        TextView previewLarge = new TextView(this);
        previewLarge.setText(this.getString(R.string.font_preview_amount));
        previewLarge.setTextSize(26f);
        previewLarge.setTypeface(Typeface.DEFAULT_BOLD);
        previewLarge.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
        previewCard.addView(previewLarge);
        TextView previewMid = new TextView(this);
        previewMid.setText(this.getString(R.string.font_preview_sub));
        previewMid.setTextSize(13f);
        previewMid.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        previewMid.setPadding(0, this.dpToPx(4), 0, 0);
        previewCard.addView(previewMid);
        TextView previewSmall = new TextView(this);
        previewSmall.setText(this.getString(R.string.font_preview_body));
        previewSmall.setTextSize(15f);
        previewSmall.setTextColor(this.getThemeColor(R.attr.themeTextPrimary));
        previewSmall.setPadding(0, this.dpToPx(10), 0, 0);
        previewCard.addView(previewSmall);
        // The preview is a single row, so buildOptionsCard adds no divider; its 26, 13 and 15sp
        // sizes are fixed here and use no factor from FONT_SCALES.
        rootEl.addView(this.buildOptionsCard(CollectionsKt.listOf(previewCard)));

        // ===== 说明 =====
        TextView noteView = new TextView(this);
        noteView.setText(this.getString(R.string.font_note));
        noteView.setTextSize(12f);
        noteView.setLineSpacing(2f, 1f);
        noteView.setTextColor(this.getThemeColor(R.attr.themeTextSecondary));
        noteView.setPadding(this.dpToPx(6), this.dpToPx(12), this.dpToPx(6), this.dpToPx(24));
        rootEl.addView(noteView);
    }
}
