/*
 * Builds GSDKError values for account login outcomes. convertError wraps a raw code and message
 * unchanged, while convertOSDKError maps the code into a small set of categories and attaches a
 * JSON copy of the input. Six getters return factory objects for the close, client, network,
 * cancel, shark and success cases. Each interface method reports entry and exit to
 * moduleApiMonitor with module, interface, class, method and signature strings, so those strings
 * must match the method they bracket. The factories are created once per service instance and
 * carry no mutable state, so every getter call returns the same object.
 */
package com.bytedance.ttgame.module.account.channel.toutiao;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.b;
import com.bytedance.frameworks.baselib.network.http.exception.d;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountErrorHandleService implements IAccountErrorHandleService {

    /**
     * 用于 API 调用信息的收集和上报
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    public AccountErrorHandleService() {
    }

    @Override
    public GSDKError convertError(int errCode, String errMessage) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError",
                new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        // No mapping happens here: (5, "x") yields GSDKError(5, "x"), unlike convertOSDKError,
        // which rewrites the code.
        GSDKError gsdkError = new GSDKError(errCode, errMessage);
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertError",
                new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        return gsdkError;
    }

    /**
     * Ignores all input and always builds GSDK_PANEL_CLOSED with an empty message; each call
     * builds a new GSDKError, so callers may keep or alter the result.
     */
    private final CloseError closeError = new CloseError() {
        @Override
        public GSDKError createGSDKError() {
            return new GSDKError(LoginErrorCode.GSDK_PANEL_CLOSED, "");
        }
    };

    @Override
    public CloseError getCloseError() {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
        // The shared factory is returned as is, so every caller gets the same instance.
        CloseError result = closeError;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCloseError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CloseError");
        return result;
    }

    /**
     * The one-argument form passes GSDK_CLIENT_OTHER as the third-platform code, so that constant
     * fills both the primary and the secondary slot. The two-argument form keeps the primary code
     * fixed, takes the display text from the gsdk_account_client_error resource, and carries the
     * caller's code and message as the secondary details; it needs ModuleManager's app context to
     * be available.
     */
    private final ClientError clientError = new ClientError() {
        @Override
        public GSDKError createGSDKError(String message) {
            return createGSDKError(LoginErrorCode.GSDK_CLIENT_OTHER, message);
        }

        @Override
        public GSDKError createGSDKError(int thirdPlatformErrCode, String message) {
            return new GSDKError(LoginErrorCode.GSDK_CLIENT_OTHER, ModuleManager.INSTANCE.getAppContext().getResources()
                    .getString(R.string.gsdk_account_client_error),
                    thirdPlatformErrCode, message);
        }
    };

    @Override
    public ClientError getClientError() {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
        ClientError result = clientError;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getClientError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$ClientError");
        return result;
    }

    private final NetworkError networkError = new NetworkError() {
        @Override
        public GSDKError createGSDKError() {
            // With null, originErrorAsMessage stays empty, the generic network text is chosen, and
            // the code depends only on the connection type.
            return createGSDKError(null);
        }

        @Override
        public GSDKError createGSDKError(Throwable t) {
            // Raw detail comes from the exception message when it is non-empty; otherwise it is
            // built from the class name. A message-less IOException gives "ExceptionType:class
            // java.io.IOException, " with the trailing separator kept, and an instance of b also
            // gets "StatusCode:" followed by its d() value.
            String originErrorAsMessage = "";
            if (t != null) {
                if (TextUtils.isEmpty(t.getMessage())) {
                    originErrorAsMessage = "ExceptionType:" + t.getClass().toString() + ", ";
                    if (t instanceof b) {
                        originErrorAsMessage +=
                                "StatusCode:" + ((b) t).d();
                    }
                } else {
                    originErrorAsMessage = t.getMessage();
                }
            }
            // The primary code is always ACCOUNT_NETWORK_ERROR_CODE; the display text and the
            // secondary code come from the two helpers below, and both read t again.
            return new GSDKError(LoginErrorCode.ACCOUNT_NETWORK_ERROR_CODE, getNetworkErrorGMsg(t), getNetworkErrorCode(t),
                    originErrorAsMessage);
        }

        @Override
        public String getNetworkErrorGMsg(Throwable t) {
            String message;
            // Only the exception message is checked for a certificate-date problem; a null t or
            // any other message falls to the generic network text. The two branches get the app
            // context through different services.
            if (t != null && CertDateInvalidUtlis.isCertDateInvalid(t.getMessage())) {
                message = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                        .getResources().getString(R.string.gsdk_account_cert_date_invalid);
            } else {
                message = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext()
                        .getResources().getString(R.string.gsdk_account_network_error);
            }
            return message;
        }

        @Override
        public int getNetworkErrorCode(Throwable t) {
            // Since && binds tighter than ||, an instance of d gives -3011 even when iNetService
            // is null, while a null service with any other throwable gives -3000. The connection
            // type may be queried twice.
            INetService iNetService = ModuleManager.INSTANCE.getService(INetService.class);
            int errorCode = -3000;
            // 连接类型为 -1 或 1，或异常为 d 时，返回 -3011
            if (iNetService != null && (iNetService.getNetEffectiveConnectionType() == -1
                    || iNetService.getNetEffectiveConnectionType() == 1)
                    || t instanceof d) {
                errorCode = -3011;
            }
            return errorCode;
        }
    };

    @Override
    public NetworkError getNetworkError() {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
        NetworkError result = networkError;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getNetworkError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$NetworkError");
        return result;
    }

    /**
     * The secondary code is always -1001; the one-argument form leaves data null.
     */
    private final CancelError cancelError = new CancelError() {
        @Override
        public GSDKError createGSDKError(String message) {
            return createGSDKError(message, null);
        }

        @Override
        public GSDKError createGSDKError(String message, String data) {
            return new GSDKError(LoginErrorCode.GSDK_OAUTH_CANCEL, message, -1001, data);
        }
    };

    @Override
    public CancelError getCancelError() {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
        CancelError result = cancelError;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getCancelError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$CancelError");
        return result;
    }

    private final SharkError sharkError = new SharkError() {
        @Override
        public GSDKError createGSDKError(int thirdPlatformErrCode, String message) {
            // The same message fills both the display text and the raw message slot.
            return new GSDKError(LoginErrorCode.SHARK_DIALOG_DISMISS, message, thirdPlatformErrCode,
                    message);
        }

    };

    @Override
    public SharkError getSharkError() {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
        SharkError result = sharkError;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSharkError",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$SharkError");
        return result;
    }

    private final Success success = new Success() {
        @Override
        public GSDKError createGSDKError() {
            // Code 0 with the text "success" marks a successful outcome.
            return new GSDKError(0, "success");
        }
    };

    @Override
    public Success getSuccess() {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
        Success result = success;
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "getSuccess",
                new String[0], "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService$Success");
        return result;
    }

    @Override
    public GSDKError convertOSDKError(int errCode, String errMessage) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertOSDKError",
                new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        // If building the JSON throws, extra stays empty. For (-2, "x") it is
        // {"code":-2,"message":"x"}; per org.json, a null message removes that key, giving
        // {"code":-2}.
        String extra = "";
        try {
          extra = new JSONObject().put("code", errCode)
              .put("message", errMessage)
              .toString();
        } catch (JSONException ignore) {
        }
        // Mapped code first, the raw code kept as the secondary code, the message in both text
        // slots, and the JSON copy as extra.
        GSDKError result = new GSDKError(getOSDKErrorCode(errCode), errMessage, errCode, errMessage, extra);
        moduleApiMonitor.onApiExit("account:impl:DEFAULT",
                "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
                "com.bytedance.ttgame.module.account.channel.toutiao.AccountErrorHandleService", "convertOSDKError",
                new String[]{"int", "java.lang.String"}, "com.bytedance.ttgame.base.GSDKError");
        return result;
    }

    /**
     * Groups raw codes into categories: -3, -12 to -16 and -21 become ACCOUNT_NETWORK_ERROR_CODE,
     * -2 becomes GSDK_OAUTH_CANCEL, and 7 becomes -100011. Any other value, including 0, becomes
     * OSDK_OTHER, so -14 gives the network code and -11 gives OSDK_OTHER.
     */
    private int getOSDKErrorCode(int errorCode) {
        switch (errorCode) {
            case -16:
            case -15:
            case -14:
            case -13:
            case -12:
            case -21:
            case -3:
                return LoginErrorCode.ACCOUNT_NETWORK_ERROR_CODE;
            case -2:
                return LoginErrorCode.GSDK_OAUTH_CANCEL;
            case 7:
                return -100011;
            default:
                return LoginErrorCode.OSDK_OTHER;
        }
    }

}
