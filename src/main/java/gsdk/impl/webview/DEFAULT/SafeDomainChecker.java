/*
 * Decides whether a URL's host is allowed by a domain whitelist. The whitelist comes from the
 * static in-memory list when set, and from the shared-preference list otherwise. Each entry is
 * tried first as a domain (an exact match or any subdomain) and then as a case-insensitive regular
 * expression that must match the whole host. Any failure on the way, including an exception, gives
 * false. Each outcome is logged.
 */
package gsdk.impl.webview.DEFAULT;

import android.net.Uri;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.WebViewService;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for checking if URLs match the whitelist.
 */
public class SafeDomainChecker {
    /**
     * Shared-preference key of the stored whitelist, read only while domainWhitelist is null.
     */
    public static final String WHITE_LIST_KEY = "bridge_white_list";
    /**
     * When non-null, this list is used instead of the stored list, which is then never read.
     */
    public static List<String> domainWhitelist;

    // 总是放行
    public static boolean allowAll(String dummy) {
        return true;
    }

    public static boolean isSafeDomain(String url) {
        try {
            List<String> whitelist;

            if (domainWhitelist != null) {
                // The entries are joined with no separator, only to build the debug log line.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < domainWhitelist.size(); i++) {
                    sb.append(domainWhitelist.get(i));
                }
                WebViewService.Companion.getLogger().d("gsdk_webview_service", "getWhitelist is" + sb.toString());
                whitelist = domainWhitelist;
            } else {
                whitelist = SpUtil.getSharedPreferenceList(WHITE_LIST_KEY,
                        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext());
            }

            // No whitelist from either source means nothing is allowed.
            if (whitelist == null) {
                WebViewService.logUtil.w("isSafeDomain", "false");
                return false;
            }

            Uri uri = Uri.parse(url);
            String urlDomain = uri.getHost();
            // A URL with no host, such as a relative path, is never allowed.
            if (urlDomain == null) {
                WebViewService.logUtil.w("isSafeDomain", "false");
                return false;
            }

            // Lower-casing with Locale.ROOT keeps the comparison independent of the device locale.
            String host = urlDomain.toLowerCase(Locale.ROOT);
            for (int i = 0; i < whitelist.size(); i++) {
                String entry = whitelist.get(i);
                if (entry == null) {
                    continue;
                }

                String domain = entry.toLowerCase(Locale.ROOT);
                // The leading dot stops partial-label matches: the entry "example.com" allows
                // "example.com" and "a.example.com" but not "badexample.com". An empty entry skips
                // this test and reaches only the pattern test.
                if (!domain.isEmpty() && (host.equals(domain) || host.endsWith("." + domain))) {
                    WebViewService.logUtil.w("isSafeDomain", "true");
                    return true;
                }

                // The raw entry is compiled as a regex and matched against the original-case host.
                // If one entry is not a valid pattern, it throws into the catch below, so the
                // whole call returns false.
                Pattern p = Pattern.compile(entry, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(urlDomain);

                if (m.matches()) {
                    WebViewService.logUtil.w("isSafeDomain", "true");
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the service lookup for the app context, gives
            // false.
            WebViewService.logUtil.w("isSafeDomain", "false");
            return false;
        }

        // Reached only when no entry matched by either rule.
        WebViewService.logUtil.w("isSafeDomain", "false");
        return false;
    }
}
