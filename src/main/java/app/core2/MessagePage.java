/*
 * One page of messages together with a total count, an unread count and a flag for whether more
 * pages follow, compared and hashed over all four values.
 */
package app.core2;

import java.util.ArrayList;

import app.task.PrefsHelper;

public final class MessagePage {

    public final ArrayList<Message> items;

    public final int total;
    public final int unread;
    public final boolean hasMore;

    public MessagePage(ArrayList<Message> items, int total, int unread, boolean hasMore) {
        // The caller's list is kept by reference, so later changes to it show up in this page's
        // equality and hash.
        this.items = items;
        this.total = total;
        this.unread = unread;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MessagePage) {
            MessagePage messagePage = (MessagePage) obj;
            // List equality is element by element in order, using Message.equals.
            if (this.items.equals(messagePage.items) && this.total == messagePage.total && this.unread == messagePage.unread && this.hasMore == messagePage.hasMore) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasMore) + PrefsHelper.hashCombineInt(this.unread, PrefsHelper.hashCombineInt(this.total, this.items.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "MessagePage(items=" + this.items + ", total=" + this.total + ", unread=" + this.unread + ", hasMore=" + this.hasMore + ")";
    }
}
