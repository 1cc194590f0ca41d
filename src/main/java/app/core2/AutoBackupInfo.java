/*
 * Holds the summary of one automatic backup: its file name, a creation timestamp and two counts,
 * with value equality over all four fields.
 */
package app.core2;

import kotlin.jvm.internal.Intrinsics;

public final class AutoBackupInfo {
    public final String fileName;
    public final long createdAt;
    public final int bills;
    public final int ledgers;

    /**
     * Arguments arrive as bills, ledgers, createdAt, fileName, which differs from the field order,
     * so callers pass the two ints before the timestamp and the name.
     */
    public AutoBackupInfo(int bills, int ledgers, long createdAt, String fileName) {
        this.fileName = fileName;
        this.createdAt = createdAt;
        this.bills = bills;
        this.ledgers = ledgers;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoBackupInfo)) {
            return false;
        }
        AutoBackupInfo autoBackupInfo = (AutoBackupInfo) obj;
        if (Intrinsics.areEqual(this.fileName, autoBackupInfo.fileName) && this.createdAt == autoBackupInfo.createdAt && this.bills == autoBackupInfo.bills && this.ledgers == autoBackupInfo.ledgers) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds fileName, createdAt and bills with multiplier 31 and adds the ledgers hash last,
        // so objects equal under equals hash alike.
        return Integer.hashCode(this.ledgers) + app.task.PrefsHelper.hashInt(this.bills, app.task.PrefsHelper.hashLong(this.createdAt, this.fileName.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "AutoBackupInfo(fileName=" + this.fileName + ", createdAt=" + this.createdAt + ", bills=" + this.bills + ", ledgers=" + this.ledgers + ")";
    }
}
