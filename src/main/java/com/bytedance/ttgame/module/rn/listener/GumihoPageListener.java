/*
 * Callbacks for a page's lifecycle: window and page creation, closing with a reason, load failure,
 * and typed messages that carry the page URL and a context map.
 */
package com.bytedance.ttgame.module.rn.listener;

import java.util.HashMap;

public interface GumihoPageListener {


    void onWindowCreated(String windowPageUrl);

    void onPageCreated();


    void onClose(String jsReason, String pageUrl);

    void onFailed(String pageUrl);

    void onMessage(String jsMessageType, String pageUrl, HashMap<String, Object> jsContext, String gameMessageType);
}
