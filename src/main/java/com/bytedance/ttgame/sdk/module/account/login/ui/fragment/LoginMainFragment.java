/*
 * Builds the home login panel: onCreate reads arguments, agreement texts and the configured login
 * methods, and onViewCreated lays out the methods, agreement checkbox and text, logo, back and
 * close buttons. Up to maxVerticalItems methods are stacked as full-size views; with more, the
 * first two are stacked and the rest go into a horizontal RecyclerView; with none, a config error
 * view is shown. Agreement state is shared through the activity-scoped LoginViewModel: a
 * ProtocolAgreeEvent ticks the checkbox and, when agreed with a method attached, starts that
 * method's login. Closing posts a GSDK_PANEL_CLOSED response into the same view model.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.AgreementTextHelper;
import gsdk.impl.account.toutiao.GlideImageLoader;
import gsdk.impl.account.toutiao.LoginEventReporter;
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

public class LoginMainFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key read in onCreate to decide whether the back button is visible.
     */
    public static String needBackKey = "is_need_shou_back";
    /**
     * Static: set from the "source" argument only when it is non-empty, sent with the show log and
     * then reset to "", so a later panel opened without a source logs "".
     */
    public static String sourcePage = "";
    /**
     * Threshold between layouts: 3 methods are all stacked vertically, 4 put two stacked and two
     * in the horizontal list.
     */
    public static int maxVerticalItems = 3;
    /**
     * These agreement texts are static and overwritten by every onCreate.
     */
    private static String userAgreeText;
    private static String privacyPolicyText;
    private static String fullContentText;
    /**
     * Fixed height of the vertical area, used only when every method fits vertically.
     */
    private static int verticalHeightDp = 168;
    private TextView protocolTextView;
    private CheckBox agreeCheckBox;
    private boolean showBackButton;
    private ImageView backImage;
    private ImageView logoImage;
    private TextView cloudConfigErrorView;
    private LinearLayout verticalLayout;
    private LinearLayout horizontalLayout;
    private RecyclerView horizontalRecyclerView;
    private SmallLoginMethodAdapter horizontalAdapter;
    private List<LoginMethod> platforms;
    private List<LoginMethod> horizontalPlatforms;
    private ImageView closeImage;
    private OnBackPressedCallback backCallback;
    /**
     * Replaced with the history account list on success and emptied on failure.
     */
    private List<Object> cachedUsers = new ArrayList<>();
    /**
     * Ensures the checkbox listener is attached once per view; reset in onCreateView and
     * onDestroyView so a new view gets its own listener.
     */
    private volatile boolean hasCheckListener = false;
    /**
     * Last event processed, compared by reference so an event LiveData delivers again, such as
     * when a recreated view subscribes, is not handled twice.
     */
    private ProtocolAgreeEvent handledAgreeEvent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the back button stays hidden and sourcePage keeps its current value.
        if (getArguments() != null) {
            showBackButton = getArguments().getBoolean(needBackKey,false);
            if (!TextUtils.isEmpty(getArguments().getString("source"))){
                sourcePage = getArguments().getString("source");
            }
        }
        userAgreeText = getStringById(R.string.gsdk_account_user_agree);
        privacyPolicyText = getStringById(R.string.gsdk_account_privacy_policy);

        // A missing age-gate service counts as false, which selects the text without an age.
        boolean shouldShowAgeConfirmInfo = ModuleManager.INSTANCE.getService(IAgeGateService.class) !=null ? ModuleManager.INSTANCE.getService(IAgeGateService.class).getShouldShowAgeConfirmInfo() : false;
        if (shouldShowAgeConfirmInfo) {
            int ageLimitWithDefaultStrategy = ModuleManager.INSTANCE.getService(IAgeGateService.class).getAgeLimitWithDefaultStrategy();
            // The age limit is passed as a string format argument into the agreement text.
            fullContentText = getContext().getResources().getString(R.string.gsdk_account_full_content, String.valueOf(ageLimitWithDefaultStrategy));
        } else {
            fullContentText = getContext().getResources().getString(R.string.gsdk_account_full_content_without_age);
        }
        // append a zero-width space
        fullContentText += "\u200B";

        // Loaded once per fragment instance, so a recreated view lays out the same list.
        platforms = LoginMainHelper.getLoginMethods(getActivity());
        // The cast requires LoginActivity as host; any other activity throws ClassCastException
        // here.
        backCallback = ((LoginActivity)getActivity()).createBackPressedCallback("home");
        requireActivity().getOnBackPressedDispatcher().addCallback(
                this,
                backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_main, container, false);
        // Clearing the flag here lets onResume attach the listener to the freshly inflated
        // checkbox.
        hasCheckListener = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginPage("home");
        protocolTextView = view.findViewById(R.id.tv_content_protocol);
        agreeCheckBox = view.findViewById(R.id.cb_agree_protocol);
        IAgeGateService ageGateService = ModuleManager.INSTANCE.getService(IAgeGateService.class);
        // The age-gate pass report is sent only when the service exists and the window type is 4
        // or 5.
        if (ageGateService != null && (LoginMainHelper.getWindowType() == 4 || LoginMainHelper.getWindowType() == 5)) {
            AccountLogReporter.reportAgeGatePassed(agreeCheckBox.isChecked());
        }
        backImage = view.findViewById(R.id.img_back);
        backImage.setOnClickListener(this);
        if (showBackButton){
            backImage.setVisibility(View.VISIBLE);
            // In right-to-left languages the back icon is swapped for its mirrored drawable,
            // provided the app context and its resources are available.
            if (RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage()) && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()!=null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources()!=null){
                backImage.setImageDrawable(
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(R.drawable.icon_back_rtl)
                );
            }
        }else{
            backImage.setVisibility(View.GONE);
        }
        logoImage = view.findViewById(R.id.img_logo);
        // Logo URL comes from cloud config and is loaded with R.drawable.logo passed as the
        // fallback drawable.
        String url = (String) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("logo_url");
        GlideImageLoader.loadImage(getActivity(), logoImage,url, R.drawable.logo);

        //set close button
        closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the close button's space in the layout.
        closeImage.setVisibility(LoginPanelManager.isCanBeClosed()?View.VISIBLE:View.INVISIBLE);

        //expand touchArea
        LoginMainHelper.expandTouchArea(agreeCheckBox);
        // init layout
        cloudConfigErrorView = view.findViewById(R.id.cloud_config_error);
        verticalLayout = view.findViewById(R.id.vertical_layout);
        horizontalLayout = view.findViewById(R.id.horizontal_layout);
        horizontalRecyclerView = view.findViewById(R.id.horizontal_recycler_view);
        setupPlatformList();
        AgreementTextHelper.setAgreementText(getActivity(), protocolTextView, fullContentText,userAgreeText,privacyPolicyText,
                ModuleManager.INSTANCE.getAppContext().getResources().getColor(R.color.gsdk_base_color_999999));
        observeAgreementState();
        // History accounts load asynchronously; the failure payload is ignored and the cache is
        // simply emptied.
        LoginHelper.INSTANCE.getHistoryAccounts(new ICallback() {
            @Override
            public void onSuccess(Object data) {
                updateCachedUsers((List<Object>) data);
            }

            @Override
            public void onFailed(Object errormsg) {
                clearCachedUsers((List<Object>) errormsg);
            }

            private void updateCachedUsers(List<Object> result) {
                cachedUsers.clear();
                if (result != null && !result.isEmpty()) {
                    cachedUsers.addAll(result);
                }
            }

            private void clearCachedUsers(List<Object> result) {
                cachedUsers.clear();
            }
        });

        // The source is consumed by this log and cleared so it is not reported again.
        AccountLogReporter.sendFastLoginShowLog(0,"home",sourcePage);
        sourcePage = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the checkbox from the shared agreement state on every resume; on the first
        // resume this runs before the listener exists, so that sync is not reported.
        agreeCheckBox.setChecked(AgreementTextHelper.isAgreeProtocolChecked());

        if (!hasCheckListener) {
            hasCheckListener = true;
            agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IAgeGateService ageGateService = ModuleManager.INSTANCE.getService(IAgeGateService.class);
                    // CompoundButton notifies only on an actual change, so the age-gate and event
                    // reports fire once per toggle.
                    if (ageGateService != null && (LoginMainHelper.getWindowType() == 4 || LoginMainHelper.getWindowType() == 5)) {
                        AccountLogReporter.reportAgeGateRequired(isChecked);
                    }
                    LoginEventReporter.putString("Login","key_cb_agree_protocol",String.valueOf(isChecked));
                }
            });
        }
    }

    private void observeAgreementState() {
        if (getActivity() == null) return;
        LoginViewModel loginViewModel = new ViewModelProvider(getActivity()).get(LoginViewModel.class);
        // Observed with the view lifecycle owner so the observer goes away with the view and never
        // touches a destroyed checkbox.
        loginViewModel.getProtocolAgreeEvent().observe(getViewLifecycleOwner(), new Observer<ProtocolAgreeEvent>() {
            @Override
            public void onChanged(ProtocolAgreeEvent protocolAgreeEvent) {
                if (protocolAgreeEvent == handledAgreeEvent) return;
                handledAgreeEvent = protocolAgreeEvent;
                handleAgreementState(protocolAgreeEvent);
            }

            private void handleAgreementState(ProtocolAgreeEvent e) {
                // Setting the checkbox here also runs its change listener when the value differs,
                // recording the event.
                agreeCheckBox.setChecked(e.isAgreed);
                if (e.isAgreed && e.loginMethod != null) {
                    e.loginMethod.login(getView(),getActivity(), false,"home","home");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            try {
                Navigation.findNavController(view).navigateUp();
            } catch ( Exception e) {
                e.printStackTrace();
            }
            AccountLogReporter.logLoginShowClose("back","home");
        } else if (id == R.id.img_close) {
            // Close publishes a response carrying only the panel-closed code, leaving the reaction
            // to the activity's observers.
            if (getActivity()!=null && !getActivity().isFinishing()) {
                UserInfoResponse userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = LoginErrorCode.GSDK_PANEL_CLOSED;
                LoginViewModel loginViewModel = new ViewModelProvider(getActivity()).get(LoginViewModel.class);
                loginViewModel.getLoginResponse().setValue(userInfoResponse);
            }
            AccountLogReporter.logLoginShowClose("quit","home");
        }
    }

    private String getStringById(int id) {
        // The StringBuffer adds nothing; the result equals getString(id).
        return new StringBuffer().append(getString(id)).toString();
    }

    private void setupPlatformList() {
        // A null or empty method list shows only the config error view and hides both layouts.
        if (platforms == null || platforms.size() == 0) {
            cloudConfigErrorView.setVisibility(View.VISIBLE);
            verticalLayout.setVisibility(View.GONE);
            horizontalLayout.setVisibility(View.GONE);
        } else {
            cloudConfigErrorView.setVisibility(View.GONE);
            verticalLayout.setVisibility(View.VISIBLE);
            // With at most maxVerticalItems methods the vertical area gets the fixed
            // verticalHeightDp height and holds every method.
            if (platforms.size() <= maxVerticalItems) {
                horizontalLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = verticalLayout.getLayoutParams();
                layoutParams.height = LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(),verticalHeightDp);
                verticalLayout.setLayoutParams(layoutParams);
                for (int i = 0; i < platforms.size(); i++) {
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LoginMethodItemView loginMethodItemView = new LoginMethodItemView(getContext(), platforms.get(i));
                    if(i != platforms.size() -1){
                        // Every item except the last gets a bottom margin, 12dp when there are 3
                        // items and 24dp when there are 2; e.g. 3 items get 12, 12 and 0.
                        layoutParam.bottomMargin =  LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(),platforms.size() > 2 ? 12 : 24);
                    }
                    verticalLayout.addView(loginMethodItemView, layoutParam);
                }
            } else {
                horizontalLayout.setVisibility(View.VISIBLE);

                // The first two methods are always stacked, each with a 16dp bottom margin
                // including the second.
                for (int i = 0; i < 2; i ++) {
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    LoginMethodItemView loginMethodItemView = new LoginMethodItemView(getActivity(), platforms.get(i));
                    layoutParam.bottomMargin = LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(),16);
                    loginMethodItemView.setLayoutParams(layoutParam);
                    verticalLayout.addView(loginMethodItemView, layoutParam);
                }

                // subList is a view backed by platforms; with 5 methods it holds indices 2 to 4,
                // so three small items.
                horizontalPlatforms = platforms.subList(2, platforms.size());
                horizontalAdapter = new SmallLoginMethodAdapter(getActivity(),horizontalPlatforms, SmallLoginMethodAdapter.MODE_HOME);
                horizontalRecyclerView.setAdapter(horizontalAdapter);
                // Spacing of 24dp between the small items; the decoration is added to the
                // RecyclerView of the current view only.
                horizontalRecyclerView.addItemDecoration(new LoginMethodSpacingDecoration(LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getAppContext(),24)));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view's onResume attaches a listener to its own checkbox.
        hasCheckListener = false;
    }

}
