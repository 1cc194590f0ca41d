package app.task;

import android.content.pm.PackageManager;

/** Flags for PackageManager.getPackageInfo (API 33+) when only the version is read. */
public final class PackageFlags {
    private PackageFlags() {
    }

    public static PackageManager.PackageInfoFlags defaultFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }
}
