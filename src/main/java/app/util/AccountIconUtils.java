package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core2.BrandInfo;
import app.core2.ChannelRegistry;
import app.export.YearConfirmListener;
import app.export.YearStepListener;

import app.task.PrefsHelper;

/**
 * Account badges, the signed-in profile kept in app_settings, and the year/month picker dialog.
 */
public final class AccountIconUtils {
    private AccountIconUtils() {
    }

    /**
     * Draws the account's badge into the view: the brand glyph on the brand colour in a rounded
     * square. Cash, Alipay, WeChat and debt types have fixed brands; cards and others are looked up
     * by bank text, then by name.
     */
    public static void setAccountIcon(TextView view, int type, String bank, String name, float density) {
        BrandInfo brand;
        if (type == 0) {
            brand = ChannelRegistry.cash;
        } else if (type == 3) {
            brand = ChannelRegistry.alipay;
        } else if (type == 4) {
            brand = ChannelRegistry.wechat;
        } else if (type == 6) {
            brand = ChannelRegistry.debt;
        } else {
            brand = bank == null ? null : ChannelRegistry.findChannel(bank);
            if (brand == null && name != null) {
                brand = ChannelRegistry.findChannel(name);
            }
            if (brand == null) {
                brand = type == 5 ? ChannelRegistry.other : ChannelRegistry.unknownBank;
            }
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(8 * density);
        background.setColor(brand.color);
        view.setBackground(background);
        view.setText(brand.glyph);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(brand.darkText ? 0xFF333333 : 0xFFFFFFFF);
    }

    public static SharedPreferences prefs() {
        return PrefsHelper.prefs("app_settings", 0, null);
    }

    public static boolean isLoggedIn() {
        return prefs().getString("auth_token", null) != null;
    }

    public static void saveProfile(String memberType, long proExpireAt, String proSource, String proPurchaseType,
                                   long proStartAt, long proVerifyAt, long proFirstStartAt) {
        prefs().edit().putString("server_member_type", memberType).putLong("server_pro_expire_at", proExpireAt)
                .putString("server_pro_source", proSource).putString("server_pro_purchase_type", proPurchaseType)
                .putLong("server_pro_start_at", proStartAt).putLong("server_pro_verify_at", proVerifyAt)
                .putLong("server_pro_first_start_at", proFirstStartAt).apply();
    }

    public static void saveCurrentSku(String sku) {
        prefs().edit().putString("server_current_sku", sku).apply();
    }

    // Trimmed; null and the text "null" become "".
    public static String normalizeNickname(String nickname) {
        if (nickname == null || nickname.trim().equals("null")) {
            return "";
        }
        return nickname.trim();
    }

    /** A dialog with the year (stepped by the arrows) and twelve month buttons; a month picks (year, month). */
    public static void showMonthPicker(Activity activity, int year, int month, r5.p_2 onSelected) {
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        kotlin.jvm.internal.Ref.IntRef yearRef = new kotlin.jvm.internal.Ref.IntRef();
        yearRef.element = year;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);
        LinearLayout yearRow = new LinearLayout(activity);
        yearRow.setGravity(Gravity.CENTER);
        Button previous = new Button(activity);
        previous.setText("\u2039");
        TextView yearLabel = new TextView(activity);
        yearLabel.setText(String.valueOf(year));
        yearLabel.setTextSize(18f);
        yearLabel.setPadding(pad, 0, pad, 0);
        Button next = new Button(activity);
        next.setText("\u203a");
        yearRow.addView(previous);
        yearRow.addView(yearLabel);
        yearRow.addView(next);
        previous.setOnClickListener(new YearStepListener(yearRef, yearLabel, 0));
        next.setOnClickListener(new YearStepListener(yearRef, yearLabel, 1));
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        root.addView(yearRow);
        root.addView(grid);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        for (int m = 1; m <= 12; m++) {
            Button button = new Button(activity);
            button.setText(String.valueOf(m));
            button.setSelected(m == month);
            button.setOnClickListener(new YearConfirmListener(onSelected, yearRef, m, dialog));
            grid.addView(button);
        }
        dialog.show();
    }
}
