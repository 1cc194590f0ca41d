/*
 * Immutable bundle of earned badges, badge definitions, three point counters and an optional
 * RedeemInfo, with value-based equals, hashCode and toString.
 */
package app.core2;

import java.util.ArrayList;

import s5.h_2;

public final class BadgeData {
    public final ArrayList defs;
    public final ArrayList earned;
    public final int adopted;
    public final int earnedPoints;
    public final int points;
    public final RedeemInfo redeem;

    public BadgeData(ArrayList earned, ArrayList defs, int adopted, int points, int earnedPoints, RedeemInfo redeem) {
        this.earned = earned;
        this.defs = defs;
        this.adopted = adopted;
        this.points = points;
        this.earnedPoints = earnedPoints;
        this.redeem = redeem;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            // earned and defs are compared with their own equals, so both must be non-null; redeem
            // goes through h_2.a.
            return other instanceof BadgeData ? this.earned.equals(((BadgeData)other).earned) && this.defs.equals(((BadgeData)other).defs) && this.adopted == ((BadgeData)other).adopted && this.points == ((BadgeData)other).points && this.earnedPoints == ((BadgeData)other).earnedPoints && h_2.a(this.redeem, ((BadgeData)other).redeem) : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The two list hashes and three counters are folded with factor 31 first. A null redeem
        // adds 0, so redeem is the one reference field allowed to be null here.
        int result = c.m_2.d(this.earnedPoints, c.m_2.d(this.points, c.m_2.d(this.adopted, (this.defs.hashCode() + this.earned.hashCode() * 31) * 31, 31), 31), 31);
        RedeemInfo redeem = this.redeem;
        return result + (redeem == null ? 0 : redeem.hashCode());
    }

    @Override
    public final String toString() {
        return "BadgeData(earned=" + this.earned + ", defs=" + this.defs + ", adopted=" + this.adopted + ", points=" + this.points + ", earnedPoints=" + this.earnedPoints + ", redeem=" + this.redeem + ")";
    }
}
