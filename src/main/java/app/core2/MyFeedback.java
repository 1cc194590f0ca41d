/*
 * Holds one entry of the user's feedback: its text and category, the page it concerns, a status
 * code, the reply, rewards, versions, creation time, badges and screenshot paths. The constructor
 * rejects nulls in six of its text arguments, stores all fifteen values, then copies six of them
 * into extra fields under the names the feedback list reads. Equality, hashing and printing use
 * only the fifteen constructor values.
 */
package app.core2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MyFeedback {
    public final long feedbackId;
    public final String content;
    public final String category;
    public final String categoryName;
    public final String pageCode;
    public final String pageName;
    public final int status;
    public final String adminReply;
    public final int rewardProDays;
    public final int rewardPts;
    public final String implementedVer;
    public final String appVersion;
    public final long createdAt;
    /**
     * Shared by reference with rewardBadges, and its contents take part in equals and hashCode, so
     * adding to or removing from the list after construction changes this object's equality and
     * hash.
     */
    public final ArrayList badges;
    public final String screenshot;
    /**
     * The names the "my feedback" list reads: the category's display name as the card title, the
     * version that shipped it, the comma-separated screenshot paths, the reward points and
     * membership days, the reward badge names and the page the feedback was about.
     */
    public final String title;
    public final String implementedVersion;
    public final String imageUrls;
    public final int rewardPoints;
    public final int rewardBonus;
    public final ArrayList rewardBadges;
    public final String extraInfo;

    /**
     * Kotlin's checks throw NullPointerException naming the parameter for categoryName, pageCode,
     * pageName, adminReply, implementedVer and screenshot; content, category, appVersion and
     * badges are not checked here, although equals calls equals on them.
     */
    public MyFeedback(long feedbackId, String content, String category, String categoryName, String pageCode, String pageName, int status, String adminReply, int rewardProDays, int rewardPts, String implementedVer, String appVersion, long createdAt, ArrayList badges, String screenshot) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        Intrinsics.checkNotNullParameter(pageCode, "pageCode");
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        Intrinsics.checkNotNullParameter(adminReply, "adminReply");
        Intrinsics.checkNotNullParameter(implementedVer, "implementedVer");
        Intrinsics.checkNotNullParameter(screenshot, "screenshot");
        this.feedbackId = feedbackId;
        this.content = content;
        this.category = category;
        this.categoryName = categoryName;
        this.pageCode = pageCode;
        this.pageName = pageName;
        this.status = status;
        this.adminReply = adminReply;
        this.rewardProDays = rewardProDays;
        this.rewardPts = rewardPts;
        this.implementedVer = implementedVer;
        this.appVersion = appVersion;
        this.createdAt = createdAt;
        this.badges = badges;
        this.screenshot = screenshot;
        // The alias fields reuse the same references and values rather than copies, so each pair
        // always matches; rewardBonus receives rewardProDays, not rewardPts.
        this.title = categoryName;
        this.implementedVersion = implementedVer;
        this.imageUrls = screenshot;
        this.rewardPoints = rewardPts;
        this.rewardBonus = rewardProDays;
        this.rewardBadges = badges;
        this.extraInfo = pageName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Compares the fifteen constructor fields in declaration order and stops at the first
            // mismatch; the alias fields are left out because they mirror fields already compared.
            // The six null-checked strings go through areEqual, the other objects through equals
            // on this object's value.
            return (obj instanceof MyFeedback && this.feedbackId == ((MyFeedback) obj).feedbackId && this.content.equals(((MyFeedback) obj).content) && this.category.equals(((MyFeedback) obj).category) && Intrinsics.areEqual(this.categoryName, ((MyFeedback) obj).categoryName) && Intrinsics.areEqual(this.pageCode, ((MyFeedback) obj).pageCode) && Intrinsics.areEqual(this.pageName, ((MyFeedback) obj).pageName) && this.status == ((MyFeedback) obj).status && Intrinsics.areEqual(this.adminReply, ((MyFeedback) obj).adminReply) && this.rewardProDays == ((MyFeedback) obj).rewardProDays && this.rewardPts == ((MyFeedback) obj).rewardPts && Intrinsics.areEqual(this.implementedVer, ((MyFeedback) obj).implementedVer) && this.appVersion.equals(((MyFeedback) obj).appVersion) && this.createdAt == ((MyFeedback) obj).createdAt && this.badges.equals(((MyFeedback) obj).badges) && Intrinsics.areEqual(this.screenshot, ((MyFeedback) obj).screenshot));
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the id hash times 31, folds in each field from content through createdAt
        // with multiplier 31, then adds badges and screenshot in the same pattern, covering
        // exactly the fields equals uses.
        return this.screenshot.hashCode() + ((this.badges.hashCode() + app.task.PrefsHelper.hashLong(this.createdAt, app.task.PrefsHelper.hashString(this.appVersion, app.task.PrefsHelper.hashString(this.implementedVer, app.task.PrefsHelper.hashInt(this.rewardPts, app.task.PrefsHelper.hashInt(this.rewardProDays, app.task.PrefsHelper.hashString(this.adminReply, app.task.PrefsHelper.hashInt(this.status, app.task.PrefsHelper.hashString(this.pageName, app.task.PrefsHelper.hashString(this.pageCode, app.task.PrefsHelper.hashString(this.categoryName, app.task.PrefsHelper.hashString(this.category, app.task.PrefsHelper.hashString(this.content, Long.hashCode(this.feedbackId) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        // Prints the id under the label id= and leaves out the alias fields.
        StringBuilder sb = new StringBuilder("MyFeedback(id=");
        sb.append(this.feedbackId);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", category=");
        sb.append(this.category);
        sb.append(", categoryName=");
        sb.append(this.categoryName);
        sb.append(", pageCode=");
        sb.append(this.pageCode);
        sb.append(", pageName=");
        sb.append(this.pageName);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", adminReply=");
        sb.append(this.adminReply);
        sb.append(", rewardProDays=");
        sb.append(this.rewardProDays);
        sb.append(", rewardPts=");
        sb.append(this.rewardPts);
        sb.append(", implementedVer=");
        sb.append(this.implementedVer);
        sb.append(", appVersion=");
        sb.append(this.appVersion);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", badges=");
        sb.append(this.badges);
        sb.append(", screenshot=");
        sb.append(this.screenshot);
        sb.append(")");
        return sb.toString();
    }
}
