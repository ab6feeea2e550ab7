// Stand-in for the settings library's request-service interface (outside code): a source of
// settings that the library, or the A/B test module here, asks for fresh settings.
package com.bytedance.news.common.settings.api;

public interface c {
    /**
     * Fetches settings; blocks, so it runs off the main thread.
     */
    d request();
}
