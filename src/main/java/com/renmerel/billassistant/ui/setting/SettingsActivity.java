/*
 * Builds the settings screen entirely in code. createBinding supplies a LinearLayout container,
 * and onCreate fills it with section headers. Each header is followed by a card of clickable rows
 * that createSettingRow makes and createGroupCard stacks with dividers. Row subtitles show current
 * state, read once while the screen is built, from shared preferences, font scale, the automatic
 * bookkeeping service, storage sizes and an update flag. Activity-result launchers for the file
 * picker and CSV export are registered at construction. The widget helpers show a toast, a dialog
 * or the system app-details screen, depending on whether pinning succeeds.
 */
package com.renmerel.billassistant.ui.setting;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.functions.Function0;

import i.e_2;

import androidx.viewbinding.ViewBinding;

import app.base.BaseThemedActivity;

import binding.SettingsBinding;

import app.settings.callbacks.ImportResultCallback;
import app.settings.callbacks.SettingsActionCallback;
import app.settings.callbacks.SettingsDialogClickListener;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.google.android.material.card.MaterialCardView;
import com.renmerel.billassistant.R;
import com.renmerel.billassistant.service.AutoBillService;
import com.renmerel.billassistant.util.BillAssistantApp;

import androidx.appcompat.app.ActionBar;

import contracts.CreateDocumentContract;

import app.core2.CacheItem;
import app.core2.FontScale;
import app.core2.StorageUtils;

import d3.b_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.debt.coroutine.ActionClickListener;

import app.task.PrefsHelper;

import androidx.activity.result.ActivityResultLauncher;

import app.tasks.AppContextHolder;

import app.ledger.AppearanceMode;

import androidx.viewbinding.ViewBindings;

import app.bill.work.NotificationHelper;

public final class SettingsActivity extends BaseThemedActivity {
  public static final int DEFAULT_FLAG = 0;
  public static final int INITIAL_STATE;
  /**
   * Shares one registration with backupDirLauncher, so whichever of the two fields is used to
   * launch, results go to ImportResultCallback with selector 0.
   */
  public final ActivityResultLauncher pinWidgetLauncher;
  public final ActivityResultLauncher csvExportLauncher;
  public byte[] pendingCsvData;
  /** The import file picker (OpenDocument) under the name DialogClickHandler uses. */
  public final ActivityResultLauncher backupDirLauncher;
  public AppearanceMode selectedMode = AppearanceMode.AUTO;

  static {
    INITIAL_STATE = 0;
  }

  /**
   * Launchers are registered in the constructor because AndroidX requires
   * registerForActivityResult to be called before the activity reaches STARTED; registering later,
   * such as inside a click handler, throws an IllegalStateException.
   */
  public SettingsActivity() {
    f.b_2 pinContract = new f.b_2(2);
    this.pinWidgetLauncher = registerForActivityResult(pinContract, new ImportResultCallback(this, 0));
    // This is an alias, not a second registration: both fields hold the same launcher object.
    this.backupDirLauncher = this.pinWidgetLauncher;
    CreateDocumentContract csvContract = new CreateDocumentContract("text/csv");
    // Results of the create-document request go to ImportResultCallback with selector 1, and
    // text/csv is passed as the MIME type of the new file.
    this.csvExportLauncher = registerForActivityResult(csvContract, new ImportResultCallback(this, 1));
  }

  /**
   * Converts density-independent pixels to pixels by multiplying by the display density and
   * truncating toward zero. At density 2.75, dp(16) is 44 and dp(1) is 2; at density 0.75, dp(1)
   * becomes 0, so one-dp dividers get zero height.
   */
  public final int dp(int v) {
    return (int) (((float) v) * getResources().getDisplayMetrics().density);
  }

  /**
   * Wraps rows in a rounded card with a vertical inner layout and inserts a divider before every
   * row but the first, so three rows yield row, line, row, line, row. An empty list gives a card
   * holding only the 4dp top and bottom padding.
   */
  public final MaterialCardView createGroupCard(List<LinearLayout> rows) {
    int _idx = 0;
    MaterialCardView materialCardView = new MaterialCardView(this, null);
    materialCardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    materialCardView.setRadius(16.0f);
    materialCardView.setCardElevation(1.5f);
    LinearLayout inner = new LinearLayout(this);
    inner.setOrientation(1);
    inner.setPadding(0, dp(4), 0, dp(4));
    for (LinearLayout row : rows) {
      int _i = _idx + 1;
      // Guards against the index wrapping negative past Integer.MAX_VALUE rows; throwIndexOverflow
      // always throws, so the throw null after it is never reached.
      if (_idx < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      LinearLayout row2 = row;
      if (_idx > 0) {
        View line = new View(this);
        LinearLayout.LayoutParams linearLayout$LayoutParamsNew =
            new LinearLayout.LayoutParams(-1, dp(1));
        // The 56dp start margin equals createSettingRow's 16dp start padding plus its 40dp icon
        // cell, so the line begins under the title column rather than under the icon.
        linearLayout$LayoutParamsNew.setMarginStart(dp(56));
        linearLayout$LayoutParamsNew.setMarginEnd(dp(16));
        line.setLayoutParams(linearLayout$LayoutParamsNew);
        line.setBackgroundColor(getThemeColor(R.attr.themeDivider));
        inner.addView(line);
      }
      inner.addView(row2);
      _idx = _i;
    }
        materialCardView.addView(inner);
    return materialCardView;
  }

  /**
   * Builds one horizontal row from a fixed 40dp icon cell, a title column and a trailing arrow.
   * The column has zero width and weight 1, so it takes all remaining space and pushes the arrow
   * to the end.
   */
  public final LinearLayout createSettingRow(String icon, String title, String subtitle,
                                       Function0 onClick) {
    LinearLayout linearLayoutNew = new LinearLayout(this);
    linearLayoutNew.setOrientation(0);
    // 16 is Gravity.CENTER_VERTICAL, so icon, text and arrow stay aligned whether or not a
    // subtitle adds a second line.
    linearLayoutNew.setGravity(16);
    linearLayoutNew.setPadding(dp(16), dp(12), dp(16), dp(12));

    TextView iconView = new TextView(this);
    iconView.setText(icon);
    iconView.setTextSize(22.0f);
    iconView.setGravity(17);
    iconView.setLayoutParams(new LinearLayout.LayoutParams(dp(40), dp(40)));
    linearLayoutNew.addView(iconView);

    LinearLayout col = new LinearLayout(this);
    col.setOrientation(1);
    col.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

    TextView tvTitle = new TextView(this);
    tvTitle.setText(title);
    tvTitle.setTextSize(15.0f);
    tvTitle.setTextColor(getThemeColor(R.attr.themeTextPrimary));
    col.addView(tvTitle);

    // A null or empty subtitle adds no second text view, so the row stays one line tall. onCreate
    // passes null for the language, categories, notification and help rows.
    if (subtitle != null && subtitle.length() != 0) {
      TextView tvSub = new TextView(this);
      tvSub.setText(subtitle);
      tvSub.setTextSize(12.0f);
      tvSub.setTextColor(getThemeColor(R.attr.themeTextSecondary));
      tvSub.setPadding(0, 2, 0, 0);
      col.addView(tvSub);
    }

    linearLayoutNew.addView(col);

    TextView arrow = new TextView(this);
    arrow.setText("\u203a");
    arrow.setTextSize(20.0f);
    arrow.setTextColor(getThemeColor(R.attr.themeTextSecondary));
    linearLayoutNew.addView(arrow);

    // The listener is set on the whole row, so tapping the icon, the text or the arrow triggers
    // onClick, wrapped with selector 7.
    linearLayoutNew.setOnClickListener(new ActionClickListener(7, onClick));
    return linearLayoutNew;
  }

  public final TextView createSectionHeader(String title) {
    TextView groupHeader = new TextView(this);
    groupHeader.setText(title);
    groupHeader.setTextSize(13.0f);
    groupHeader.setTextColor(getThemeColor(R.attr.themeTextSecondary));
    groupHeader.setPadding(dp(4), dp(18), 0, dp(6));
    return groupHeader;
  }

  /**
   * An exception from requestPinWidget counts the same as a false result, so any failure falls
   * through to the dialog branch instead of ending the activity.
   */
  public final void requestWidgetPin(AppWidgetManager manager, ComponentName widgetCmp) {
    boolean pinned = false;
    try {
      pinned = NotificationHelper.requestPinWidget(manager, widgetCmp);
    } catch (Exception e) {
    }
    if (pinned) {
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(
              this,
              R.string.widget_add_pin_hint,
              1)
          .show();
    } else {
      // When pinning returns false or throws, the dialog offers a positive button labelled to open
      // settings (listener selector 3), a manual button (selector 4) and a cancel button that
      // passes no listener.
      b_2 builder = new b_2(this);
      builder.setTitle(R.string.widget_add_title);
      builder.setMessage(R.string.widget_need_shortcut_perm);
      builder.setPositiveButton(R.string.widget_open_settings, new SettingsDialogClickListener(this, 3));
      SettingsDialogClickListener manualListener = new SettingsDialogClickListener(this, 4);
      // Neutral button is set directly on the dialog parameters
      e_2 params = (e_2) builder.c;
      params.k = params.a.getText(R.string.widget_add_manual);
      params.l = manualListener;
      builder.setNegativeButton(R.string.cancel_btn, null);
      builder.show();
    }
  }

  /**
   * This dialog is the fallback when the app-details screen cannot be started; its only button has
   * no listener.
   */
  public final void showWidgetHelpDialog() {
    b_2 builder = new b_2(this);
    builder.setTitle(R.string.widget_add_title);
    builder.setMessage(R.string.widget_add_manual_hint);
    builder.setPositiveButton(R.string.ok, null);
    builder.show();
  }

  /**
   * Targets the system app-details page for this package through a package URI built from
   * getPackageName. If startActivity throws, for example ActivityNotFoundException when nothing
   * handles the intent, the manual help dialog is shown instead.
   */
  public final void openAppSettings() {
    try {
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      Uri uri = Uri.fromParts("package", getPackageName(), null);
      intent.setData(uri);
      startActivity(intent);
    } catch (Exception e) {
      showWidgetHelpDialog();
    }
  }

  @Override
  public final ViewBinding createBinding() {
    // Inflates the layout without a parent and requires an ll_settings child. A missing child
    // throws a NullPointerException naming the resource, and the root must itself be a
    // LinearLayout or the cast fails.
    View rootView = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_settings);
    if (content == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.ll_settings)));
    }
    return new SettingsBinding((LinearLayout) rootView, content);
  }

  @Override
  public final void onCreate(Bundle savedIS) {
    super.onCreate(savedIS);
    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getString(R.string.settings_title));
    }
    // Every header and card below is appended to this container in sequence, so the on-screen
    // order is exactly the order of the addView calls.
    ViewGroup content = ((SettingsBinding) getBinding()).llSettings;

    String groupGeneral = getString(R.string.settings_group_general);
    Intrinsics.checkNotNullExpressionValue(groupGeneral, "getString(...)");
    content.addView(createSectionHeader(groupGeneral));

    String langTitle = getString(R.string.settings_language);
    Intrinsics.checkNotNullExpressionValue(langTitle, "getString(...)");
    // Variable names here do not match the content: exportRow holds the language row and
    // templateRow the font row. Across this method each row passes its own integer to
    // SettingsActionCallback, covering 0 to 18 with no value shared, so a new row needs a fresh
    // value.
    LinearLayout exportRow = createSettingRow("\ud83c\udf10", langTitle, null, new SettingsActionCallback(this, 11));

    // Font size
    String fontTitle = getString(R.string.font_title);
    Intrinsics.checkNotNullExpressionValue(fontTitle, "getString(...)");
    // Maps the stored scale key to a label: small, large and xlarge get their own strings, while
    // standard or any unrecognised key shows the standard label.
    String fontScale = FontScale.getFontScaleName(this);
    String currentName;
    switch (fontScale) {
      case "small":
        currentName = getString(R.string.font_small);
        break;
      case "large":
        currentName = getString(R.string.font_large);
        break;
      case "xlarge":
        currentName = getString(R.string.font_xlarge);
        break;
      default:
        currentName = getString(R.string.font_standard);
        break;
    }
    Intrinsics.checkNotNullExpressionValue(currentName, "getString(...)");
    LinearLayout templateRow = createSettingRow("\ud83d\udd24", fontTitle, currentName, new SettingsActionCallback(this, 2));

    String themeTitle = getString(R.string.settings_theme);
    Intrinsics.checkNotNullExpressionValue(themeTitle, "getString(...)");
    LinearLayout themeRow = createSettingRow("\ud83c\udfa8", themeTitle, getString(R.string.theme_current_name), new SettingsActionCallback(this, 3));

    // Appearance mode
    String appearanceTitle = getString(R.string.settings_appearance);
    Intrinsics.checkNotNullExpressionValue(appearanceTitle, "getString(...)");
    BillAssistantApp app = BillAssistantApp.instance;
    String currentMode = "system";
    // Reads appearance_mode from the app_settings preferences with system as the default, and a
    // null result is also replaced by system. light and dark get their own labels; any other value
    // shows the system label.
    String storedMode = PrefsHelper.readString("app_settings", 0, "getSharedPreferences(...)", "appearance_mode", "system");
    if (storedMode != null) {
      currentMode = storedMode;
    }
    String modeName;
    switch (currentMode) {
      case "light":
        modeName = getString(R.string.appearance_light);
        break;
      case "dark":
        modeName = getString(R.string.appearance_dark);
        break;
      default:
        modeName = getString(R.string.appearance_system);
        break;
    }
    Intrinsics.checkNotNullExpressionValue(modeName, "getString(...)");
    LinearLayout appearanceRow = createSettingRow("\ud83c\udf13", appearanceTitle, modeName, new SettingsActionCallback(this, 4));

    // Update channel
    String channelTitle = getString(R.string.update_channel_title);
    Intrinsics.checkNotNullExpressionValue(channelTitle, "getString(...)");
    SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences("app_settings", 0);
    Intrinsics.checkNotNullExpressionValue(sp, "getSharedPreferences(...)");
    String channel = sp.getString("update_channel", "stable");
    // Only the exact value preview shows the preview label; stable, null or any other stored value
    // shows the stable label.
    String channelName = (channel != null ? channel : "stable").equals("preview")
        ? getString(R.string.update_channel_preview)
        : getString(R.string.update_channel_stable);
    LinearLayout channelRow = createSettingRow("\uD83E\uDDEA", channelTitle, channelName, new SettingsActionCallback(this, 5));

    // Widget/desktop entry
    String widgetTitle = getString(R.string.widget_add_title);
    Intrinsics.checkNotNullExpressionValue(widgetTitle, "getString(...)");
    String widgetEmoji = "\uD83D\uDCF1"; // 📱
    LinearLayout widgetRow = createSettingRow(widgetEmoji, widgetTitle,
        getString(R.string.widget_add_desc), new SettingsActionCallback(this, 6));

    // The general card holds six rows in display order: language, font, theme, appearance, update
    // channel and widget.
    List<LinearLayout> generalList = ArraysKt.toList(new LinearLayout[]{exportRow, templateRow, themeRow, appearanceRow, channelRow, widgetRow});
    content.addView(createGroupCard(generalList));

    // === 记账设置 ===
    String groupAccounting = getString(R.string.settings_group_bookkeeping);
    Intrinsics.checkNotNullExpressionValue(groupAccounting, "getString(...)");
    content.addView(createSectionHeader(groupAccounting));

    LinearLayout defaultAccountRow = createSettingRow("\uD83D\uDCB3",
        getString(R.string.settings_default_account), getString(R.string.settings_default_account_desc),
        new SettingsActionCallback(this, 7));
    LinearLayout categoryRow = createSettingRow("\uD83D\uDDC2\uFE0F",
        getString(R.string.settings_categories), null,
        new SettingsActionCallback(this, 8));
    // The bookkeeping card holds the default account and categories rows, and only the first of
    // these has a subtitle.
    content.addView(createGroupCard(CollectionsKt.listOf(new LinearLayout[]{defaultAccountRow, categoryRow})));

    // === 安全与通知 ===
    String groupSecurity = getString(R.string.settings_group_security);
    Intrinsics.checkNotNullExpressionValue(groupSecurity, "getString(...)");
    content.addView(createSectionHeader(groupSecurity));

    String gestureTitle = getString(R.string.settings_security);
    Intrinsics.checkNotNullExpressionValue(gestureTitle, "getString(...)");
    LinearLayout gestureRow = createSettingRow("\ud83d\udd12", gestureTitle, getString(R.string.settings_security_desc), new SettingsActionCallback(this, 9));

    String notifyTitle = getString(R.string.settings_notification);
    Intrinsics.checkNotNullExpressionValue(notifyTitle, "getString(...)");
    LinearLayout notifyRow = createSettingRow("\ud83d\udd14", notifyTitle, null, new SettingsActionCallback(this, 10));

    // Automatic bookkeeping
    String autoTitle = getString(R.string.settings_autobill);
    Intrinsics.checkNotNullExpressionValue(autoTitle, "getString(...)");
    AutoBillService autoBillService = AutoBillService.instance;
    // The subtitle reflects whether AutoBillService reports itself enabled at the moment the
    // screen is built: the enabled string when true, the lock_off string otherwise.
    boolean autoOn = AutoBillService.isEnabled(this);
    String autoStatus = autoOn ? getString(R.string.enabled) : getString(R.string.lock_off);
    LinearLayout autoRow = createSettingRow("\ud83e\ude84", autoTitle, autoStatus, new SettingsActionCallback(this, 12));

    // Backup
    String backupTitle = getString(R.string.backup_title);
    Intrinsics.checkNotNullExpressionValue(backupTitle, "getString(...)");
    LinearLayout backupRow = createSettingRow("\ud83d\udcbe", backupTitle, getString(R.string.backup_setting_desc), new SettingsActionCallback(this, 13));

    // Storage space
    String storageTitle = getString(R.string.storage_title);
    Intrinsics.checkNotNullExpressionValue(storageTitle, "getString(...)");
    // The subtitle is the sum of every item's size, the same total StorageActivity displays; items
    // of 3,000,000 and 500,000 bytes give formatBytes(3500000).
    Iterable<CacheItem> storageItems = StorageUtils.getStorageItems(this);
    long totalSize = 0L;
    for (CacheItem item : storageItems) totalSize += item.size;
    String totalSizeStr = StorageUtils.formatBytes(totalSize);
    LinearLayout storageRow = createSettingRow("\uD83D\uDDC4\uFE0F", storageTitle, totalSizeStr, new SettingsActionCallback(this, 14));

    // Import
    String importTitle = getString(R.string.import_title);
    Intrinsics.checkNotNullExpressionValue(importTitle, "getString(...)");
    LinearLayout importRow = createSettingRow("\uD83D\uDCE5", importTitle, getString(R.string.import_desc), new SettingsActionCallback(this, 15));

    // Calibration
    String calibTitle = getString(R.string.calib_title);
    Intrinsics.checkNotNullExpressionValue(calibTitle, "getString(...)");
    LinearLayout calibRow = createSettingRow("\u2696\uFE0F", calibTitle, getString(R.string.calib_desc), new SettingsActionCallback(this, 16));

    // The security card holds seven rows in display order: gesture lock, notifications, automatic
    // bookkeeping, backup, storage, import and calibration.
    List<LinearLayout> securityList = CollectionsKt.listOf(new LinearLayout[]{gestureRow, notifyRow, autoRow, backupRow, storageRow, importRow, calibRow});
    content.addView(createGroupCard(securityList));

    // === 关于 ===
    String groupAbout = getString(R.string.settings_group_about);
    Intrinsics.checkNotNullExpressionValue(groupAbout, "getString(...)");
    content.addView(createSectionHeader(groupAbout));

    String updateTitle = getString(R.string.nav_update);
    Intrinsics.checkNotNullExpressionValue(updateTitle, "getString(...)");
    // The update subtitle appears only when the update_available flag in the app_update
    // preferences is true; otherwise it is null and the row stays one line.
    String updateDesc = getSharedPreferences("app_update", 0).getBoolean("update_available", false)
        ? getString(R.string.update_available) : null;
    LinearLayout updateRow = createSettingRow("\uD83D\uDD04", updateTitle, updateDesc,
        new SettingsActionCallback(this, 17));

    String helpTitle = getString(R.string.nav_help);
    Intrinsics.checkNotNullExpressionValue(helpTitle, "getString(...)");
    LinearLayout helpRow = createSettingRow("\u2753", helpTitle, null, new SettingsActionCallback(this, 18));

    LinearLayout rateRow = null;
    // The rate row is created only when the running package name equals this exact id, so a build
    // with any other application id shows no rate row.
    if (Intrinsics.areEqual(getPackageName(), "com.renmerel.billassistant")) {
      String rateTitle = getString(R.string.rate_app);
      Intrinsics.checkNotNullExpressionValue(rateTitle, "getString(...)");
      rateRow = createSettingRow("\u2B50", rateTitle, getString(R.string.rate_app_desc), new SettingsActionCallback(this, 0));
    }
    String aboutTitle = getString(R.string.nav_about);
    Intrinsics.checkNotNullExpressionValue(aboutTitle, "getString(...)");
    // The version subtitle is a fixed literal and does not follow the installed package version.
    LinearLayout aboutRow = createSettingRow("\u2139\uFE0F", aboutTitle, "V2.0.198", new SettingsActionCallback(this, 1));

    // filterNotNull drops rateRow when it was not created, so createGroupCard never receives a
    // null and draws dividers only between real rows: four rows give three dividers, three rows
    // give two.
    List<LinearLayout> aboutList = ArraysKt.filterNotNull(new LinearLayout[]{updateRow, helpRow, rateRow, aboutRow});
    content.addView(createGroupCard(aboutList));
  }

  public final int getDefaultTextColor() {
    return getThemeColor(R.attr.themeTextPrimary);
  }

  /**
   * Builds a full-width text label that uses the theme's touch-feedback background and runs
   * onClick through ActionClickListener with selector 8.
   */
  public final TextView createTextButton(int textRes, Function0 onClick) {
    TextView button = new TextView(this);
    button.setText(getString(textRes));
    button.setTextSize(15.0f);
    button.setTextColor(getDefaultTextColor());
    button.setPadding(0, dp(15), 0, dp(15));
    // Resolves selectableItemBackground from the current theme. The drawable is read before
    // recycle, because a recycled TypedArray must not be read again.
    TypedArray attrs = obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
    Intrinsics.checkNotNullExpressionValue(attrs, "obtainStyledAttributes(...)");
    button.setBackground(attrs.getDrawable(0));
    attrs.recycle();
    button.setClickable(true);
    button.setOnClickListener(new ActionClickListener(8, onClick));
    return button;
  }
}
