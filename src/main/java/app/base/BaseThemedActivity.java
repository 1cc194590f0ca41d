/*
 * Applies one of five app themes, chosen by the "theme_name" string stored in "app_settings"
 * prefs, to activities that build their content from a subclass-made view binding. onCreate sets
 * the theme before super.onCreate, then colors the status bar through getPrimaryColor, installs
 * the binding and adopts an optional toolbar. onResume compares the stored name with themeName and
 * recreates the activity when it changed. A null or unknown name falls back to "business"
 * everywhere, and attachBaseContext wraps the context with locale and font scale before any
 * resources are read.
 */
package app.base;

import app.core.LedgerRepository;
import app.core2.FontScale;
import app.task.PrefsHelper;
import app.tasks.AppContextHolder;
import app.util.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.renmerel.billassistant.R;

public abstract class BaseThemedActivity<B extends ViewBinding> extends AppCompatActivity {
    /**
     * Null until onCreate calls createBinding; every getter below returns it unguarded, so calls
     * made before onCreate get null.
     */
    public B binding;
    /**
     * Theme name recorded on the first resume; null until then, and onResume uses it to detect a
     * later change.
     */
    public String themeName;

    /**
     * Static so code without an activity instance can reach the repository held by
     * AppContextHolder; getRepository delegates here.
     */
    public static LedgerRepository getAppComponent() {
        return AppContextHolder.repository();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Locale is applied to the incoming context, and only the font-scaled wrapper is passed to
        // super; final so no subclass can skip either step.
        LocaleHelper.applyLocale(context);
        super.attachBaseContext(FontScale.applyFontScale(context));
    }

    /**
     * Called once from onCreate after the theme is set; its root becomes the content view, and a
     * view with id toolbar inside it becomes the action bar.
     */
    public abstract B createBinding();

    public final B getBinding() {
        return this.binding;
    }

    public final LedgerRepository getRepository() {
        return getAppComponent();
    }

    public final B viewBinding() {
        return this.binding;
    }

    public final B requireBinding() {
        return this.binding;
    }

    public final int primaryColor() {
        return getPrimaryColor();
    }

    public final int accentColor() {
        return getPrimaryColor();
    }

    public final int themeColor(int attr) {
        return getThemeColor(attr);
    }

    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /**
     * Maps the stored theme name to a primary color resource, e.g. "pink" gives pink_primary,
     * while null, "business" or any unknown name gives business_primary; keep it in step with the
     * style switch in onCreate.
     */
    public final int getPrimaryColor() {
        String stringPref = PrefsHelper.getStringPref("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (stringPref == null) {
            stringPref = "business";
        }
        switch (stringPref) {
            case "elderly":
                return getColor(R.color.elderly_primary);
            case "lively":
                return getColor(R.color.lively_primary);
            case "pink":
                return getColor(R.color.pink_primary);
            case "cream":
                return getColor(R.color.cream_primary);
            default:
                break;
        }
        return getColor(R.color.business_primary);
    }

    public final int getThemeColor(int attr) {
        TypedArray typedArrayObtainStyledAttributes = obtainStyledAttributes(new int[]{attr});
        // The fallback color is returned when the attribute resolves to no color; recycle releases
        // the array once the value is read.
        int color = typedArrayObtainStyledAttributes.getColor(0, -13421773);
        typedArrayObtainStyledAttributes.recycle();
        return color;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int themeRes;
        String stringPref = PrefsHelper.getStringPref("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (stringPref == null) {
            stringPref = "business";
        }
        switch (stringPref) {
            case "lively":
                themeRes = R.style.Theme_BillAssistant_Lively;
                break;
            case "pink":
                themeRes = R.style.Theme_BillAssistant_Pink;
                break;
            case "elderly":
                themeRes = R.style.Theme_BillAssistant_Elderly;
                break;
            case "cream":
                themeRes = R.style.Theme_BillAssistant_Cream;
                break;
            default:
                themeRes = R.style.Theme_BillAssistant_Business;
                break;
        }
        // The theme must be set before super.onCreate and setContentView so that inflated views
        // pick up the chosen style.
        setTheme(themeRes);
        super.onCreate(bundle);
        // Screenshot protection is read from the "app_lock" prefs through the application context,
        // so every subclass honours the same switch by adding window flag 8192.
        SharedPreferences sharedPreferencesLock = AppContextHolder.getAppContext().getSharedPreferences("app_lock", 0);
        if (sharedPreferencesLock.getBoolean("screenshot_protect", false)) {
            getWindow().addFlags(8192);
        }
        getWindow().setStatusBarColor(getPrimaryColor());
        // The mask -8193 clears only bit 8192 of the system UI visibility and keeps all other
        // bits.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & (-8193));
        this.binding = createBinding();
        setContentView(getBinding().getRoot());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            int labelRes;
            try {
                // The title comes from the activity's manifest label; the checked lookup error is
                // rethrown unchecked, and a labelRes of 0 leaves the toolbar title as it is.
                labelRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
            } catch (PackageManager.NameNotFoundException e) {
                throw sneakyThrow(e);
            }
            if (labelRes != 0) {
                toolbar.setTitle(getString(labelRes));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Selecting the item with this id finishes the activity; any other item goes to super.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        String stringPref = PrefsHelper.getStringPref("app_settings", 0, "getSharedPreferences(...)", "theme_name", "business");
        if (stringPref == null) {
            stringPref = "business";
        }
        // The first resume only records the name; later resumes recreate on a mismatch, e.g.
        // themeName "business" with "pink" stored sets themeName to "pink" and recreate reruns
        // onCreate with the pink style.
        String str = this.themeName;
        if (str != null && !str.equals(stringPref)) {
            this.themeName = stringPref;
            recreate();
        } else if (this.themeName == null) {
            this.themeName = stringPref;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
