/*
 * Holds one signed-in device's name, identifier, last login time, current-device flag and channel
 * as an immutable value, with equality, hashing and text form built over all five fields.
 */
package app.core2;

import app.task.PrefsHelper;

public final class DeviceInfo {

    public final String name;

    public final String deviceId;

    public final long lastLoginAt;

    public final boolean isCurrent;

    public final String channel;

    /**
     * Arguments come in a different order than the fields are declared, with lastLoginAt first and
     * isCurrent last, so positional callers must follow this signature.
     */
    public DeviceInfo(long lastLoginAt, String name, String deviceId, String channel, boolean isCurrent) {
        this.name = name;
        this.deviceId = deviceId;
        this.lastLoginAt = lastLoginAt;
        this.isCurrent = isCurrent;
        this.channel = channel;
    }

    /**
     * Two devices are equal only when all five fields match; the checks run in field order and the
     * first mismatch returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) obj;
        if (!s5.h_2.a(this.name, deviceInfo.name)) {
            return false;
        }
        if (!s5.h_2.a(this.deviceId, deviceInfo.deviceId)) {
            return false;
        }
        if (this.lastLoginAt != deviceInfo.lastLoginAt) {
            return false;
        }
        if (this.isCurrent != deviceInfo.isCurrent) {
            return false;
        }
        return s5.h_2.a(this.channel, deviceInfo.channel);
    }

    @Override
    public final int hashCode() {
        // name and channel are dereferenced directly, so hashCode throws NullPointerException if
        // either is null; the fold runs name, deviceId, lastLoginAt, isCurrent, channel, passing
        // 31 at each step.
        int iHashCode = this.name.hashCode() * 31;
        String str = this.deviceId;
        int iHashCombineLong = PrefsHelper.hashCombineLong(this.lastLoginAt, PrefsHelper.hashCombine(str, iHashCode, 31), 31);
        int currentHash = Boolean.hashCode(this.isCurrent);
        return this.channel.hashCode() + ((iHashCombineLong + currentHash) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeviceInfo(name=");
        sb.append(this.name);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", lastLoginAt=");
        sb.append(this.lastLoginAt);
        sb.append(", isCurrent=");
        sb.append(this.isCurrent);
        sb.append(", channel=");
        // The channel value and the closing parenthesis are appended by
        // PrefsHelper.appendWithSuffix, whose result is the finished text.
        return PrefsHelper.appendWithSuffix(sb, this.channel, ")");
    }
}
