/*
 * Immutable value that holds a feedback draft's category, page code and content, with
 * field-by-field equality, a matching hash and a readable toString.
 */
package app.ui.tasks;

import app.task.PrefsHelper;

import kotlin.jvm.internal.Intrinsics;

public final class Draft {
    public final String category;
    public final String content;
    public final String pageCode;

    /**
     * The arguments come in the order category, pageCode, content, which differs from the order
     * the fields are declared in.
     */
    public Draft(String category, String pageCode, String content) {
        this.category = category;
        this.pageCode = pageCode;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Draft)) {
            return false;
        }
        Draft draft = (Draft) obj;
        // Intrinsics.areEqual treats two nulls as equal, so equals works even when a field is
        // null.
        if (!Intrinsics.areEqual(this.category, draft.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageCode, draft.pageCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, draft.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // category's hash times 31 is passed, together with pageCode and 31, to
        // PrefsHelper.hashWith, and content's hash is added to the result. Because hashCode is
        // called directly on category and content, both must be non-null.
        return this.content.hashCode() + PrefsHelper.hashWith(this.pageCode, this.category.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Draft(category=");
        sb.append(this.category);
        sb.append(", pageCode=");
        sb.append(this.pageCode);
        sb.append(", content=");
        return PrefsHelper.finishString(sb, this.content, ")");
    }
}
