/*
 * Immutable badge definition made of t, a name, an emoji and an unlocked flag, with value-based
 * equals, hashCode and toString.
 */
package app.core2;

import s5.h_2;

public final class BadgeDef {
    public final String emoji;
    public final String name;
    public final int t;
    public final boolean unlocked;
    /** The points needed for this badge (t). */
    public final int tier;

    public BadgeDef(int t, String name, String emoji, boolean unlocked) {
        this.t = t;
        this.name = name;
        this.emoji = emoji;
        this.unlocked = unlocked;
        // tier is always a copy of t, so equals, hashCode and toString stay consistent even though
        // they read only t.
        this.tier = t;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof BadgeDef)) {
            return false;
        }
        // The int is checked before the two strings, and the method returns false at the first
        // difference.
        if(this.t != ((BadgeDef)other).t) {
            return false;
        }
        if(!h_2.a(this.name, ((BadgeDef)other).name)) {
            return false;
        }
        if(!h_2.a(this.emoji, ((BadgeDef)other).emoji)) {
            return false;
        }
        return this.unlocked == ((BadgeDef)other).unlocked;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.unlocked) + c.m_2.f(this.emoji, c.m_2.f(this.name, Integer.hashCode(this.t) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "BadgeDef(t=" + this.t + ", name=" + this.name + ", emoji=" + this.emoji + ", unlocked=" + this.unlocked + ")";
    }
}
