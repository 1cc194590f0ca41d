/*
 * Value object for the list footer, equal to another footer exactly when both hasMore and loading
 * match.
 */
package app.export;

public final class FooterItem extends BillListItem {
    public final boolean hasMore;
    public final boolean loading;

    public FooterItem(boolean hasMore, boolean loading) {
        this.hasMore = hasMore;
        this.loading = loading;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FooterItem) {
                FooterItem footerItem = (FooterItem) obj;
                if (this.hasMore == footerItem.hasMore && this.loading == footerItem.loading) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231
        // * 31 + 1237 = 39398.
        return (Boolean.hashCode(this.hasMore) * 31) + Boolean.hashCode(this.loading);
    }

    @Override
    public final String toString() {
        return "Footer(hasMore=" + this.hasMore + ", loading=" + this.loading + ")";
    }
}
