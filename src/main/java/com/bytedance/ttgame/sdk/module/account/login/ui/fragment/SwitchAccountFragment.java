package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.AsyncTask;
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

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.DeleteAccountDialog;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;

import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.AccountLoginHelper;
import gsdk.impl.account.toutiao.HistoricalAccountAdapter;
import gsdk.impl.account.toutiao.LoginHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.LoginViewModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The login panel's switch account page: the accounts that logged in on this device, newest
 * first. A row logs in with that account, its delete button removes it from the device after a
 * confirmation, and the button below opens the home page with the other login ways.
 */
public class SwitchAccountFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "gsdk_account_switch_account_fragment";
    private static final String PAGE = "switch_account";

    private final List<UserInfoData> accounts = new ArrayList<>();
    private MultiTypeAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedCallback backCallback = ((LoginActivity) requireActivity()).createBackPressedCallback(PAGE);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_switch_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginPage(PAGE);
        View closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        closeImage.setVisibility(LoginPanelManager.isCanBeClosed() ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.btn_other_login).setOnClickListener(this);

        RecyclerView accountList = view.findViewById(R.id.rv_history_account);
        adapter = new MultiTypeAdapter();
        adapter.register(UserInfoData.class, new HistoricalAccountAdapter(
                (itemView, position) -> loginWithAccount(position),
                this::confirmDelete, getActivity()));
        adapter.setItems(accounts);
        accountList.setAdapter(adapter);
        LoginHelper.INSTANCE.getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> data) {
                showAccounts(data);
            }

            @Override
            public void onFailed(List<UserInfoData> data) {
                showAccounts(null);
            }
        });
        AccountLogReporter.sendFastLoginShowLog(1, PAGE, LoginMainFragment.sourcePage);
    }

    private void showAccounts(List<UserInfoData> data) {
        accounts.clear();
        if (data != null) {
            accounts.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                UserInfoResponse response = new UserInfoResponse();
                response.code = LoginErrorCode.GSDK_PANEL_CLOSED;
                postLoginResponse(response);
            }
            AccountLogReporter.logLoginShowClose("quit", PAGE);
        } else if (id == R.id.btn_other_login) {
            showOtherLoginWays(view);
        }
    }

    /**
     * The home page opens above this one, with a back button that returns here.
     */
    private void showOtherLoginWays(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(LoginMainFragment.needBackKey, true);
        bundle.putString("source", PAGE);
        try {
            Navigation.findNavController(view).navigate(
                    LoginMainHelper.isMultiCheckBoxEnabled() ? R.id.main_muti_check_box : R.id.main, bundle);
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
        }
    }

    private void loginWithAccount(int position) {
        if (position < 0 || position >= accounts.size() || getActivity() == null) {
            return;
        }
        ((LoginActivity) getActivity()).showLoading();
        AccountLoginHelper.INSTANCE.loginWithHistory(accounts.get(position).userId, new ICallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                postLoginResponse(response);
            }

            @Override
            public void onFailed(UserInfoResponse response) {
                postLoginResponse(response);
            }
        });
    }

    private void confirmDelete(int position) {
        if (position < 0 || position >= accounts.size() || getActivity() == null) {
            return;
        }
        final UserInfoData account = accounts.get(position);
        DeleteAccountDialog.create(getActivity(), new DeleteAccountDialog.DeleteAccountCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDelete() {
                deleteAccount(account);
            }
        }).showLifecycleDialog();
    }

    /**
     * The row goes at once; the database row is removed in the background. With no account left
     * the home page opens.
     */
    private void deleteAccount(UserInfoData account) {
        int position = accounts.indexOf(account);
        if (position >= 0) {
            accounts.remove(position);
            adapter.notifyItemRemoved(position);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().deleteAccount(account);
            } catch (Exception e) {
                LoginLogger.e(TAG, e);
            }
        });
        if (accounts.isEmpty() && getView() != null) {
            showOtherLoginWays(getView());
        }
    }

    private void postLoginResponse(UserInfoResponse response) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new ViewModelProvider(getActivity()).get(LoginViewModel.class).getLoginResponse().setValue(response);
        }
    }
}
