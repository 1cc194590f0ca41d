/*
 * Reacts to clicks in the settings dialogs by branching first on the which value fixed at
 * construction and then, in some groups, on the clicked index ix. The update-channel group stores
 * stable directly but routes preview through a confirmation dialog whose agree button is another
 * instance of this class with which 2. The import menu group opens a source picker or shares a CSV
 * template file through a FileProvider. It can also stage the same template in pendingCsvData
 * before launching csvExportLauncher, or open BalanceCalibrateActivity. Channel choices are
 * written to the app_settings preferences via AppContextHolder's context.
 */
package app.settings.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import d3.b_2;
import i.e_2;
import app.bill.work.DialogClickHandler;
import kotlin.text.Charsets;
import app.ledger.AppearanceMode;
import app.tasks.AppContextHolder;

import com.renmerel.billassistant.R;
import com.renmerel.billassistant.ui.setting.BalanceCalibrateActivity;
import com.renmerel.billassistant.ui.setting.SettingsActivity;

import java.io.File;

/**
 * DialogInterface.OnClickListener used for settings-related actions
 * in SettingsActivity (update channel, widget, template export/share, import source selection).
 */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the action group in onClick; a value outside 0 to 4 only shows a settings-saved
     * toast.
     */
    public final int which;

    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int ix) {
        int defaultFlag = SettingsActivity.DEFAULT_FLAG;

        switch(which) {
            case 0: {
                // update channel choice
                SettingsActivity activity1 = this.activity;
                // Dismissed before either path, so the choice list is closed before the toast or
                // the confirmation appears.
                dialogInterface.dismiss();
                // the first item keeps the stable channel; any other asks to confirm the preview channel
                if (ix == 0) {
                    SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
                    // apply writes in the background; the toast is shown without waiting for the
                    // write to finish.
                    prefs.edit().putString("update_channel", "stable").apply();
                    Toast.makeText(activity1, activity1.getString(R.string.update_channel_stable), Toast.LENGTH_SHORT).show();
                } else {
                    b_2 r = new b_2(activity1);
                    r.setTitle(R.string.update_channel_title);
                    r.setMessage(R.string.update_channel_preview_warn);
                    // Agreeing creates a listener with which 2, whose branch stores preview; the
                    // later button stores nothing.
                    r.setPositiveButton(R.string.consent_agree, new SettingsDialogClickListener(activity1, 2));
                    r.setNegativeButton(R.string.update_later, null);
                    r.show();
                }
                break;
            }
            case 1: {
                // import menu
                SettingsActivity ima = this.activity;
                switch (ix) {
                    case 0:
                        // The six labels below are listed in the same order as these modes, and
                        // both arrays reach DialogClickHandler together.
                        final AppearanceMode[] vals = {AppearanceMode.AUTO, AppearanceMode.YIMU, AppearanceMode.YIMU_TRANSFER, AppearanceMode.WECHAT, AppearanceMode.ALIPAY, AppearanceMode.GENERIC};
                        String[] appearanceNames = new String[] {
                            ima.getString(R.string.imp_src_auto),
                            ima.getString(R.string.imp_src_yimu),
                            ima.getString(R.string.imp_src_yimu_transfer),
                            ima.getString(R.string.imp_src_wechat),
                            ima.getString(R.string.imp_src_alipay),
                            ima.getString(R.string.imp_src_generic)
                        };
                        b_2 pickBuilder = new b_2(ima);
                        String pickTitle = ima.getString(R.string.imp_pick_source);
                        ((e_2) pickBuilder.c).d = pickTitle;
                        pickBuilder.setItems((CharSequence[]) appearanceNames, new DialogClickHandler(ima, 13, vals));
                        pickBuilder.setNegativeButton(ima.getString(R.string.cancel_btn), null);
                        pickBuilder.show();
                        break;
                    case 1:
                    {
                        try {
                            // The template always goes to the same file name in the cache
                            // directory before it is shared.
                            File tmp = new File(ima.getCacheDir(), "\u8d26\u5355\u5bfc\u5165\u6a21\u677f.csv");
                            byte[] ftpl = "\ufeff\u65e5\u671f,\u65f6\u95f4,\u5206\u7c7b,\u91d1\u989d,\u8d26\u6237,\u5907\u6ce8,\u6536\u652f\u7c7b\u578b\n2026-09-01,08:30,\u9910\u996e,25.50,\u73b0\u91d1,\u65e9\u9910,\u652f\u51fa\n2026-09-02,12:00,\u5de5\u8d44,8000,\u50a8\u84c4\u5361,\u6708\u85aa,\u6536\u5165\n"
                                    .getBytes(Charsets.UTF_8);
                            AppContextHolder.writeBytes(tmp, ftpl);
                            // The authority must match a FileProvider declared for this package;
                            // otherwise getUriForFile throws and the catch shows the failure
                            // toast.
                            Uri u = FileProvider.getUriForFile(ima, ima.getPackageName() + ".fileprovider", tmp);
                            Intent sh = new Intent(Intent.ACTION_SEND);
                            sh.setType("*/*");
                            sh.putExtra(Intent.EXTRA_STREAM, u);
                            // Read permission is granted on both the send intent and the chooser
                            // so the app picked from the chooser can open the cached file.
                            sh.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent ch = Intent.createChooser(sh, ima.getString(R.string.tpl_share_title));
                            ch.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ima.startActivity(ch);
                        } catch (Exception e) {
                            String message = e.getMessage();
                            // A null exception message appears as an empty string in the formatted
                            // text.
                            Toast.makeText(ima, ima.getString(R.string.tpl_share_fail, message == null ? "" : message),
                                    Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case 2:
                    {
                        String tokenTemplate = "\ufeff\u65e5\u671f,\u65f6\u95f4,\u5206\u7c7b,\u91d1\u989d,\u8d26\u6237,\u5907\u6ce8,\u6536\u652f\u7c7b\u578b\n2026-09-01,08:30,\u9910\u996e,25.50,\u73b0\u91d1,\u65e9\u9910,\u652f\u51fa\n2026-09-02,12:00,\u5de5\u8d44,8000,\u50a8\u84c4\u5361,\u6708\u85aa,\u6536\u5165\n";
                        // Same template text as the share branch, encoded as UTF-8.
                        byte[] ctpl = tokenTemplate.getBytes(Charsets.UTF_8);
                        // Set before the launch so the bytes exist when the save result arrives;
                        // ImportResultCallback in a non-zero mode reads and clears this field.
                        ima.pendingCsvData = ctpl;
                        // The argument is the suggested document name, the same name used for the
                        // shared cache file.
                        ima.csvExportLauncher.launch("\u8d26\u5355\u5bfc\u5165\u6a21\u677f.csv");
                        break;
                    }
                    // Any index above 2 opens the balance calibration screen.
                    default:
                        Intent i = new Intent(ima, BalanceCalibrateActivity.class);
                        ima.startActivity(i);
                }
                break;
            }
            case 2: {
                // confirm preview
                SettingsActivity b = this.activity;
                // The preview warning built in case 0 creates a listener with which 2, and its
                // agree click lands here.
                SharedPreferences p = AppContextHolder.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
                p.edit().putString("update_channel", "preview").apply();
                Toast.makeText(b, b.getString(R.string.update_channel_preview), Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                SettingsActivity saa = this.activity;
                // Cases 3 and 4 hand the work entirely to the activity and write no preference
                // here.
                saa.openAppSettings();
                break;
            }
            case 4: {
                SettingsActivity c = this.activity;
                c.showWidgetHelpDialog();
                break;
            }
            default:
                Toast.makeText(activity, activity.getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();
        }
    }
}
