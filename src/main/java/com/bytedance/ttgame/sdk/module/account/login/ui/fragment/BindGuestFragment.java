/*
 * Shows a guest-account choice screen: the confirm button asks the bind view model to attach the
 * guest to the platform given by bindWay, while cancel runs a plain login on that platform through
 * a separate login view model. Both results arrive as Resource values on LiveData observed from
 * onViewCreated. On success the ttUserId from the arguments is written into the user data, the
 * response is pushed into the activity-scoped LoginViewModel, auto-login is enabled in shared
 * preferences and the user is saved locally. On failure auto-login is turned off, errors are
 * logged and a toast is built. Back presses are routed through LoginActivity and report a close
 * error.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.BindGuestViewModel;
import gsdk.impl.account.toutiao.BindViewModelFactory;
import gsdk.impl.account.toutiao.LoginFailReporter;
import gsdk.impl.account.toutiao.LoginRepositoryImpl;
import gsdk.impl.account.toutiao.LoginViewModel;
import gsdk.impl.account.toutiao.LoginViewModelFactory;
import gsdk.impl.account.toutiao.VisitorBindRepository;

public class BindGuestFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "gsdk_account_bind_guest_fragment";

    private Button cancelButton;
    private Button confirmButton;
    /**
     * Read from the "tt_user_id" argument and stamped onto every successful UserInfoData,
     * overwriting whatever id the server returned, before it is published and saved.
     */
    private long ttUserId;
    private ImageView loginTypeImage;
    private BindGuestViewModel guestViewModel;
    private ViewModelProvider.Factory viewModelFactory;
    private VisitorBindRepository bindRepository;
    /**
     * User type from the "bind_way" argument; it picks the icon and platform name, and the value 2
     * switches name lookup and failure reporting to the password/verify-code path chosen by
     * isPwdLogin.
     */
    private int bindWay;
    private OnBackPressedCallback backPressedCallback;
    /**
     * Fragment-scoped, used only for the cancel path; it is a different instance from the
     * activity-scoped LoginViewModel that receives the final response.
     */
    private LoginViewModel accountViewModel;
    private ViewModelProvider.Factory bindViewModelFactory;
    private LoginRepositoryImpl userInfoStore;
    private boolean isPwdLogin;
    /**
     * Computed once in onViewCreated from bindWay and sent with bind and login reports.
     */
    private String loginWay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays 0, bindWay stays 0 and isPwdLogin stays false.
        if (getArguments() != null) {
            ttUserId = getArguments().getLong("tt_user_id");
            bindWay = getArguments().getInt("bind_way");
            isPwdLogin = getArguments().getBoolean("is_pwd_login");
        }

        // Enabled from the start and registered with this fragment as lifecycle owner, so the
        // dispatcher drops it when the fragment is destroyed.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(TAG, "handleOnBackPressed");

                // If the host is missing, finishing or not a LoginActivity, the callback disables
                // itself; this press is consumed, and later presses fall through to other
                // callbacks or the default behaviour.
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof LoginActivity) {
                    // Navigation up happens only when LoginActivity does not intercept the press,
                    // but the close error below is reported in both cases.
                    if (!((LoginActivity) getActivity()).interceptBackPressed()) {
                        try {
                            // findNavController throws when the view has no NavController; the
                            // exception is logged instead of crashing the back press.
                            Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment)).navigateUp();
                        } catch (Exception e) {
                            LoginLogger.e(TAG, e);
                        }
                    }
                    GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getCloseError().createGSDKError();
                    AccountLogReporter.sendSimpleErrorLog(gsdkError);
                } else {
                    backPressedCallback.setEnabled(false);
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                backPressedCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_guest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String loginPage = "guest_bind_show";
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginPage(loginPage);

        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        loginTypeImage = view.findViewById(R.id.img_login_type);
        loginTypeImage.setImageDrawable(
                LoginPlatformUtil.getIconIdByUserType(getActivity(),bindWay)
        );

        // The factories are only used when the provider has no view model for this fragment yet;
        // an existing view model keeps the repository it was first built with.
        bindRepository = new VisitorBindRepository();
        viewModelFactory = BindViewModelFactory.newInstance(bindRepository);
        guestViewModel = new ViewModelProvider(this,viewModelFactory).get(BindGuestViewModel.class);

        userInfoStore = new LoginRepositoryImpl();
        bindViewModelFactory = new LoginViewModelFactory(userInfoStore);
        accountViewModel = new ViewModelProvider(this, bindViewModelFactory).get(LoginViewModel.class);

        // Both observers are registered before any click can start a request, so every result
        // reaches a handler.
        observeBindResult();
        observeGuestResult();
        loginWay = getLoginTypeName(bindWay);
        AccountLogReporter.logGuestBindShow();
    }

    @Override
    public void onClick(View v) {
        // Each button shows the loading dialog first; the matching observer dismisses it when the
        // result arrives.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (getActivity()!=null && !getActivity().isFinishing()){
                ((LoginActivity)getActivity()).showLoading();
            }
            accountViewModel.login(getActivity(), 0, bindWay, null);
        } else if (id == R.id.btn_confirm) {
            if (getActivity()!=null && !getActivity().isFinishing()){
                ((LoginActivity)getActivity()).showLoading();
            }
            guestViewModel.bindGuest(bindWay);
        }
    }

    private void observeBindResult(){
        // Raw Observer: the value is cast to Resource with no type check, so only Resource values
        // may be posted to this LiveData.
        accountViewModel.getLoginResource().observe(this, new Observer(){
            public void onChanged(Object o){
                this.handleBindResult((Resource)o);
            }

            public void handleBindResult(Resource<UserInfoResponse> response) {
                // A null resource only closes the loading dialog; nothing is logged or stored.
                if (response == null) {
                    if (getActivity()!=null && !getActivity().isFinishing()){
                        ((LoginActivity)getActivity()).dismissLoadingDialog();
                    }
                    return;
                }
                // Only SUCCESS and ERROR are handled; any other status hits default and leaves the
                // loading dialog up.
                switch (response.status) {
                    // SUCCESS means the request completed; whether the server accepted it is
                    // decided by isSuccess on the payload.
                    case SUCCESS: {
                        if (getActivity()!=null && !getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }

                        UserInfoResponse userInfoResponse = response.data;
                        if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                            UserInfoData userInfoData = userInfoResponse.data;
                            if (userInfoData != null) {
                                userInfoData.ttUserId = ttUserId;
                                // Copies the returned multi-bind status into the static
                                // AuthConfig, which only this cancel path updates.
                                AccountConstants.AuthConfig.multiBindStatus = userInfoData.multiBindStatus;
                            }
                            userInfoResponse.data = userInfoData;
                            if (getActivity()!=null && !getActivity().isFinishing()){
                                // Setting the response on the activity-scoped view model hands the
                                // result to observers outside this fragment; it is skipped when
                                // the activity is gone or finishing.
                                LoginViewModel loginViewModel = new ViewModelProvider(getActivity()).get(LoginViewModel.class);
                                loginViewModel.getLoginResponse().setValue(userInfoResponse);
                            }

                            SpUtil.setSharedPreferences("is_auto_login"
                                    ,true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                            if (userInfoResponse.data!=null){
                                // A fresh repository is created just to persist the user; saving
                                // is skipped when the payload carries no data.
                                LoginRepositoryImpl login = new LoginRepositoryImpl();
                                login.saveUserInfo(userInfoResponse.data);
                            }
                        } else {
                            // This branch also covers a null payload; convertError then receives
                            // null, and neither fail report below is sent.
                            SpUtil.setSharedPreferences("is_auto_login"
                                    ,false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse);
                            AccountLogReporter.sendErrorLogWithInfo(gsdkError,response.logId);
                            // For bindWay 2 the server code is reported as password or code login
                            // failure depending on isPwdLogin; any other bind way is reported with
                            // the fixed code -100018 and the platform name in loginWay.
                            if (bindWay==2 && userInfoResponse!=null) {
                                if (isPwdLogin) {
                                    LoginFailReporter.sendPasswordLoginFail(userInfoResponse.code, userInfoResponse.code + "", userInfoResponse.message, "bsdk_bind_visitor_cancel_fail");
                                } else {
                                    LoginFailReporter.sendCodeLoginFail(userInfoResponse.code, userInfoResponse.code + "", userInfoResponse.message, "bsdk_bind_visitor_cancel_fail");
                                }
                            } else if (bindWay!=2 && userInfoResponse!=null) {
                                LoginFailReporter.sendLoginFail(-100018, userInfoResponse.code + "", userInfoResponse.message, loginWay,"bsdk_bind_visitor_cancel_fail");
                            }
                            GAccountToast.newBuilder(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), gsdkError.getMessage());
                        }
                        break;
                    }
                    case ERROR: {
                        if (getActivity()!=null && !getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        SpUtil.setSharedPreferences("is_auto_login"
                                ,false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        // ERROR carries the throwable from the failed request, wrapped here as a
                        // network error and logged with the request URL.
                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(response.throwable);
                        AccountLogReporter.sendErrorLogWithThrowable(gsdkError,response.throwable,response.requestUrl);
                        GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    private void observeGuestResult() {
        guestViewModel.getBindResource().observe(this,new Observer(){
            public void onChanged(Object o){
                this.handleGuestResult((Resource)o);
            }

            public void handleGuestResult(Resource<UserInfoResponse> s){
                // The duration sent on success is taken from this handler's entry to the SUCCESS
                // branch, not from the moment the bind request started; e.g. entry at 1000 ms and
                // branch at 1002 ms reports 2.
                long startTime = System.currentTimeMillis();
                if (s == null) {
                    if (getActivity()!=null && !getActivity().isFinishing()){
                        ((LoginActivity)getActivity()).dismissLoadingDialog();
                    }
                    return;
                }
                switch (s.status) {
                    case SUCCESS: {
                        long loadFinishTime = System.currentTimeMillis();
                        if (getActivity()!=null && !getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        UserInfoResponse userInfoResponse = s.data;
                        // Same success handling as the cancel path, except multiBindStatus is not
                        // copied into AuthConfig.
                        if (userInfoResponse!=null && userInfoResponse.isSuccess()) {
                            UserInfoData response = userInfoResponse.data;
                            if (response != null) {
                                response.ttUserId = ttUserId;
                            }

                            userInfoResponse.data = response;
                            if (getActivity()!=null && !getActivity().isFinishing()){
                                LoginViewModel loginViewModel = new ViewModelProvider(getActivity()).get(LoginViewModel.class);
                                loginViewModel.getLoginResponse().setValue(userInfoResponse);
                            }

                            SpUtil.setSharedPreferences("is_auto_login"
                                    ,true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

                            if (userInfoResponse.data!=null){
                                LoginRepositoryImpl login = new LoginRepositoryImpl();
                                login.saveUserInfo(userInfoResponse.data);
                            }
                            // Bind success is reported only when the payload has user data, with
                            // status 1 for the finish log.
                            if (response != null) {
                                LoginFailReporter.sendBindSuccess(response.userId, loginWay, loadFinishTime - startTime);
                                AccountLogReporter.logBindFinish(1, null, null);
                            }
                        } else {
                            SpUtil.setSharedPreferences("is_auto_login"
                                    ,false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                            GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(userInfoResponse);
                            // Failed binds log finish status 0 together with the converted error.
                            AccountLogReporter.logBindFinishWithError(0,gsdkError);
                            AccountLogReporter.sendErrorLogWithInfo(gsdkError,s.logId);
                            LoginFailReporter.sendBindFail(gsdkError.getCode(), gsdkError.getCode(), gsdkError.getMessage(), loginWay);
                            GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());
                        }
                        break;
                    }
                    case ERROR: {
                        if (getActivity()!=null && !getActivity().isFinishing()){
                            ((LoginActivity)getActivity()).dismissLoadingDialog();
                        }
                        SpUtil.setSharedPreferences("is_auto_login"
                                ,false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(s.throwable);
                        AccountLogReporter.logBindFinishWithError(0,gsdkError);
                        AccountLogReporter.sendErrorLogWithThrowable(gsdkError,s.throwable,s.requestUrl);
                        GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns "password" or "verify_code" for user type 2 depending on isPwdLogin, otherwise the
     * platform's name; a type with no platform yields "", e.g. an unknown type 99 gives "".
     */
    private String getLoginTypeName(int userType) {
        if (userType == 2) {
            return isPwdLogin ? "password" : "verify_code";
        }

        Platform platform = LoginPlatformUtil.getPlatformByUserType(userType);
        if (platform != null) {
            return platform.getPlatformName();
        }

        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a loading dialog that may still be showing if the view goes away before a result
        // arrives.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((LoginActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
