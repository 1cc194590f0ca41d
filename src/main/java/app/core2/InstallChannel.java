/*
 * Helpers tied to app stores: a fixed table from installer package name to Store, a way to open a
 * URI through an activity that can handle it, and a lookup of which package installed this app.
 * Both helpers return false or null on failure instead of throwing.
 */
package app.core2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public abstract class InstallChannel {

    // 常见应用市场的安装来源包名和对应的 URI scheme
    public static final java.util.Map<String, Store> marketStores = kotlin.collections.MapsKt.mapOf(
            new Pair("com.tencent.qqpimsecure", new Store("yingyongbao", "应用宝", "tmstore://details?id=")),
            new Pair("com.tencent.qqpim", new Store("yingyongbao", "应用宝", "tmstore://details?id=")),
            new Pair("com.huawei.appmarket", new Store("huawei", "华为应用市场", "huawei://market/app/")),
            new Pair("com.xiaomi.market", new Store("xiaomi", "小米应用商店", "mimarket://details?id=")),
            new Pair("com.oppo.market", new Store("oppo", "OPPO 软件商店", "oppomarket://details?id=")),
            new Pair("com.vivo.market", new Store("vivo", "vivo 应用商店", "vivomarket://details?id="))
    );

    static {
        // shell、adb 等安装来源的列表，结果未被使用
        kotlin.collections.SetsKt.setOf(new String[]{"com.android.shell", "com.android.adb", ""});
    }

    public static boolean tryLaunchUri(Context context, String str) {
        try {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when an activity is started
            // from a context that is not an activity.
            Intent intentAddFlags = new Intent("android.intent.action.VIEW", Uri.parse(str)).addFlags(268435456);
            Intrinsics.checkNotNullExpressionValue(intentAddFlags, "addFlags(...)");
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
            // startActivity runs only when some activity resolves the intent; otherwise, or on any
            // throwable, the result is false.
            if (intentAddFlags.resolveActivity(packageManager) != null) {
                context.startActivity(intentAddFlags);
                return true;
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    public static String getInstallerPackageName(Context context) {
        String installingPackageName;
        try {
            // API 30 and up asks getInstallSourceInfo, 26 to 29 use the older
            // getInstallerPackageName, and earlier versions report none.
            if (Build.VERSION.SDK_INT >= 30) {
                installingPackageName = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else if (Build.VERSION.SDK_INT >= 26) {
                installingPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            } else {
                installingPackageName = null;
            }
            // Blank names count as missing, so callers see either a non-blank package name or
            // null.
            if (installingPackageName == null || kotlin.text.StringsKt.isBlank(installingPackageName)) {
                return null;
            }
            return installingPackageName;
        } catch (Throwable unused) {
            return null;
        }
    }
}
