package app.task;

/** Flags for PackageManager.getPackageInfo where only the version is read. */
public final class PackageFlags {
    private PackageFlags() {
    }

    public static int defaultFlags() {
        return 0;
    }
}
