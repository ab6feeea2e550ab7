/*
 * Builds and runs the home login panel, which offers the login methods configured for the app and
 * reports each login outcome to the hosting activity. onCreate reads the arguments, loads the
 * login method list and registers a back-press handler. onViewCreated then wires the back and
 * close buttons and the logo, lays out the methods, starts observing protocol agreement and loads
 * the history accounts. Results go to the activity-scoped LoginViewModel's login response
 * LiveData, which the host and other screens share. A -1007 login error is retried against a
 * matching history account, or else handled through visitor status or an error toast.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.muticheckboxfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.VisitorStatusInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import gsdk.impl.account.toutiao.AccountErrorDialog;
import gsdk.impl.account.toutiao.AccountErrorHelper;
import gsdk.impl.account.toutiao.AccountLoginHelper;
import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.GlideImageLoader;
import gsdk.impl.account.toutiao.LoginFailReporter;
import gsdk.impl.account.toutiao.LoginHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.LoginMethod;
import gsdk.impl.account.toutiao.LoginMethodItemView;
import gsdk.impl.account.toutiao.LoginMethodSpacingDecoration;
import gsdk.impl.account.toutiao.LoginViewModel;
import gsdk.impl.account.toutiao.ProtocolAgreeEvent;
import gsdk.impl.account.toutiao.SmallLoginMethodAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own back and close buttons through onClick, told apart by view id.
 */
public class MutiCheckBoxLoginMainFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MutiCheckBoxLoginMainFragment";

    /**
     * Shown instead of both method layouts when no login method is configured.
     */
    private TextView cloudConfigError;
    private LinearLayout verticalLayout;
    private LinearLayout horizontalLayout;
    private RecyclerView horizontalRecyclerView;
    private SmallLoginMethodAdapter horizontalAdapter;
    /**
     * Filled once in onCreate and read only by refreshAccountLayout, so a change to the method set
     * shows only when the fragment is created again.
     */
    private List<LoginMethod> accountList;
    /**
     * Holds the methods from index 2 onward that go into the horizontal list, and is set only when
     * the vertical area overflows.
     */
    private List<LoginMethod> extraAccountList;

    private OnBackPressedCallback backPressedCallback;
    /**
     * Height in dp given to the vertical layout when every method fits there, converted to pixels
     * before use.
     */
    private static int listHeightDp = 200;

    /**
     * Static, so it is shared by every instance. It is set from a non-empty "source" argument,
     * sent once with the show log in onViewCreated and then reset to "", so a later panel opened
     * without a source logs "".
     */
    public static String sourceFrom = "";
    /**
     * Key of the boolean argument that decides whether the back arrow is shown, read with false as
     * its default.
     */
    public static String SHOW_BACK_ARG_KEY = "is_need_shou_back";

    private boolean needShowBack = false;

    private ImageView backButton;
    private ImageView logoImage;
    private ImageView closeButton;
    /**
     * Created in the constructor, so it is never null. Each history-account callback clears it and
     * may refill it.
     */
    private List<Object> userInfoList;
    /**
     * History account whose id matched a -1007 error, kept so the retry's failure path can read
     * its userType.
     */
    private UserInfoData currentUserInfo;
    /**
     * The last agreement event acted on. LiveData hands the current value to a new observer, for
     * example after the view is recreated, and the identity check stops that value from starting
     * the same login twice.
     */
    private ProtocolAgreeEvent handledAgreeEvent;

    public MutiCheckBoxLoginMainFragment() {
        userInfoList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            needShowBack = getArguments().getBoolean(SHOW_BACK_ARG_KEY, false);
            // A missing or empty source leaves the previous static value in place.
            if (!TextUtils.isEmpty(getArguments().getString("source"))) {
                sourceFrom = getArguments().getString("source");
            }
        }

        accountList = LoginMainHelper.getLoginMethods(getActivity());

        // Created enabled and registered with this fragment as owner, so it takes part in back
        // dispatch only while the fragment is started.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(TAG, "handleOnBackPressed");
                // When the host is gone, finishing or not a LoginActivity, the callback turns
                // itself off: this press ends here and later presses skip it.
                if (getActivity() == null || getActivity().isFinishing() ||
                        !(getActivity() instanceof LoginActivity)) {
                    backPressedCallback.setEnabled(false);
                    return;
                }
                // The activity gets the first chance at the press. Only when it reports false is
                // the close logged and the nav host moved up one destination.
                boolean hasFinish = ((LoginActivity) getActivity()).interceptBackPressed();
                if (!hasFinish) {
                    AccountLogReporter.logLoginShowClose("android_system_back", "home");
                    try {
                        Navigation.findNavController(getActivity().findViewById(R.id.my_nav_host_fragment))
                                .navigateUp();
                    } catch (Exception e) {
                        // A missing nav controller or a failed navigateUp is logged, not rethrown,
                        // so back handling cannot crash the activity.
                        LoginLogger.e(TAG, e);
                    }
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_main_muti_check_box, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records "home" as the current login page with the config service before anything else is
        // set up.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginPage("home");
        backButton = view.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        if (needShowBack) {
            backButton.setVisibility(View.VISIBLE);
            // In right-to-left locales the back arrow is replaced by the mirrored drawable, taken
            // from the app context's resources. If that context or its resources are null, the
            // default icon stays.
            if (RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage())) {
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                    if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() != null) {
                        backButton.setImageDrawable(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources()
                                .getDrawable(R.drawable.icon_back_rtl));
                    }
                }
            }
        } else {
            backButton.setVisibility(View.GONE);
        }

        logoImage = view.findViewById(R.id.img_logo);
        // The logo URL comes from cloud config as an Object cast to String, and R.drawable.logo is
        // passed alongside it to the loader.
        GlideImageLoader.loadImage(getActivity(), logoImage, (String) ModuleManager.INSTANCE.getService(ICloudService.class)
                        .fetchValue("logo_url")
                , R.drawable.logo);

        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space, so the header layout does not shift
        // when closing is not allowed.
        closeButton.setVisibility(LoginPanelManager.isCanBeClosed() ?
                View.VISIBLE : View.INVISIBLE);

        cloudConfigError = view.findViewById(R.id.cloud_config_error);
        horizontalRecyclerView = view.findViewById(R.id.horizontal_recycler_view);
        verticalLayout = view.findViewById(R.id.vertical_layout);
        horizontalLayout = view.findViewById(R.id.horizontal_layout);

        // Must run after the views above are looked up, because it toggles cloudConfigError and
        // both layouts.
        refreshAccountLayout();

        observeLoginState();

        // Loaded asynchronously. Success replaces userInfoList, and a null or empty result leaves
        // it empty; failure empties it. A -1007 error that arrives before this callback finds no
        // history match.
        LoginHelper.INSTANCE.getHistoryAccounts(new ICallback() {
            @Override
            public void onSuccess(Object response) {
                updateUserInfoList((List<UserInfoData>) response);
            }

            @Override
            public void onFailed(Object response) {
                clearUserInfoList((List<UserInfoData>) response);
            }

            public void updateUserInfoList(List<UserInfoData> userInfoDataList) {
                userInfoList.clear();
                if (userInfoDataList == null || userInfoDataList.isEmpty()) {
                    return;
                }
                userInfoList.addAll(userInfoDataList);
            }

            public void clearUserInfoList(List<UserInfoData> userInfoDataList) {
                userInfoList.clear();
            }
        });
        // Reports that the panel was shown with the first argument 0, page "home" and the pending
        // source, then consumes that source.
        AccountLogReporter.sendFastLoginShowLog(0, "home",sourceFrom);
        sourceFrom = "";
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Observes the activity-scoped view model with the view's lifecycle owner, so events stop with
     * the view. Without an activity nothing is observed.
     */
    private void observeLoginState() {
        if (getActivity() == null) {
            return;
        }
        new ViewModelProvider(getActivity()).get(LoginViewModel.class).getProtocolAgreeEvent()
                .observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        ProtocolAgreeEvent e = (ProtocolAgreeEvent) o;
                        if (e == handledAgreeEvent) return;
                        handledAgreeEvent = e;
                        onProtocolAgree(e);
                    }

                    public void onProtocolAgree(ProtocolAgreeEvent e) {
                        // A login starts only for an agreed event that carries a method. The
                        // method gets the current view, the activity, true and "home" as both page
                        // arguments.
                        if (e.isAgreed) {
                            LoginMethod loginMethod = e.loginMethod;
                            if (loginMethod != null) {
                                loginMethod.login(getView(), getActivity(), true, "home","home");
                            }
                        }
                    }
                });
    }

    private void handleLoginResponse(UserInfoResponse response) {
        VisitorStatusInfo visitorStatusInfo = null;
        handleLoginResult(response, visitorStatusInfo);
    }

    /**
     * Ignores a null response. Code -1007 goes to handleAccountLoginError and is not posted here.
     * Any other code, whatever its value, is logged to LoginFailReporter under "login_error" and
     * then posted to the shared login response if the activity is still alive.
     */
    private void handleLoginResult(UserInfoResponse response, VisitorStatusInfo visitorStatusInfo) {
        if (response == null) {
            return;
        }
        if (response.code == -1007) {
            handleAccountLoginError(response, visitorStatusInfo);
        } else {
            if (response != null) {
                LoginFailReporter.logLoginError(response.code, response.message, "login_error");
            }
        }
        if (response.code != -1007) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                LoginViewModel loginViewModel =
                        new ViewModelProvider(getActivity()).get(LoginViewModel.class);
                loginViewModel.getLoginResponse().setValue(response);
            }
        }
    }

    /**
     * Needs response.data to find the account. The first history entry with the same userId gets a
     * history login, whose result is posted as the login response. On failure a network-class
     * error also shows the bind dialog for that account's userType first.
     */
    private void handleAccountLoginError(UserInfoResponse response, VisitorStatusInfo visitorStatusInfo) {
        UserInfoData responseInfo = response.data;
        if (responseInfo == null) {
            return;
        }
        // Retry with the matching history account if one is known
        if (userInfoList != null && userInfoList.size() > 0) {
            for (Object object : userInfoList) {
                if (object instanceof UserInfoData) {
                    UserInfoData userInfoData = (UserInfoData) object;
                    if (userInfoData.userId == responseInfo.userId) {
                        currentUserInfo = userInfoData;
                        AccountLoginHelper.INSTANCE.loginWithHistory(currentUserInfo.userId, new ICallback<UserInfoResponse>() {
                            @Override
                            public void onSuccess(UserInfoResponse response) {
                                notifyLoginResult(response);
                            }

                            @Override
                            public void onFailed(UserInfoResponse response) {
                                handleLoginFailure(response);
                            }

                            public void notifyLoginResult(UserInfoResponse response) {
                                new ViewModelProvider(getActivity()).get(LoginViewModel.class)
                                        .getLoginResponse().setValue(response);
                            }

                            public void handleLoginFailure(UserInfoResponse response) {
                                ITTAccountErrorHandleService mITTAccountErrorHandleService =
                                        ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                                int errorCode =
                                        mITTAccountErrorHandleService.convertError(response).getExtraErrorCode();
                                if (AccountErrorHelper.isNetworkErrorCode(errorCode)) {
                                    AccountErrorDialog.showBindDialog(getActivity(), currentUserInfo.userType);
                                }
                                new ViewModelProvider(getActivity()).get(LoginViewModel.class)
                                        .getLoginResponse().setValue(response);
                            }
                        });
                        // Returning after the first match makes sure only one history retry starts
                        // per error.
                        return;
                    }
                }
            }
        }

        // With no history match, visitor status decides. If visitors are allowed, a visitor login
        // starts. Otherwise a toast is built with the bind error message and the loading dialog is
        // dismissed. When the status is null, the generic client-error string is used instead.
        if (visitorStatusInfo != null) {
            if (visitorStatusInfo.allowVisitorLogin) {
                LoginMainHelper.loginAsVisitor(getActivity());
            } else {
                GAccountToast.newBuilder(getActivity(),
                        visitorStatusInfo.bindErrorMessage);
                // The host activity is treated as the progress dialog owner so the loading spinner
                // started for this login is closed.
                IProgressDialog progressDialog = (IProgressDialog) getActivity();
                if (progressDialog != null) {
                    progressDialog.dismissLoadingDialog();
                }
            }
        } else {
            GAccountToast.newBuilder(getActivity(), getString(R.string.gsdk_account_client_error));
            IProgressDialog progressDialog = (IProgressDialog) getActivity();
            if (progressDialog != null) {
                progressDialog.dismissLoadingDialog();
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back navigates up in the graph. A failure there is only printed, and the close is still
        // logged with reason "back".
        if (id == R.id.img_back) {
            try {
                Navigation.findNavController(v).navigateUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountLogReporter.logLoginShowClose("back", "home");
        } else if (id == R.id.img_close) {
            // Close posts a made-up response whose code is GSDK_PANEL_CLOSED, so LoginViewModel
            // observers see a closed panel as a login result. It is logged as "quit" even when the
            // activity is gone.
            if (getActivity() != null && !getActivity().isFinishing()) {
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = LoginErrorCode.GSDK_PANEL_CLOSED;
                LoginViewModel loginViewModel =
                        new ViewModelProvider(getActivity()).get(LoginViewModel.class);
                loginViewModel.getLoginResponse().setValue(userInfoResponse);
            }
            AccountLogReporter.logLoginShowClose("quit", "home");
        }
    }






    //登录方式展示布局
    private void refreshAccountLayout() {
        // An empty or null list, such as when no method is configured in the console, shows only
        // the config error text.
        if (accountList == null || accountList.size() == 0) { //有可能用户没有在后台配置相关的登录方式
            cloudConfigError.setVisibility(View.VISIBLE);
            verticalLayout.setVisibility(View.GONE);
            horizontalLayout.setVisibility(View.GONE);
        } else {
            cloudConfigError.setVisibility(View.GONE);
            verticalLayout.setVisibility(View.VISIBLE);
            // When the count is at most LoginMainFragment.maxVerticalItems, every method is
            // stacked vertically in the fixed-height area. Each item but the last gets a bottom
            // margin of 12 dp when there are more than two methods, else 24 dp. For example, three
            // methods get margins 12, 12, 0 and two methods get 24, 0.
            if (accountList.size() <= LoginMainFragment.maxVerticalItems) {
                horizontalLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams verticalLayoutParms = verticalLayout.getLayoutParams();
                verticalLayoutParms.height =
                        LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(), listHeightDp);
                verticalLayout.setLayoutParams(verticalLayoutParms);
                for (int i = 0; i < accountList.size(); i++) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    LoginMethodItemView loginMethodItemView = new LoginMethodItemView(getContext(),
                            accountList.get(i));
                    if (i != accountList.size() - 1) {
                        layoutParams.bottomMargin =
                                LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(),
                                        accountList.size() > 2 ?
                                                12 : 24);
                    }
                    verticalLayout.addView(loginMethodItemView, layoutParams);
                }
            } else {
                // With more methods than fit, the first two go in the vertical area with a 24 dp
                // bottom margin each and the rest go in the horizontal list. For example, five
                // methods give two vertical items and three small ones, indices 2 to 4.
                horizontalLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < 2; i++) {
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    LoginMethodItemView loginMethodItemView = new LoginMethodItemView(getActivity(),
                            accountList.get(i));
                    layoutParams.bottomMargin =
                            LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(), 24);
                    loginMethodItemView.setLayoutParams(layoutParams);
                    verticalLayout.addView(loginMethodItemView, layoutParams);
                }
                //其他登录方式
                extraAccountList = accountList.subList(2,
                        accountList.size());

                // The adapter runs in home mode, and its methods are drawn as small entries in the
                // horizontal recycler.
                horizontalAdapter = new SmallLoginMethodAdapter(
                        getActivity(), extraAccountList, SmallLoginMethodAdapter.MODE_HOME);
                horizontalRecyclerView.setAdapter(horizontalAdapter);
                // Adds 24 dp, converted to pixels, of spacing between the small login method
                // entries.
                horizontalRecyclerView.addItemDecoration(new LoginMethodSpacingDecoration(
                        LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(),
                                24)));
            }
        }
    }


}
