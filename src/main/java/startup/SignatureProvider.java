package startup;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureProvider extends p3.e_2 {
    /**
     * Returns the package's signatures; NameNotFoundException propagates to the caller.
     */
    @Override
    public final Signature[] b(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
