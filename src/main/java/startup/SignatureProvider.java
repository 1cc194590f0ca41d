/*
 * Returns the signing signatures of the named package through PackageManager.getPackageInfo with
 * GET_SIGNATURES; NameNotFoundException propagates when that package is not installed.
 */
package startup;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.emoji2.text.DefaultEmojiCompatConfig;

public final class SignatureProvider extends DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper {
    @Override
    public final Signature[] getSigningSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
