package app.core2;

import app.task.PrefsHelper;
import com.renmerel.billassistant.util.BillAssistantApp;

import java.util.Set;

/**
 * 服务器地址统一入口。
 * 优先用 SharedPreferences 里的 server_api_base；
 * 如果没写、写的是空串，或是 serverUrls 里的地址，一律回落到正式域名。
 * 其它自定义地址原样返回。
 */
public abstract class ServerConfig {
    /**
     * Entries carry no trailing slash. A stored address matching one of them is treated as unset
     * and falls back to the production domain.
     */
    public static final Set serverUrls = kotlin.collections.SetsKt.setOf(new String[]{"http://127.0.0.1:8000", "http://203.0.113.1:8000", "http://203.0.113.2:8000"});

    public static String getApiBase() {
        BillAssistantApp billAssistantApp = BillAssistantApp.instance;
        // A null default means a missing key takes the fallback branch below.
        String apiBase = PrefsHelper.getPrefString("app_settings", 0, "getSharedPreferences(...)", "server_api_base", null);
        if (apiBase == null || z5.h_2.N0(apiBase) || serverUrls.contains(z5.h_2.e1(z5.h_2.d1(apiBase).toString(), '/'))) {
            return "https://server.example";
        }
        return apiBase;
    }

    /** The base address image paths are joined to: the same as getApiBase(). */
    public static String getBaseUrl() {
        return getApiBase();
    }
}
