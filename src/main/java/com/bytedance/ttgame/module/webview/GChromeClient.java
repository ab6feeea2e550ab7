package com.bytedance.ttgame.module.webview;

import gsdk.impl.webview.DEFAULT.FileChooserPresenter;
import gsdk.impl.webview.DEFAULT.PageEventListener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the web page: passes the page title to the page listener and file choosing to
 * the file chooser presenter.
 */
public class GChromeClient extends WebChromeClient {
    private FileChooserPresenter chooseFilePresenter;
    private PageEventListener chromeListener;

    public void setChooseFilePresenter(FileChooserPresenter presenter) {
        this.chooseFilePresenter = presenter;
    }

    public FileChooserPresenter getChooseFilePresenter() {
        return chooseFilePresenter;
    }

    public void setChromeListener(PageEventListener listener) {
        this.chromeListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Called for each title the page reports; with no listener set, the title is dropped.
        super.onReceivedTitle(view, title);
        if (chromeListener != null) {
            chromeListener.onPageEvent(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // False hands file choosing back to the WebView's default handling, and filePathCallback
        // goes unused.
        if (chooseFilePresenter == null) {
            return false;
        }
        // The result goes straight to the WebView, so it must be true only when the presenter will
        // answer filePathCallback.
        return chooseFilePresenter.showFileChooser(filePathCallback, fileChooserParams);
    }
}
