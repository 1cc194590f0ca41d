package app.tasks;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.database.Cursor;

import com.renmerel.billassistant.util.BillAssistantApp;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.customview.widget.ViewDragHelper;
import androidx.room.util.CursorUtil;

import app.core.LedgerRepository;
import app.core2.BillTemplate;
import app.task.PrefsHelper;

import com.renmerel.billassistant.data.db.AppDatabase;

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
    private static LedgerRepository repository;
    private static AppDatabase repositoryDb;

    public static Context get() {
        return PrefsHelper.appContext;
    }

    public static Context getApp() {
        return PrefsHelper.appContext;
    }

    public static Context getAppContext() {
        return PrefsHelper.appContext;
    }

    public static Context getContext() {
        return PrefsHelper.appContext;
    }

    public static Context appContext() {
        return PrefsHelper.appContext;
    }

    public static AppDatabase database() {
        if (PrefsHelper.appContext instanceof BillAssistantApp) {
            return ((BillAssistantApp) PrefsHelper.appContext).getDatabase();
        }
        return AppDatabase.ioLimiter.getInstance(PrefsHelper.appContext);
    }

    /** The application's repository; without the app (a bare context), one over the app database's DAOs. */
    public static synchronized LedgerRepository repository() {
        if (PrefsHelper.appContext instanceof BillAssistantApp) {
            return ((BillAssistantApp) PrefsHelper.appContext).getRepository();
        }
        AppDatabase db = database();
        if (repository == null || repositoryDb != db) {
            repositoryDb = db;
            repository = new LedgerRepository(db.accountItemDao(), db.billDao(), db.recordDao(), db.accountDao(), db.ledgerDao());
        }
        return repository;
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

    /** The theme's motion duration attribute (an integer, in ms), or the default when the theme has none. */
    public static int resolveThemeDuration(Context context, int attr, int defaultDuration) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_INT
                && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultDuration;
    }

    /**
     * The theme's motion easing attribute: a "cubic-bezier(x1, y1, x2, y2)" string or an interpolator
     * resource; the default when the theme has none.
     */
    public static TimeInterpolator resolveThemeInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultInterpolator;
        }
        if (value.type == TypedValue.TYPE_STRING) {
            String text = String.valueOf(value.string).trim();
            if (text.startsWith("cubic-bezier(") && text.endsWith(")")) {
                String[] parts = text.substring(13, text.length() - 1).split(",");
                if (parts.length == 4) {
                    return new PathInterpolator(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()),
                            Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
                }
            }
            return defaultInterpolator;
        }
        return AnimationUtils.loadInterpolator(context, value.resourceId);
    }
}
