/*
 * Shows how much space the app's stored data takes up. onCreate sets the title and calls
 * loadStorageStats, which clears the container and rebuilds it from StorageUtils.getStorageItems.
 * The rebuilt screen has an overview card with the total, the cleanable amount and a clean button,
 * then a detail card with one row per item separated by dividers, then a closing note.
 * refreshSizes reruns the same build, so changes show up by rebuilding rather than by updating
 * views in place.
 */
package com.renmerel.billassistant.ui.setting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.base.BaseThemedActivity;

import binding.StorageBinding;

import kotlin.collections.CollectionsKt;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;

import androidx.appcompat.app.ActionBar;

import app.core2.CacheItem;
import app.core2.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import app.bill.work.SwitchClickListener;

public final class StorageActivity extends BaseThemedActivity {
  public static final int $r8$clinit = 0;
  public static final int INITIAL_STATE;

  static {
    INITIAL_STATE = 0;
  }

  @Override
  public final ViewBinding createBinding() {
    View rootView = getLayoutInflater().inflate(R.layout.activity_storage, null, false);
    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_storage);
    if (content == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.ll_storage)));
    }
    return new StorageBinding((LinearLayout) rootView, content);
  }

  @Override
  public final void onCreate(Bundle savedIS) {
    super.onCreate(savedIS);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getString(R.string.storage_title));
    }
    // The first build happens here; later rebuilds go through refreshSizes.
    loadStorageStats();
  }

  /**
   * This is the same truncating conversion the settings screen uses: at density 3.0, dp(46) is 138
   * pixels.
   */
  public final int dp(int v) {
    return (int) (((float) v) * getResources().getDisplayMetrics().density);
  }

  public final TextView createSectionHeader(String title) {
    TextView groupHeader = new TextView(this);
    groupHeader.setText(title);
    groupHeader.setTextSize(13.0f);
    groupHeader.setTextColor(getThemeColor(R.attr.themeTextSecondary));
    groupHeader.setPadding(dp(4), dp(18), 0, dp(6));
    return groupHeader;
  }

  /** Recomputes and redraws the sizes (after a clean-up). */
  public final void refreshSizes() {
    loadStorageStats();
  }

  public final void loadStorageStats() {
    // 清除旧内容
    ViewGroup content = ((StorageBinding) getBinding()).llStorage;
    // Clearing first lets loadStorageStats run again without appending a second copy of every
    // header and card.
    content.removeAllViews();

    Iterable<CacheItem> items = StorageUtils.getStorageItems(this);
    long totalSize = 0L;
    long cleanableSize = 0;
    // One pass fills both totals: every item adds to totalSize, and only cleanable items add to
    // cleanableSize. Items of 3 MB cleanable and 1 MB not give 4 MB total and 3 MB cleanable. The
    // same items are iterated a second time below to build the rows.
    for (CacheItem item : items) {
      totalSize += item.size;
      if (item.cleanable) cleanableSize += item.size;
    }

    // --- 存储概览 ---
    content.addView(createSectionHeader(getString(R.string.storage_group_overview)));

    MaterialCardView overviewCard = new MaterialCardView(this, null);
    LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
    overviewCard.setLayoutParams(cardParams);
    overviewCard.setRadius(16.0f);
    overviewCard.setCardElevation(1.5f);
    overviewCard.setContentPadding(dp(16), dp(16), dp(16), dp(16));

    LinearLayout inner = new LinearLayout(this);
    inner.setOrientation(1);

    // 主标签 - 总占用
    TextView statLabel = new TextView(this);
    statLabel.setText(getString(R.string.storage_total));
    statLabel.setTextSize(13.0f);
    statLabel.setTextColor(getThemeColor(R.attr.themeTextSecondary));
    inner.addView(statLabel);

    // 主值 - 大号字体
    TextView statValue = new TextView(this);
    statValue.setText(StorageUtils.formatBytes(totalSize));
    statValue.setTextSize(30.0f);
    statValue.setTypeface(Typeface.DEFAULT_BOLD);
    statValue.setTextColor(getThemeColor(R.attr.themeTextPrimary));
    statValue.setPadding(0, dp(2), 0, 0);
    inner.addView(statValue);

    // 可清理提示
    TextView cleanableNote = new TextView(this);
    // storage_cleanable is a format string that receives the formatted cleanable size as its
    // argument.
    cleanableNote.setText(getString(R.string.storage_cleanable,
        StorageUtils.formatBytes(cleanableSize)));
    cleanableNote.setTextSize(12.0f);
    cleanableNote.setTextColor(getThemeColor(R.attr.themeTextSecondary));
    cleanableNote.setPadding(0, dp(4), 0, 0);
    inner.addView(cleanableNote);

    // 操作按钮
    MaterialButton cleanBtn = new MaterialButton(this, null);
    cleanBtn.setText(getString(R.string.storage_clean_btn));
    cleanBtn.setTextSize(14.0f);
    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-1, dp(46));
    btnParams.topMargin = dp(14);
    cleanBtn.setLayoutParams(btnParams);
    // The clean button passes this activity to SwitchClickListener with selector 14.
    cleanBtn.setOnClickListener(new SwitchClickListener(14, this));
    inner.addView(cleanBtn);

    overviewCard.addView(inner);
    content.addView(overviewCard);

    // --- 详细分类列表 ---
    content.addView(createSectionHeader(getString(R.string.storage_group_detail)));

    // 创建分类列表行
    List<LinearLayout> detailRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (CacheItem item : items) {
      LinearLayout row = new LinearLayout(this);
      row.setOrientation(0);
      row.setGravity(16);
      row.setPadding(dp(16), dp(12), dp(16), dp(12));

      // Emoji icon
      TextView iconView = new TextView(this);
      iconView.setText(item.emoji);
      iconView.setTextSize(20.0f);
      iconView.setPadding(0, 0, dp(12), 0);
      row.addView(iconView);

      // Text block
      LinearLayout col = new LinearLayout(this);
      col.setOrientation(1);
      col.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

      TextView tvName = new TextView(this);
      tvName.setText(item.itemName);
      tvName.setTextSize(15.0f);
      tvName.setTextColor(getThemeColor(R.attr.themeTextPrimary));
      col.addView(tvName);

      TextView tvDetail = new TextView(this);
      tvDetail.setText(item.detail);
      tvDetail.setTextSize(12.0f);
      tvDetail.setTextColor(getThemeColor(R.attr.themeTextSecondary));
      tvDetail.setPadding(0, dp(2), dp(8), 0);
      col.addView(tvDetail);
      row.addView(col);

      // 右侧大小
      TextView sizeView = new TextView(this);
      List list3 = StorageUtils.ocrFileNames;
      String sizeStr = StorageUtils.formatBytes(item.size);
      sizeView.setText(sizeStr);
      sizeView.setTextSize(14.0f);
      // The size uses the primary color only for cleanable items with a nonzero size; empty or
      // non-cleanable items use the secondary color.
      sizeView.setTextColor(item.cleanable && item.size > 0
          ? getThemeColor(R.attr.themeTextPrimary)
          : getThemeColor(R.attr.themeTextSecondary));
      // 8388613 is Gravity.END, which aligns the size to the end side of its view.
      sizeView.setGravity(8388613);
      row.addView(sizeView);

      detailRows.add(row);
    }

    MaterialCardView detailCard = new MaterialCardView(this, null);
    detailCard.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    detailCard.setRadius(16.0f);
    detailCard.setCardElevation(1.5f);
    LinearLayout detailInner = new LinearLayout(this);
    detailInner.setOrientation(1);
    detailInner.setPadding(0, dp(4), 0, dp(4));
    int idx = 0;
    // Stacks the rows with a 1dp divider before every row except the first, inset 56dp at the
    // start and 16dp at the end, the same layout createGroupCard builds in SettingsActivity; no
    // items give an empty card with padding only.
    for (LinearLayout row : detailRows) {
      int _i = idx + 1;
      // Guards against the index wrapping negative; throwIndexOverflow always throws, so the throw
      // null after it is never reached.
      if (idx < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      LinearLayout dRow = row;
      if (idx > 0) {
        View line = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, dp(1));
        lineParams.setMarginStart(dp(56));
        lineParams.setMarginEnd(dp(16));
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(getThemeColor(R.attr.themeDivider));
        detailInner.addView(line);
      }
      detailInner.addView(dRow);
      idx = _i;
    }
    detailCard.addView(detailInner);
    content.addView(detailCard);

    // --- 底部说明 ---
    TextView noteView = new TextView(this);
    noteView.setText(getString(R.string.storage_note));
    noteView.setTextSize(12.0f);
    // Adds 2 pixels of extra spacing per line and keeps the line-height multiplier at 1.
    noteView.setLineSpacing(2.0f, 1.0f);
    noteView.setTextColor(getThemeColor(R.attr.themeTextSecondary));
    noteView.setPadding(dp(6), dp(12), dp(6), dp(24));
    content.addView(noteView);
  }
}
