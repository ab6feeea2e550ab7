/*
 * Groups the string names of web bridge methods into nested constant interfaces by area: page
 * control, system info, media and other bridge calls, plus one global key.
 */
package gsdk.impl.webview.DEFAULT;

/**
 * web bridge 接口名，勿重复。
 */
public interface BridgeNames {

    /**
     * WebView 页面相关接口
     */
    interface PageMethods {
        /**
         * These are compile-time constants, so each class that reads them gets the string copied
         * in when it is built; changing a value means recompiling every user.
         */
        String OPEN = "open";
        String OPEN_URL_SCHEME = "openUrlScheme";
        String CLOSE = "close";
        String REFRESH = "refresh";
        String BACK = "back";
        String FORWARD = "forward";
        String SET_BACK_BUTTON_STYLE = "setBackButtonStyle";
        String SET_STATUS_BAR_STYLE = "setStatusBarStyle";
        String SET_TITLE = "setTitle";
        /**
         * Enabling and disabling swipe are two separate names rather than one name with a flag.
         */
        String SET_SWIPE_ENABLED = "setSwipeEnabled";
        String SET_SWIPE_DISABLED = "setSwipeDisabled";
        String DISABLE_HISTORY = "disableHistory";
        String HIDE_STATUS_BAR = "hideStatusBar";
        String HIDE_NAVIGATION_BAR = "hideNavigationBar";
        String ON_PAGE_VISIBLE = "onPageVisible";
        String ON_PAGE_INVISIBLE = "onPageInvisible";
        String ON_PAGE_STATE_CHANGE = "onPageStateChange";
        /**
         * The names from here to the end of this group carry a view. prefix, while the ones above
         * have none.
         */
        String VIEW_ON_NAV_BAR_VISIBLE = "view.onNavBarVisible";
        String VIEW_SET_NAV_BAR_VISIBLE = "view.setNavBarVisible";
        String VIEW_SET_NAV_BAR_INVISIBLE = "view.setNavBarInvisible";
        String VIEW_SHOW_EDITOR = "view.showEditor";
        String VIEW_ENABLE_TITLE_BAR = "view.enableTitleBar";
        String VIEW_ENABLE_NAV_BAR = "view.enableNavBar";
        String VIEW_SET_ORIENTATION = "view.setOrientation";
        String VIEW_OPEN_BY_OUT_BROWSER = "view.openByOutBrowser";
    }

    /**
     * 系统信息相关接口
     */
    interface SystemMethods {
        String SET_CLIPBOARD_DATA = "setClipboardData";
        String GET_STATUS_BAR_INFO = "getStatusBarInfo";
        String GET_GPU_INFO = "getGpuInfo";
    }

    /**
     * 媒体相关接口
     */
    interface MediaMethods {
        /**
         * Media names cover video playback, photo capture and upload, and image saving.
         */
        String PLAY_VIDEO = "playVideo";
        String PLAY_NATIVE_VIDEO = "playNativeVideo";
        String TAKE_PHOTO = "takePhoto";
        String CONFIRM_UPLOAD_PHOTO = "confirmUploadPhoto";
        String SAVE_IMAGE = "saveImage";
    }

    /**
     * Covers logging, tracking headers, the gallery, custom callbacks, account-link auth and a
     * capture opener.
     */
    interface BridgeMethods {
        /**
         * 日志Log
         */
        String SEND_LOG_V3 = "sendLogV3";
        String TRACK_HEADER = "trackHeader";
        String GALLERY = "gallery";

        String EXECUTE_CUSTOM_CALLBACK = "executeCustomCallback";

        String ACCOUNT_LINK_AUTH = "accountLinkAuth";

        String OPEN_DOUYIN_CAPTURE = "openDouyinCapture";
    }

    // Global
    String ALL_PARAMS = "__all_params__";

    interface PlaceholderParams {
    }
}
