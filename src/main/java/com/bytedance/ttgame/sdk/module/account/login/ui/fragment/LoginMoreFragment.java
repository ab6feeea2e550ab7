package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;

import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.LoginMethod;
import gsdk.impl.account.toutiao.LoginViewModel;
import gsdk.impl.account.toutiao.SmallLoginMethodAdapter;

/**
 * The login panel's page of more login ways: every configured way in one list. Back returns to
 * the home page; close ends the login as cancelled (-102801).
 */
public class LoginMoreFragment extends Fragment implements View.OnClickListener {

    private static final String PAGE = "more_option";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedCallback backCallback = ((LoginActivity) requireActivity()).createBackPressedCallback(PAGE);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginPage(PAGE);
        view.findViewById(R.id.img_back).setOnClickListener(this);
        View closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        closeImage.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);
        RecyclerView methodList = view.findViewById(R.id.rv_login_methods);
        methodList.setAdapter(new SmallLoginMethodAdapter(getActivity(), LoginMethod.getConfiguredTypes(),
                SmallLoginMethodAdapter.MODE_MORE_OPTION));
        AccountLogReporter.sendFastLoginShowLog(0, PAGE, LoginMainFragment.sourcePage);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            try {
                Navigation.findNavController(view).navigateUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountLogReporter.logLoginShowClose("back", PAGE);
        } else if (id == R.id.img_close) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                UserInfoResponse response = new UserInfoResponse();
                response.code = LoginErrorCode.GSDK_PANEL_CLOSED;
                new ViewModelProvider(getActivity()).get(LoginViewModel.class).getLoginResponse().setValue(response);
            }
            AccountLogReporter.logLoginShowClose("quit", PAGE);
        }
    }
}
