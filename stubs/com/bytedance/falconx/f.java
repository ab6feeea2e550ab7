/*
 * Stand-in for FalconX's client (com.bytedance.falconx, outside code, named as the callers name
 * it): answers a page's request from the offline folders when its url matches a pattern; the
 * path after the match is looked up in <root>/<access key>/.. and the first file found is served.
 */
package com.bytedance.falconx;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class f {
    private final g_2 config;

    public f(g_2 config) {
        this.config = config;
    }

    /**
     * The offline file for the url, or null to load it from the network.
     */
    public WebResourceResponse interceptRequest(WebView webView, String url) {
        if (url == null) {
            return null;
        }
        for (Pattern pattern : config.patterns) {
            Matcher matcher = pattern.matcher(url);
            if (!matcher.lookingAt()) {
                continue;
            }
            String path = Uri.parse(url.substring(matcher.end())).getPath();
            if (path == null || path.contains("..")) {
                return null;
            }
            for (Uri root : config.rootDirs) {
                File base = config.accessKey == null ? new File(root.getPath())
                        : new File(root.getPath(), config.accessKey);
                File file = new File(base, path);
                if (file.isFile()) {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    try {
                        return new WebResourceResponse(mime == null ? "application/octet-stream" : mime,
                                "utf-8", new FileInputStream(file));
                    } catch (FileNotFoundException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
