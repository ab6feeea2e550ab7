/*
 * Defines the network operations: GET, POST with headers or with a body, and a ranged file
 * download that writes through a DownloadWriter.
 */
package com.bytedance.geckox.net;

import android.util.Pair;

import com.bytedance.geckox.buffer.stream.DownloadWriter;

import java.util.List;

public interface HttpClient {

    HttpResponse doGet(String url);

    HttpResponse doPost(String url, List<Pair<String, String>> headers);

    HttpResponse doPost(String url, String body);

    /**
     * startPosition is the byte offset the download should continue from.
     */
    void downloadFile(String url, long startPosition, DownloadWriter writer);

}
