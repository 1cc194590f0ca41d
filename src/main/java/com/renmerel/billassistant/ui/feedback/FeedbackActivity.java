/*
 * Lets a logged-in user compose feedback: a category picked from pill-shaped chips, the app page
 * it concerns, free text and up to three screenshot thumbnails, with app version and device info
 * shown alongside. onCreate first gates on login, then restores any saved draft from the
 * "app_settings" preferences. Otherwise it preselects the page from the launching intent's
 * "page_code" extra, then builds the page dropdown, chips, character counter and button listeners.
 * The listener objects call back into the public fields and methods here; selectedCategory,
 * selectedPageCode and screenshots are the shared state they read and change. refreshScreenshots
 * and populateTypeChips rebuild their views from scratch, so they can be called again after that
 * state changes.
 */
package com.renmerel.billassistant.ui.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.task.PackageFlags;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.util.BillAssistantApp;

import app.tasks.AppContextHolder;

import app.account.listeners.SwitchTextWatcher;
import app.account.listeners.DismissListener;
import app.account.listeners.ClickDispatcher;

import androidx.activity.result.ActivityResultLauncher;

import app.support.CallbackDispatcher;

import app.base.BaseThemedActivity;

import kotlin.Pair;

import app.ui.tasks.CategoryItemClickListener;
import app.ui.tasks.FeedbackClickListener;
import app.ui.tasks.FeedbackDialogListener;
import app.ui.tasks.ActionClickListener;
import app.ui.tasks.Draft;

import d3.b_2;

import i.e_2;


import app.util.AccountIconUtils;
import androidx.viewbinding.ViewBindings;

import app.databinding.ActivityFeedbackBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** 发布反馈：提交新反馈 + 「我的反馈」入口。关联当前页面。 */
public final class FeedbackActivity extends BaseThemedActivity<ActivityFeedbackBinding> {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each pair maps a category code, which is compared with selectedCategory and passed to the
     * chip click listener, to the string resource used as the chip label; list order is chip
     * order.
     */
    public final List<Pair<String, Integer>> FEEDBACK_TYPES = Arrays.asList(
            new Pair<>("suggestion", R.string.feedback_type_suggestion),
            new Pair<>("ui", R.string.feedback_type_ui),
            new Pair<>("bug", R.string.feedback_type_bug),
            new Pair<>("content", R.string.feedback_type_content),
            new Pair<>("math", R.string.feedback_type_math));

    /**
     * Each pair maps a page code to its dropdown label; a position in this list is the dropdown
     * item index, so index 0 ("global") is the fallback selection.
     */
    public final List<Pair<String, Integer>> PAGE_OPTIONS = Arrays.asList(
            new Pair<>("global", R.string.fb_page_global),
            new Pair<>("main", R.string.fb_page_main),
            new Pair<>("add_bill", R.string.fb_page_add_bill),
            new Pair<>("detail", R.string.fb_page_detail),
            new Pair<>("stats", R.string.fb_page_stats),
            new Pair<>("account", R.string.fb_page_account),
            new Pair<>("edit_account", R.string.fb_page_edit_account),
            new Pair<>("recurring", R.string.fb_page_recurring),
            new Pair<>("debt", R.string.fb_page_debt),
            new Pair<>("ledger", R.string.fb_page_ledger),
            new Pair<>("settings", R.string.fb_page_settings),
            new Pair<>("help", R.string.fb_page_help));

    /** The page list under the name the page pickers read. */
    public final List<Pair<String, Integer>> pageOptions = PAGE_OPTIONS;

    /** Chips take the theme's primary colour. */
    public final int getChipColor() { return primaryColor(); }

    /** What the submit task sends: the page code, the category code and the screenshots. */
    public final String getSelectedType() { return selectedPageCode; }

    /**
     * Returns the selected category code.
     */
    public final String getContactInfo() { return selectedCategory; }

    public final java.util.ArrayList<byte[]> getAttachments() { return screenshots; }

    /**
     * Starts as "suggestion" and is replaced by a restored draft's category; a draft value not in
     * FEEDBACK_TYPES leaves every chip unselected.
     */
    public String selectedCategory = "suggestion";
    public String selectedPageCode = "global";
    /**
     * Raw image bytes, one entry per attached screenshot; refreshScreenshots stops offering the
     * add button once three are held.
     */
    public final java.util.ArrayList<byte[]> screenshots = new java.util.ArrayList<>();

    /**
     * Registered as a field initializer so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires.
     */
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(
            new f.b_2(1), new CallbackDispatcher(2, this));

    /**
     * Any lookup failure or a null versionName yields the version_unknown string instead of
     * throwing.
     */
    public final String getAppVersionName() {
        try {
            // API 33 and later go through the getPackageInfo overload that takes the flags object
            // from PackageFlags; older levels pass plain int flags 0.
            android.content.pm.PackageInfo pi = (android.os.Build.VERSION.SDK_INT >= 33)
                    ? getPackageManager().getPackageInfo(getPackageName(), PackageFlags.defaultFlags())
                    : getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName != null ? pi.versionName : getString(R.string.version_unknown);
        } catch (Exception e) { return getString(R.string.version_unknown); }
    }

    /**
     * Truncates toward zero, e.g. 92 dp at density 2.75 gives 253 px.
     */
    public final int dpToPx(int dp) { return (int) (dp * getResources().getDisplayMetrics().density); }

    /**
     * Rebuilds the whole thumbnail strip from screenshots, so indexes given to the remove
     * listeners always match the current list.
     */
    public final void refreshScreenshots() {
        LinearLayout container = getBinding().llShots;
        container.removeAllViews();
        // The strip is hidden when there are no screenshots, and the add button is hidden once
        // three or more are held.
        getBinding().scrollShots.setVisibility(screenshots.isEmpty() ? View.GONE : View.VISIBLE);
        getBinding().tvAddShot.setVisibility(screenshots.size() < 3 ? View.VISIBLE : View.GONE);
        int thumbSize = dpToPx(92);
        for (int i = 0; i < screenshots.size(); i++) {
            final int idx = i; byte[] data = screenshots.get(i);
            // Reads only the bounds first, then doubles the sample size until both sides fit
            // within 400 px. For example, 1080x2400 needs 2400/8 = 300, so it samples at 8. A
            // failed decode leaves bmp null and the tile shows just its black rounded background.
            Bitmap bmp = null; try { BitmapFactory.Options opts = new BitmapFactory.Options(); opts.inJustDecodeBounds = true; BitmapFactory.decodeByteArray(data, 0, data.length, opts); int sample = 1; while (opts.outWidth / sample > 400 || opts.outHeight / sample > 400) sample *= 2; opts = new BitmapFactory.Options(); opts.inSampleSize = sample; bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts); } catch (Exception e) { /* ignore */ }
            LinearLayout item = new LinearLayout(this); item.setOrientation(LinearLayout.VERTICAL); item.setGravity(android.view.Gravity.CENTER); LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(thumbSize, thumbSize); itemLp.setMarginEnd(dpToPx(8)); item.setLayoutParams(itemLp);
            // The image is 22 dp shorter than the square tile, leaving room for the remove label
            // underneath.
            ImageView iv = new ImageView(this); iv.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize - dpToPx(22))); iv.setScaleType(ImageView.ScaleType.CENTER_CROP); iv.setImageBitmap(bmp); GradientDrawable bg = new GradientDrawable(); bg.setCornerRadius(dpToPx(8)); bg.setColor(0xFF000000); iv.setBackground(bg); item.addView(iv);
            android.widget.TextView btnRemove = new android.widget.TextView(this); btnRemove.setText(getString(R.string.feedback_shot_remove)); btnRemove.setTextSize(10); btnRemove.setGravity(android.view.Gravity.CENTER); btnRemove.setPadding(0, dpToPx(3), 0, 0); btnRemove.setTextColor(0xFF9CA3AF);
            // The listener gets this tile's index captured in idx, not the loop variable.
            btnRemove.setOnClickListener(new ActionClickListener(this, idx, 0)); item.addView(btnRemove); container.addView(item);
        }
    }

    /**
     * The count shown is capped at 500, so 620 typed characters display as 500 out of 500.
     */
    public final void updateCharCount() { int len = getBinding().etContent.getText() != null ? getBinding().etContent.getText().length() : 0; if (len > 500) len = 500; getBinding().tvChars.setText(getString(R.string.feedback_chars, len, 500)); }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login it only shows a prompt and returns, so none of the binding setup below
        // runs.
        if (!AccountIconUtils.isLoggedIn()) { b_2 builder = new b_2(this); builder.setTitle(R.string.nav_feedback); builder.setMessage(R.string.feedback_login_need); builder.setPositiveButton(R.string.login_btn, new FeedbackDialogListener(this, 0)); builder.setNegativeButton(R.string.cancel_btn, new FeedbackDialogListener(this, 1)); DismissListener dismissListener = new DismissListener(this, 1); ((e_2) builder.c).n = dismissListener; builder.show(); return; }
        Draft draft = null;
        // The draft is a JSON object with category, page_code and content, each defaulting when
        // absent; malformed JSON or any other failure is swallowed and leaves draft null.
        try { BillAssistantApp app = BillAssistantApp.instance; String dj = AppContextHolder.appContext().getSharedPreferences("app_settings", 0).getString("feedback_draft", null); if (dj != null) { JSONObject dj2 = new JSONObject(dj); String dc2 = dj2.optString("category", "suggestion"); final String dpc2 = dj2.optString("page_code", "global"); String dt = dj2.optString("content", ""); draft = new Draft(dc2, dpc2, dt); } } catch (Exception e) { /* ignore */ }
        boolean restoredDraft = false; int restoredPageIndex = -1;
        // A draft page code that matches no entry leaves restoredPageIndex at -1, so the intent
        // extra is consulted next.
        if (draft != null) { selectedCategory = draft.category; for (int i = 0; i < PAGE_OPTIONS.size(); i++) { if (PAGE_OPTIONS.get(i).getFirst().equals(draft.pageCode)) { restoredPageIndex = i; break; } } getBinding().etContent.setText(draft.content); restoredDraft = true; }
        int preIndex = restoredPageIndex;
        // Falls back to the intent's "page_code" extra. For example, "stats" matches index 4,
        // while a missing or unknown code leaves preIndex at -1.
        if (preIndex < 0) { String requestedCode = getIntent().getStringExtra("page_code"); if (requestedCode == null) requestedCode = ""; int idx = -1; for (int i = 0; i < PAGE_OPTIONS.size(); i++) { if (PAGE_OPTIONS.get(i).getFirst().equals(requestedCode)) { idx = i; break; } } selectedPageCode = requestedCode.length() > 0 && idx >= 0 ? requestedCode : "global"; preIndex = idx; }

        List<String> pageLabels = new ArrayList<>();
        for (Pair<String, Integer> pg : PAGE_OPTIONS) { pageLabels.add(getString(pg.getSecond())); }
        getBinding().actvPage.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_item, pageLabels));
        // Whatever path chose preIndex, selectedPageCode is reset here from the final index, so it
        // always names an existing page.
        int defaultIdx = (preIndex >= 0) ? preIndex : 0;
        selectedPageCode = PAGE_OPTIONS.get(defaultIdx).getFirst();
        // Passing false sets the text without filtering, so the dropdown does not pop open on
        // startup.
        getBinding().actvPage.setText(pageLabels.get(defaultIdx), false);

        // 页面下拉选择
        getBinding().actvPage.setOnClickListener(new FeedbackClickListener(this, 0));
        // Picking an item is handled by this listener, which is separate from the click listener
        // that opens the dropdown.
        getBinding().actvPage.setOnItemClickListener(new CategoryItemClickListener(this));

        // 类型标签多行排列
        populateTypeChips();

        // 环境信息
        getBinding().tvEnv.setText(getString(R.string.feedback_env, getAppVersionName(), android.os.Build.VERSION.RELEASE, android.os.Build.MODEL));

        // 字数统计
        updateCharCount(); getBinding().etContent.addTextChangedListener(new SwitchTextWatcher(2, this));

        // 截图按钮
        getBinding().tvAddShot.setOnClickListener(new FeedbackClickListener(this, 1));

        getBinding().btnSubmit.setOnClickListener(new FeedbackClickListener(this, 2));

        getBinding().tvMyRecords.setOnClickListener(new FeedbackClickListener(this, 3));
        // The toast appears only when a draft was parsed, after all views are set up.
        if (restoredDraft) { Toast.makeText(this, R.string.feedback_draft_restored, Toast.LENGTH_SHORT).show(); }
    }

    /**
     * Looks up each required view in turn, recording its id first so a failed lookup names the
     * missing view in the exception. tv_reward_tip must exist but is not kept in the binding.
     */
    @Override
    public final ActivityFeedbackBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        int id = R.id.actv_page;
        MaterialAutoCompleteTextView actvPage = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, R.id.actv_page);
        if (actvPage != null) {
            id = R.id.btn_submit;
            MaterialButton btnSubmit = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_submit);
            if (btnSubmit != null) {
                id = R.id.et_content;
                EditText etContent = (EditText) ViewBindings.findChildViewById(view, R.id.et_content);
                if (etContent != null) {
                    id = R.id.layout_type_chips;
                    LinearLayout layoutTypeChips = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_type_chips);
                    if (layoutTypeChips != null) {
                        id = R.id.ll_shots;
                        LinearLayout llShots = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_shots);
                        if (llShots != null) {
                            id = R.id.scroll_shots;
                            HorizontalScrollView scrollShots = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.scroll_shots);
                            if (scrollShots != null) {
                                id = R.id.tv_add_shot;
                                TextView tvAddShot = (TextView) ViewBindings.findChildViewById(view, R.id.tv_add_shot);
                                if (tvAddShot != null) {
                                    id = R.id.tv_chars;
                                    TextView tvChars = (TextView) ViewBindings.findChildViewById(view, R.id.tv_chars);
                                    if (tvChars != null) {
                                        id = R.id.tv_env;
                                        TextView tvEnv = (TextView) ViewBindings.findChildViewById(view, R.id.tv_env);
                                        if (tvEnv != null) {
                                            id = R.id.tv_my_records;
                                            TextView tvMyRecords = (TextView) ViewBindings.findChildViewById(view, R.id.tv_my_records);
                                            if (tvMyRecords != null) {
                                                id = R.id.tv_reward_tip;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_reward_tip) != null) {
                                                    return new ActivityFeedbackBinding((LinearLayout) view, actvPage, btnSubmit, etContent, layoutTypeChips,
                                                            llShots, scrollShots, tvAddShot, tvChars, tvEnv, tvMyRecords);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Lays the category chips out as wrapping rows: each chip is measured and added to the current
     * horizontal row until the next one would exceed the available width.
     */
    public final void populateTypeChips() {
        LinearLayout lay = getBinding().layoutTypeChips;
        lay.removeAllViews();
        // Available width is the screen width minus 80 dp, matching no particular parent
        // measurement.
        int maxRowWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(80);
        int gap = dpToPx(6);
        LinearLayout currentRow = null;
        int rowWidth = 0;
        for (Pair<String, Integer> type : FEEDBACK_TYPES) {
            String code = type.getFirst();
            String label = getString(type.getSecond());
            boolean selected = code.equals(selectedCategory);
            int chipColor = getChipColor();
            // Unselected chips keep the theme colour's RGB but with alpha 0x14 for the fill and
            // 0x59 for the outline, giving a faint tint and a stronger border.
            int chipBg = selected ? chipColor : ((chipColor & 0x00FFFFFF) | 0x14000000);
            int chipStroke = selected ? chipColor : ((chipColor & 0x00FFFFFF) | 0x59000000);
            int px = dpToPx(12); int py = dpToPx(6);
            TextView tv = new TextView(this);
            tv.setText(label); tv.setTextSize(12); tv.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            tv.setGravity(android.view.Gravity.CENTER); tv.setMaxLines(1);
            tv.setEllipsize(android.text.TextUtils.TruncateAt.END);
            tv.setPadding(px, py, px, py);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(gap);
            lp.bottomMargin = dpToPx(6);
            tv.setLayoutParams(lp);
            // 背景
            GradientDrawable bg = new GradientDrawable();
            // A 999 dp radius exceeds any chip height, so corners clamp into a pill shape.
            bg.setCornerRadius(999 * getResources().getDisplayMetrics().density);
            if (selected) { bg.setColor(chipBg); } else { bg.setColor(chipBg); bg.setStroke(dpToPx(1), chipStroke); }
            tv.setBackground(bg);
            tv.setTextColor(selected ? 0xFFFFFFFF : chipColor);
            // Each chip's listener carries its own category code.
            tv.setOnClickListener(new ClickDispatcher(this, 5, code));
            // 测量宽度
            tv.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
                       android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            // An UNSPECIFIED measure gives the chip's natural single-line width; the end gap is
            // added so row totals include spacing.
            int tvWidth = tv.getMeasuredWidth() + gap;
            // 换行判断
            if (currentRow == null || (rowWidth > 0 && rowWidth + tvWidth > maxRowWidth)) {
                currentRow = new LinearLayout(this);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lay.addView(currentRow);
                rowWidth = 0;
            }
            currentRow.addView(tv);
            rowWidth += tvWidth;
        }
    }
}
