package app.tasks;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;
import androidx.room.util.CursorUtil;

import app.bill.work.FloatButtonTouchListener;
import app.core.LedgerRepository;
import app.core2.BillTemplate;

import com.renmerel.billassistant.data.db.AppDatabase;
import com.renmerel.billassistant.util.BillAssistantApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The single locator of the application, its database and repository, with the file, template
 * and floating-ball helpers the screens share. As a type it is also the ViewDragHelper.Callback
 * base that SwipeDismissCallback extends (one merged class in the code).
 */
public abstract class AppContextHolder extends ViewDragHelper.Callback {
    /** Overlay state of the floating capture ball, read and moved by FloatButtonTouchListener. */
    public static View overlayView;
    public static WindowManager.LayoutParams layoutParams;
    public static float touchStartX;
    public static float touchStartY;
    public static float rawStartX;
    public static float rawStartY;
    public static boolean dragged;
    public static View floatingView;
    public static Object floatingController;

    public static BillAssistantApp get() {
        return BillAssistantApp.instance;
    }

    public static BillAssistantApp getApp() {
        return BillAssistantApp.instance;
    }

    public static BillAssistantApp getAppContext() {
        return BillAssistantApp.instance;
    }

    public static BillAssistantApp getContext() {
        return BillAssistantApp.instance;
    }

    public static BillAssistantApp appContext() {
        return BillAssistantApp.instance;
    }

    public static AppDatabase database() {
        return BillAssistantApp.instance.getDatabase();
    }

    public static LedgerRepository repository() {
        return BillAssistantApp.instance.getRepository();
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static void writeBytes(File file, byte[] bytes) {
        FilesKt.writeBytes(file, bytes);
    }

    /** The user's own quick-bill templates: a JSON array in app_settings under "bill_templates". */
    public static List<BillTemplate> getTemplates(Context context) {
        List<BillTemplate> templates = new ArrayList<>();
        String json = context.getSharedPreferences("app_settings", 0).getString("bill_templates", null);
        if (json == null) {
            return templates;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                templates.add(new BillTemplate(o.getString("name"), o.getInt("amount"), o.getLong("categoryId"),
                        o.optString("categoryName", ""), o.optBoolean("expense", true)));
            }
        } catch (Exception e) {
            // A damaged list reads as the entries before the damage.
        }
        return templates;
    }

    public static void saveTemplates(Context context, List<BillTemplate> templates) {
        JSONArray array = new JSONArray();
        try {
            for (BillTemplate t : templates) {
                array.put(new JSONObject().put("name", t.name).put("amount", t.amount).put("categoryId", t.categoryId)
                        .put("categoryName", t.categoryName).put("expense", t.expense));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        context.getSharedPreferences("app_settings", 0).edit().putString("bill_templates", array.toString()).apply();
    }

    /** Shows the floating capture ball over other apps; a tap captures the screen, a drag moves it. */
    public static void startFloatingWindow(Context context) {
        if (floatingView != null) {
            return;
        }
        Context app = context.getApplicationContext();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        float density = app.getResources().getDisplayMetrics().density;
        TextView ball = new TextView(app);
        ball.setText("\u00a5");
        ball.setTextSize(22f);
        ball.setGravity(Gravity.CENTER);
        ball.setTextColor(0xFFFFFFFF);
        ball.setBackgroundColor(0xCC3F51B5);
        int size = (int) (density * 48);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = 0;
        lp.y = (int) (density * 200);
        FloatButtonTouchListener listener = new FloatButtonTouchListener();
        ball.setOnTouchListener(listener);
        try {
            wm.addView(ball, lp);
        } catch (Exception e) {
            return;
        }
        overlayView = ball;
        floatingView = ball;
        layoutParams = lp;
        floatingController = listener;
    }
}
