package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.pojo.CommonLoadingDialog;
import com.bytedance.ttgame.sdk.module.ui.I18nBaseActivity;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;

import gsdk.impl.account.toutiao.AccountStorageKeys;
import gsdk.impl.account.toutiao.ToutiaoAccountManager;

/**
 * Hosts account management for the current user. With the extra bind_type 27 it opens on the pass
 * (email) binding instead of the list. Without a logged-in user it closes at once.
 */
public class AccountManagementActivity extends I18nBaseActivity implements IProgressDialog {

    /**
     * The account the screens show; they replace it after a bind.
     */
    public UserInfoData userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        // A snapshot of the current user taken when the screen opens; a later change of user does
        // not reach it.
        userInfo = ToutiaoAccountManager.getInstance().toUserInfoData(ToutiaoAccountManager.getInstance().getCurrentUser());
        // With no signed-in user the screen closes before any navigation graph is set.
        if (userInfo == null) {
            finish();
            return;
        }
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.account_nav_host_fragment);
        NavController nav = navHostFragment.getNavController();
        // The graph is inflated by hand so its start destination can change. It must change before
        // setGraph, because setGraph navigates to the start at once.
        NavGraph graph = nav.getNavInflater().inflate(R.xml.nav_account_management);
        // Any other bind_type, or none, keeps the graph's own start destination.
        if (getIntent().getIntExtra("bind_type", -1) == 27) {
            graph.setStartDestination(R.id.bind_pass_address);
        }
        Bundle args = new Bundle();
        // The start screen gets the account under CURRENT_ACCOUNT_KEY.
        args.putSerializable(AccountStorageKeys.CURRENT_ACCOUNT_KEY, userInfo);
        nav.setGraph(graph, args);
    }

    /**
     * The screens hand back the account after each bind or unbind attempt, changed or not.
     */
    public void onUserInfoChanged(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected String provideScreenOrientation() {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // An empty string when there is no SDK config.
        return mainService.getSdkConfig() != null ? mainService.getSdkConfig().screenOrientation : "";
    }

    @Override
    protected Context changeContextLocale(Context context) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).changeContextLocale(context);
    }

    @Override
    public void showLoading() {
        CommonLoadingDialog.showDialog(this);
    }

    @Override
    public void dismissLoadingDialog() {
        CommonLoadingDialog.dissmissDialog(this);
    }

    @Override
    public int getRootResId() {
        return 0;
    }
}
