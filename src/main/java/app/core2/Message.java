/*
 * An immutable inbox message made of a numeric id, type, title, body, group, link, importance
 * level, read flag and creation time. equals, hashCode and toString each cover all nine fields, so
 * marking a message read means building a new Message, which then no longer equals the unread one.
 */
package app.core2;

import app.task.PrefsHelper;

public final class Message {

    public final long id;

    public final String type;

    public final String title;

    public final String body;

    public final String group;

    public final String link;

    public final int importance;

    public final boolean read;

    public final long createdAt;

    /**
     * No argument is checked here; strings are stored exactly as passed, null included.
     */
    public Message(long id, String type, String title, String body, String group, String link, int importance, boolean read, long createdAt) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.body = body;
        this.group = group;
        this.link = link;
        this.importance = importance;
        this.read = read;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Message)) {
            return false;
        }
        // Fields are compared in declaration order and the first mismatch returns false; id and
        // createdAt compare as raw longs.
        Message message = (Message) obj;
        if (this.id != message.id) {
            return false;
        }
        if (!s5.h_2.a(this.type, message.type)) {
            return false;
        }
        if (!s5.h_2.a(this.title, message.title)) {
            return false;
        }
        if (!s5.h_2.a(this.body, message.body)) {
            return false;
        }
        if (!s5.h_2.a(this.group, message.group)) {
            return false;
        }
        if (!s5.h_2.a(this.link, message.link)) {
            return false;
        }
        if (this.importance != message.importance) {
            return false;
        }
        if (this.read != message.read) {
            return false;
        }
        return this.createdAt == message.createdAt;
    }

    @Override
    public final int hashCode() {
        // The six leading fields are nested innermost-first: id seeds the value, then type, title,
        // body, group and link are folded outward, each call passing 31.
        int iHashCombine = PrefsHelper.hashCombine(this.link, PrefsHelper.hashCombine(this.group, PrefsHelper.hashCombine(this.body, PrefsHelper.hashCombine(this.title, PrefsHelper.hashCombine(this.type, Long.hashCode(this.id) * 31, 31), 31), 31), 31), 31);
        int iHashCombineInt = PrefsHelper.hashCombineInt(this.importance, iHashCombine, 31);
        // importance, read and createdAt finish the fold; createdAt is added last without a
        // further multiplication.
        return Long.hashCode(this.createdAt) + ((Boolean.hashCode(this.read) + iHashCombineInt) * 31);
    }

    @Override
    public final String toString() {
        return "Message(id=" + this.id + ", type=" + this.type + ", title=" + this.title + ", body=" + this.body + ", group=" + this.group + ", link=" + this.link + ", importance=" + this.importance + ", read=" + this.read + ", createdAt=" + this.createdAt + ")";
    }
}
