/*
 * Describes one row of the storage list that StorageUtils.getStorageItems builds: an icon, a
 * label, a byte size, an explanation and whether the row may be cleared.
 */
package app.core2;

public final class CacheItem {
    public final String emoji;
    public final String itemName;
    public final long size;
    public final String detail;
    public final boolean cleanable;

    /**
     * Size comes first in the argument list, ahead of the four other values in field order.
     */
    public CacheItem(long size, String emoji, String itemName, String detail, boolean cleanable) {
        this.emoji = emoji;
        this.itemName = itemName;
        this.size = size;
        this.detail = detail;
        this.cleanable = cleanable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Strings are compared by calling equals on this object's fields, so each string field
            // must be non-null for the comparison to run.
            return (obj instanceof CacheItem && this.emoji.equals(((CacheItem) obj).emoji) && this.itemName.equals(((CacheItem) obj).itemName) && this.size == ((CacheItem) obj).size && this.detail.equals(((CacheItem) obj).detail) && this.cleanable == ((CacheItem) obj).cleanable);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.cleanable) + app.task.PrefsHelper.hashString(this.detail, app.task.PrefsHelper.hashLong(this.size, app.task.PrefsHelper.hashString(this.itemName, this.emoji.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Labels itself Item and prints itemName under name=.
        return "Item(emoji=" + this.emoji + ", name=" + this.itemName + ", size=" + this.size + ", detail=" + this.detail + ", cleanable=" + this.cleanable + ")";
    }
}
