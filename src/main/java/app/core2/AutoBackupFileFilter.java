/*
 * Selects files by name for a directory listing: a file passes when its name satisfies two helper
 * checks, one against "auto_" and one against ".json". The mode set at construction picks a switch
 * branch, but both branches run the same checks, so every mode gives the same result.
 */
package app.core2;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileFilter;

public final class AutoBackupFileFilter implements FileFilter {
    public final int mode;

    public AutoBackupFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.mode) {
            case 0: {
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                if (z5.p_2.D0(name, "auto_", false)) {
                    String suffixName = file.getName();
                    Intrinsics.checkNotNullExpressionValue(suffixName, "getName(...)");
                    if (z5.p_2.x0(suffixName, ".json")) {
                        return true;
                    }
                }
                // Only the name is checked, so a directory whose name passes both checks is
                // accepted as well.
                return false;
            }
            default: {
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                if (z5.p_2.D0(name, "auto_", false)) {
                    String suffixName = file.getName();
                    Intrinsics.checkNotNullExpressionValue(suffixName, "getName(...)");
                    if (z5.p_2.x0(suffixName, ".json")) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
