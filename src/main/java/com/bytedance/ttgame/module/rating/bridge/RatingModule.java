/*
 * RatingModule exposes the rating service to a game front end over a bridge tunnel, with one
 * method per bridge call name. It fetches IRatingService from ServiceManager on every call.
 * showPraiseView reads a JSON config and builds either a default-UI config or a custom-dialog
 * callback. It then registers the feedback-click event, wraps everything in a RatingConfig, and
 * shows the prompt on the current activity. Front-end events go back through
 * GBridgeManager.sendEvent on the module's tunnel. The customView* methods use
 * mPraiseDialogCallback, which is set only after the service has called onCustomRatingShow. They
 * must therefore run after that point.
 */
package com.bytedance.ttgame.module.rating.bridge;

import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;

import org.json.JSONObject;

public class RatingModule implements BaseModule {
    /**
     * Null until onCustomRatingShow assigns it from the CustomDialogManager singleton. Every
     * customView* method dereferences it.
     */
    private IRatingDialogCallback mPraiseDialogCallback;
    @Override
    public String getBridgeTunnel() {
        // The tunnel given at construction. Both event registrations and sendEvent calls use it.
        return mTunnel;
    }

    private String mTunnel;
    private IApplicationProvider mGameApplication;

    /**
     * The application provider supplies the activity that showRatingView runs on and the package
     * name that RatingConfig reports.
     */
    public RatingModule(String tunnel, IApplicationProvider GameApplication) {
        this.mTunnel = tunnel;
        this.mGameApplication = GameApplication;
    }

    /**
     * Because sync is true, the bridge gets the boolean back directly instead of through a later
     * callback.
     */
    @GBridgeMethod(callName = "checkIfNeedTapCustomUI", sync = true)
    public boolean checkIfNeedTapCustomUI() {
        SdkLog.v("SdkInteraction", "checkIfNeedTapCustomUI");
        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);
        return ratingService.checkIfNeedTapCustomUI();
    }


    /**
     * The bridge call name "requestShowTapTapReview" is not the same as the Java method name.
     */
    @GBridgeMethod(callName = "requestShowTapTapReview")
    public void showTapTapReview() {
        SdkLog.v("SdkInteraction", "showTapTapReview");
        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);
        ratingService.showTapTapReview();
    }

    /**
     * The event names below are registered on the tunnel before they are sent.
     */
    private static final String FEEDBACK_CLICK = "requestFeedbackBtnClickResult";
    private static final String CUSTOMER_VIEW_SHOW = "requestCPAPPRateUIShowEvent";

    @GBridgeMethod(callName = "requestShowRatingView")
    public void showPraiseView(@GBridgeParam("configInfo") JSONObject configInfo,
                               @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.v("SdkInteraction", "showPraiseView");

        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);

        // A missing "useDefaultUI" key selects the default UI, and a missing "serverJudge" key
        // means false. For example, an empty configInfo gives the default dialog without server
        // judging.
        boolean userDefaultUI = configInfo.optBoolean("useDefaultUI", true);

        boolean serverJudge = configInfo.optBoolean("serverJudge", false);

        // Stays null in the custom-UI branch, so RatingConfig.defaultUIConfig returns null in that
        // case.
        RatingUIConfig uiConfig = null;

        if (userDefaultUI) {
            // Missing text keys become empty strings through optString.
            String title = configInfo.optString("title");
            String secondTitle = configInfo.optString("secondTitle");
            String positiveBtnText = configInfo.optString("positiveBtnText");
            String negativeBtnText = configInfo.optString("negativeBtnText");

            uiConfig = new RatingUIConfig(title, secondTitle,
                    positiveBtnText, negativeBtnText);
        } else {
            //监听自定义弹窗显示事件，回调给前端
            GBridgeManager.registerEvent(mTunnel, CUSTOMER_VIEW_SHOW);
            // Registered before showRatingView runs, so the service can invoke it when the custom
            // dialog is due.
            ratingService.setCustomUICallback(new ICustomRatingDialog() {
                @Override
                public void onCustomRatingShow() {
                    // Fetched before customViewShow on the next line, which dereferences it
                    // immediately.
                    mPraiseDialogCallback = CustomDialogManager.Companion.getInstance().getIPraiseDialogCallback();
                    // The dialog callback is told onDialogShow before the front end receives the
                    // show event with code 0.
                    customViewShow();
                    JSONObject response = new JSONObject();
                    BaseModule.add(response, "code", 0);
                    BaseModule.add(response, "message", "show cp app rate ui");
                    GBridgeManager.sendEvent(mTunnel, CUSTOMER_VIEW_SHOW, response);
                }
            });
        }


        //监听客户端点击事件，回调给前端
        GBridgeManager.registerEvent(mTunnel, FEEDBACK_CLICK);
        // The listener ignores the package name it receives. It only sends FEEDBACK_CLICK with
        // code 0 and a fixed message.
        IRatingConfig ratingConfig = new RatingConfig(userDefaultUI, serverJudge, uiConfig, new IFeedbackListener() {
            @Override
            public void onFeedbackClick(String packageName) {
                JSONObject response = new JSONObject();
                BaseModule.add(response, "code", 0);
                BaseModule.add(response, "message", "feedback click");
                GBridgeManager.sendEvent(mTunnel, FEEDBACK_CLICK, response);
            }
        });

        // The prompt attaches to whatever activity the provider reports as current at call time.
        ratingService.showRatingView(mGameApplication.getCurrentActivity(), ratingConfig);
    }

    @GBridgeMethod(callName = "customViewShow")
    public void customViewShow() {
        SdkLog.v("SdkInteraction", "customViewShow");
        mPraiseDialogCallback.onDialogShow();
    }

    @GBridgeMethod(callName = "customViewDismiss")
    public void customViewDismiss() {
        SdkLog.v("SdkInteraction", "customViewDismiss");
        // customViewDismiss and customViewCancel both map to onDialogDismiss.
        mPraiseDialogCallback.onDialogDismiss();
    }

    @GBridgeMethod(callName = "customViewPraise")
    public void customViewPraise() {
        SdkLog.v("SdkInteraction", "customViewPraise");
        mPraiseDialogCallback.onPraiseBtnClick();
    }

    @GBridgeMethod(callName = "customViewFeedback")
    public void customViewFeedback() {
        SdkLog.v("SdkInteraction", "customViewFeedback");
        mPraiseDialogCallback.onFeedbackBtnClick();
    }

    @GBridgeMethod(callName = "customViewCancel")
    public void customViewCancel() {
        SdkLog.v("SdkInteraction", "customViewCancel");
        mPraiseDialogCallback.onDialogDismiss();
    }

    /**
     * An inner, non-static class, so packageName can read the enclosing module's mGameApplication.
     */
    private class RatingConfig implements IRatingConfig {
        private boolean mUserDefaultUI;
        private boolean mServerJudge;
        private RatingUIConfig mRatingUIConfig;
        private IFeedbackListener mListener;

        public RatingConfig(boolean userDefaultUI, boolean serverJudge,
                            RatingUIConfig ratingUIConfig, IFeedbackListener listener) {
            mUserDefaultUI = userDefaultUI;
            mServerJudge = serverJudge;
            mRatingUIConfig = ratingUIConfig;
            mListener = listener;
        }

        @Override
        public boolean needShowDefaultDialog() {
            return mUserDefaultUI;
        }

        @Override
        public IRatingUIConfig defaultUIConfig() {
            return mRatingUIConfig;
        }

        @Override
        public void goToFeedback(Context context, String marketPackageName) {
            mListener.onFeedbackClick(marketPackageName);
        }

        @Override
        public boolean serverJudge() {
            return mServerJudge;
        }

        @Override
        public String packageName() {
            // Reports the game application's own package name, not the market package.
            return mGameApplication.getApplication().getPackageName();
        }
    }


    /**
     * RatingUIConfig returns the four strings read from configInfo unchanged. Any of them may be
     * empty.
     */
    private class RatingUIConfig extends IRatingUIConfig {
        private String mTitle;
        private String mSecondTitle;
        private String mPositiveBtnText;
        private String mNegativeBtnText;

        public RatingUIConfig(String title, String secondTitle,
                              String positiveBtnText, String negativeBtnText) {
            mTitle = title;
            mSecondTitle = secondTitle;
            mPositiveBtnText = positiveBtnText;
            mNegativeBtnText = negativeBtnText;
        }

        @Override
        public String getMainTitleString() {
            return mTitle;
        }

        @Override
        public String getSecondTitleString() {
            return mSecondTitle;
        }

        @Override
        public String getPositiveBtnText() {
            return mPositiveBtnText;
        }

        @Override
        public String getNegativeBtnText() {
            return mNegativeBtnText;
        }
    }

    /**
     * Lets RatingConfig.goToFeedback forward clicks without knowing about the bridge tunnel.
     */
    private interface IFeedbackListener {
        void onFeedbackClick(String packageName);
    }


}
