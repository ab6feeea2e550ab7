/*
 * Shows the account-binding management screen: a list of login platforms, each marked bound or
 * unbound for the current account, from which the user can bind, unbind, change or force-rebind a
 * platform. onCreate takes the account from the fragment arguments. onViewCreated builds the rows
 * from the configured login methods, using per-platform connect info when multi-bind is on or the
 * single account user type when it is off. A row tap goes through onItemClicked, which opens a
 * dialog or starts a bind or unbind path. Each path sets a request on the activity-scoped
 * AccountBindViewModel, observes the matching LiveData, updates the row, the account and the
 * activity's copy, saves it, logs the outcome and removes its observer once a SUCCESS or ERROR
 * arrives. The fields items, selectedIndex and userInfo are the state every one of these paths
 * reads and rewrites.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.bytedance.ttgame.sdk.module.ui.BaseDialog;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;

import gsdk.impl.account.toutiao.AccountBindChecker;
import gsdk.impl.account.toutiao.AccountBindViewModel;
import gsdk.impl.account.toutiao.AccountErrorHelper;
import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.PassportServiceHolder;
import gsdk.impl.account.toutiao.AccountStorageKeys;
import gsdk.impl.account.toutiao.AuthBindingAdapter;
import gsdk.impl.account.toutiao.BindAuth;
import gsdk.impl.account.toutiao.LoginCallback;
import gsdk.impl.account.toutiao.LoginFailReporter;
import gsdk.impl.account.toutiao.LoginMethod;
import gsdk.impl.account.toutiao.LoginRepositoryImpl;
import gsdk.impl.account.toutiao.OnItemClickListener;
import gsdk.impl.account.toutiao.ToutiaoAccountManager;
import gsdk.impl.account.toutiao.VisitorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks only for the close and back image buttons; list rows report taps through the
 * separate itemClickListener, which routes to onItemClicked.
 */
public class AccountManagementFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag for every LoginLogger debug line written by the bind, unbind and force-rebind paths.
     */
    private static final String TAG = "gsdk_bind";

    /**
     * Created once the rows exist, with the row count and the selectedIndex known at that moment;
     * the single-bind paths later call setSelectedIndex on it to move the marked row.
     */
    private AuthBindingAdapter itemBinder;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * One BindAuth per entry of platforms, in the same order, so a click position indexes both
     * this list and platforms; the isBind flag of each row is flipped in place by the bind and
     * unbind callbacks.
     */
    private List<BindAuth> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private AccountBindViewModel viewModel;
    /**
     * The account being managed: it starts as the argument passed in, and a successful server
     * response replaces it; request parameters read its userId, token, userType and isBound.
     */
    private UserInfoData userInfo;
    /**
     * Index of the one bound row in single-bind mode; -1 means no row is marked. Only the
     * single-bind paths set it, and onItemClicked uses a value of 0 or more to ask for a
     * change-bind confirmation instead of a plain bind.
     */
    private int selectedIndex = -1;
    /**
     * Configured login methods without Visitor; filled by loadPlatforms and read by both row
     * builders.
     */
    private List<LoginMethod> platforms = new ArrayList<>();
  private ImageView closeButton;
    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The account arrives as a Serializable under CURRENT_ACCOUNT_KEY; without arguments
        // userInfo stays null here.
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userInfo = (UserInfoData) getArguments().getSerializable(AccountStorageKeys.CURRENT_ACCOUNT_KEY);
        }
        // The hosting activity's intent carries the level of the page that opened it (default 0);
        // this page reports itself one level deeper, so a pageLevel of 2 is logged as 3.
        final int rootPageLevel = getActivity().getIntent().getIntExtra("pageLevel", 0);
        final int pageLevel = rootPageLevel + 1;
        AccountLogReporter.reportPageView(pageLevel, "usercenter_account_management", userInfo.userType);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment machinery adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_account_management, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records this card as the current login page in the SDK config service before the list is
        // built.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginPage("account_binding_manage_card_show");

        recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        // The listener has to exist before AuthBindingAdapter is constructed below, because the
        // binder receives it in its constructor.
        initItemClickListener();
        // Platforms must be loaded first, since both row builders iterate over that list.
        loadPlatforms();
        // items is a field that outlives the view, so it is cleared to keep a re-created view from
        // appending a second copy of every row.
        items.clear();
        // With multi-bind on, each platform shows its own bound state from the account's connect
        // infos; with it off, at most the one platform matching the account's user type is shown
        // as bound.
        if (AccountConstants.AuthConfig.multiBindStatus) {
            addBindItems();
        } else {
            addSingleBindItems();
        }
        // In single-bind mode selectedIndex was already set by addSingleBindItems, so the binder
        // starts with the right row marked; in multi-bind mode it is still -1.
        itemBinder = new AuthBindingAdapter(itemClickListener, items.size(), selectedIndex);
        adapter.register(BindAuth.class, itemBinder);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        // Forces a first draw of every row after the items list has been attached to the adapter.
        adapter.notifyDataSetChanged();

        closeButton = view.findViewById(R.id.img_close);
        backButton = view.findViewById(R.id.img_back);
    
    
      // The back button stays hidden unless the launching intent set "is_need_back"; the click
      // listeners are attached either way.
      if (getActivity().getIntent().getBooleanExtra("is_need_back", false)) {
        backButton.setVisibility(View.VISIBLE);
      }
      closeButton.setOnClickListener(this);
      backButton.setOnClickListener(this);

  
      if (getActivity() != null) {
            // Scoped to the activity, so the activity and this fragment share one view model and
            // the activity sees what is posted to getBindResult.
            viewModel = new ViewModelProvider(getActivity()).get(AccountBindViewModel.class);
        }
        // Logs the card show once the list and buttons are set up.
        AccountLogReporter.logBindingManageCardShow();
    }

    private void loadPlatforms() {
        // Visitor is removed so it never appears as a row; the resulting list then becomes
        // platforms.
        List<LoginMethod> types = LoginMethod.getConfiguredTypes();
        types.remove(LoginMethod.Visitor);
        platforms = types;
    }

    /**
     * Adds one row per platform, in platform order, each with its own bound state.
     */
    private void addBindItems() {
      for (LoginMethod methodCandidate : platforms) {
                addPlatformItem(methodCandidate);
        }
    }

    private void addPlatformItem(LoginMethod methodCandidate) {
        // A row is bound when any connect info has a user_type equal to the platform's user type;
        // the first match adds the row and returns, so each platform yields exactly one row. A
        // null connect info list makes every row unbound.
        if (userInfo.connect_infos_new != null) {
            for (ConnectInfoDataNew connect_infos : userInfo.connect_infos_new) {
                if (connect_infos.user_type == LoginPlatformUtil.getUserType(methodCandidate.getPlatform())) {
                    items.add(new BindAuth(methodCandidate, true));
                    return;
                }
            }
        }
        items.add(new BindAuth(methodCandidate, false));
    }

    /**
     * Maps the account's numeric user type to the login method the switch pairs it with, then
     * marks the matching platform as the single bound row. For example, with userType 6 and
     * platforms [Gmail, Facebook, Line], item.loginType becomes Facebook, selectedIndex becomes 1
     * and the rows are unbound, bound, unbound. A null userInfo or an unlisted user type leaves
     * item.loginType as the no-argument BindAuth constructor set it.
     */
    private void addSingleBindItems() {
        BindAuth item = new BindAuth();
        if (userInfo != null) {
            switch (userInfo.userType) {
                case 5:
                    item.loginType = LoginMethod.Gmail;
                    item.isBind = true;
                    break;
                case 6:
                    item.loginType = LoginMethod.Facebook;
                    item.isBind = true;
                    break;
                case 7:
                    item.loginType = LoginMethod.Twitter;
                    item.isBind = true;
                    break;
                case 8:
                    item.loginType = LoginMethod.Line;
                    item.isBind = true;
                    break;
                case 9:
                    item.loginType = LoginMethod.Kakao;
                    item.isBind = true;
                    break;
                case 10:
                    item.loginType = LoginMethod.VK;
                    item.isBind = true;
                    break;
                case 19:
                    item.loginType = LoginMethod.GooglePlay;
                    item.isBind = true;
                    break;
                case 27:
                    item.loginType = LoginMethod.Pass;
                    item.isBind = true;
                    break;
                default:
                    break;
            }
        }
        // mark the platform the account is bound to
        for (int i = 0; i < platforms.size(); i++) {
            // Compares by reference against the constant chosen in the switch; every other
            // platform gets an unbound row.
            if (platforms.get(i) == item.loginType) {
                selectedIndex = i;
                // During the first build from onViewCreated the binder does not exist yet, so it
                // is skipped here and receives selectedIndex through its constructor instead.
                if (itemBinder != null) {
                    itemBinder.setSelectedIndex(selectedIndex);
                }
                items.add(new BindAuth(platforms.get(i), true));
            } else {
                items.add(new BindAuth(platforms.get(i), false));
            }
        }
    }

    private void initItemClickListener() {
        // Forwards each row tap, with its adapter position, to onItemClicked; the position is used
        // as an index into items.
        itemClickListener = (view, position) -> onItemClicked(view, position);
    }

    /**
     * Routes a tap by the row's state. A bound row does something only in multi-bind mode and only
     * when the cloud value "is_can_unbind" is true; a bound row in single-bind mode does nothing.
     * An unbound row logs the click and then either binds directly (multi), asks to change the
     * existing binding (single with a marked row), or binds directly (single with no marked row).
     */
    private void onItemClicked(View view, int position) {
        boolean bStatus = items.get(position).isBind;
        if (bStatus) {
            if (AccountConstants.AuthConfig.multiBindStatus) {
                // fetchValue returns an Object, which is cast to Boolean and unboxed here.
                boolean canUnbind = (Boolean) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind");
                if (canUnbind) {
                    LoginMethod type = items.get(position).loginType;
                    // A Pass row is never unbound from this screen; it only gets a dialog whose
                    // confirm action is the no-op doNothing.
                    if (type == LoginMethod.Pass) {
                        new BaseDialog(getActivity(), true)
                                .show(getActivity().getResources().getString(R.string.gsdk_account_pass_unbind_toast),
                                        getActivity().getResources().getString(R.string.gsdk_account_confirm),
                                      AccountManagementFragment::doNothing);
                    } else {
    
                         
                        // The platform's numeric user type is the key used by every logging call
                        // on this screen.
                        final int fromPlatform = LoginPlatformUtil.getUserType(type.getPlatform());
                        AccountLogReporter.logBindingBindClick(bStatus, fromPlatform);
                      

                        TTUserInfo ttUserInfo = ToutiaoAccountManager.getInstance().getCurrentUser();
                         // The confirm dialog that can lead to an unbind is offered only when the
                         // current user type is 1 or the account has more than one connect info;
                         // otherwise an alert with a single OK button is shown and no request is
                         // sent.
                         if (ttUserInfo.getUserType() == 1
                                  || (ttUserInfo.getConnect_infos() != null
                                  && ttUserInfo.getConnect_infos().size() > 1)) {
                              showUnbindConfirm(position);
                          } else {
                              showUnbindAlert(position);
                          }
                    }
                }
            }
        } else {
          // bStatus is false here, so the logged click is recorded as a bind attempt for the
          // target platform.
          final LoginMethod loginType = items.get(position).loginType;
          final int targetPlatform = LoginPlatformUtil.getUserType(loginType.getPlatform());
          AccountLogReporter.logBindingBindClick(bStatus, targetPlatform);
            if (AccountConstants.AuthConfig.multiBindStatus) {
                bindMulti(view, position);
            } else {
                // A value of 0 or more means another platform already holds the single binding, so
                // binding this one replaces it and needs the user to confirm first.
                if (selectedIndex >= 0) {
                    showChangeBindConfirm(view, position);
                  
                } else {
                    bindSingle(view, position);
                }
            }
        }
    }

    /**
     * Shows an alert for an unbind that is not allowed; its OK action only logs the click, and the
     * alert show is logged after the dialog is opened.
     */
    private void showUnbindAlert(int position) {
        int currentPlatform = LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform());
        new BaseDialog(getActivity())
                .show(getActivity().getResources().getString(R.string.gsdk_account_unbind_alert),
                        getActivity().getResources().getString(R.string.gsdk_account_ok),
                        () -> trackUnbind(currentPlatform));
        AccountLogReporter.logReserveShow(currentPlatform);
    }
    /**
     * Static because it needs only the platform type captured when the alert was built.
     */
    private static void trackUnbind(int currentPlatform) {
        AccountLogReporter.logKnownClick(currentPlatform);
    }

    /**
     * Shows the unbind confirmation for the tapped row; confirm logs and then calls unbindSingle,
     * cancel only logs, and the card show is logged once the dialog is up.
     */
    private void showUnbindConfirm(int position) {
        int currentPlatform = LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform());
        
    
        new BaseDialogCancelable(getActivity())
                .show(getActivity().getResources().getString(R.string.gsdk_account_unbind_tip),
                        getActivity().getResources().getString(R.string.gsdk_account_confirm),
                        getActivity().getResources().getString(R.string.gsdk_account_cancel),
                        () -> {
                            // The platform and position are captured when the dialog is built, so
                            // the unbind targets the row that was tapped even if the user waits
                            // before answering.
                            onUnbindConfirmed(currentPlatform, position);
                                },
                         () -> trackUnbindCancel(
                            currentPlatform));
        AccountLogReporter.logUnbindCardShow(currentPlatform);
    }

  private void onUnbindConfirmed(int currentPlatform, int position) {
    // The confirm click is logged before the unbind request starts, so it is recorded even if the
    // request later fails.
    AccountLogReporter.logUnbindConfirmClick(currentPlatform);
    unbindSingle(position);
  }

  /**
   * Logs the cancel click for the platform; no request is sent and the row keeps its bound state.
   */
  private static void trackUnbindCancel(int currentPlatform) {
    AccountLogReporter.logUnbindCancelClick(currentPlatform);
  }

    /**
     * Requires selectedIndex to name a valid row; onItemClicked only calls this when it is 0 or
     * more. fromText is the display name of the currently bound row and toText that of the tapped
     * row, e.g. a Gmail binding being changed to Facebook.
     */
    private void showChangeBindConfirm(View view, int position) {
        String fromText = items.get(selectedIndex).loginType.getDisplayName();
        String toText = items.get(position).loginType.getDisplayName();
        // The format string receives fromText first and toText second.
        String dialogTips = String.format(getActivity().getResources().getString(R.string.gsdk_account_bind_tip), fromText, toText);
        new BaseDialogCancelable(getActivity())
                .show(dialogTips,
                        getActivity().getResources().getString(R.string.gsdk_account_change_bind_confirm),
                        getActivity().getResources().getString(R.string.gsdk_account_cancel),
                        () -> onChangeBindConfirmed(fromText, toText, view, position),
                        () -> trackChangeBindCancel(fromText, toText));
        // The show event carries both display names, as do the confirm and cancel events.
        AccountLogReporter.reportAccountBindingChangeShow(fromText, toText);
    }

    /**
     * Logs the confirm with both names, then starts the change-bind request for the tapped row.
     */
    private void onChangeBindConfirmed(String fromText, String toText, View view, int position) {
      AccountLogReporter.reportAccountBindingChangeConfirm(fromText, toText);
      changeBindSingle(view, position);
    }

  /**
   * Static because it needs only the two names; cancelling leaves every row as it was.
   */
  private static void trackChangeBindCancel(String fromText, String toText) {
    AccountLogReporter.reportAccountBindingChangeCancel(fromText, toText);
  }

    /**
     * Opened by bindMulti when the server answers with code -1014; the server's own message is the
     * dialog text. Confirm starts forceRebind for the same row, cancel reports the bind as failed.
     */
    private void showUnbindOriginalConfirm(int position, String errorMsg) {
        int currentPlatform = LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform());
        new BaseDialogCancelable(getActivity())
                .show(errorMsg,
                        getContext().getResources().getString(R.string.gsdk_account_unbind_original_account),
                        getContext().getResources().getString(R.string.gsdk_account_cancel),
                    () -> onForceRebindConfirmed(currentPlatform, position),
                        () -> onUnbindOriginalCancelled(currentPlatform, errorMsg));
        AccountLogReporter.logConflictShow(currentPlatform);
    }
    /**
     * Logs the conflict confirm and starts the forced bind for the row captured when the dialog
     * was built.
     */
    private void onForceRebindConfirmed(int currentPlatform, int position) {
        AccountLogReporter.logConflictConfirmClick(currentPlatform);
        forceRebind(position);
    }

    /**
     * On cancel the activity is handed the current, unchanged userInfo, and the bind is logged as
     * failed with code -1014 and the same server message that opened the dialog.
     */
    private void onUnbindOriginalCancelled(int currentPlatform, String errorMsg) {
        AccountLogReporter.logConflictCancelClick(currentPlatform);
        if (getActivity() instanceof AccountManagementActivity) {
            ((AccountManagementActivity) getActivity()).onUserInfoChanged(userInfo);
        }
        AccountLogReporter.logBindResultByUserType(false, currentPlatform, -1014, errorMsg, 1);
    }

    /**
     * Binds a platform in single-bind mode when no platform is marked yet. The platform's own
     * authorization runs first through bindPlatformAccount; only when that succeeds is the server
     * bind request sent through the view model. Outcomes are published to getBindResult, where the
     * activity side can observe them.
     */
    private void bindSingle(final View view, final int position) {
        // Taken before the platform authorization, so the reported duration covers authorization
        // plus the server round trip.
        final long requestTime = System.currentTimeMillis();
        // An empty list or an out-of-range position only logs and returns; no loading dialog or
        // request is started.
        if (items == null || items.isEmpty() || items.size() <= position) {
            LoginLogger.d(TAG, "authorizeLogin -> single bind with ui fail, mDatas info error, mDatas:%s, position:%s",
                    items, position);
            return;
        }
      final LoginMethod loginType = items.get(position).loginType;
      // Captured before the async work so the callbacks log against the platform that was tapped.
      final int fromPlatform = LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform());
      if (getActivity() instanceof IProgressDialog) {
            ((IProgressDialog) getActivity()).showLoading();
        }
        loginType.bindPlatformAccount(userInfo, getActivity(), new LoginCallback.SilentLoginCallback() {
            @Override
            public void onSuccess(UserInfoResponse response) {
              if (getActivity() instanceof IProgressDialog) {
                    ((IProgressDialog) getActivity()).showLoading();
                }
                // Sends flag 0, the tapped platform's user type as bind_type and the literal 1 as
                // user_type; changeBindSingle sends flag 1 with the same other values, while
                // bindMulti sends the account's own user type.
                HashMap<String, Object> params = buildRequestParams(0, LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform()), 1);
                viewModel.setBindAccountRequest(params);
                // Observed with this fragment as lifecycle owner; the observer removes itself
                // after a SUCCESS or ERROR, so the next bind registers a fresh one instead of
                // several reacting to the same LiveData. A LOADING status matches no case and is
                // ignored.
                viewModel.getBindLiveData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
                    @Override
                    public void onChanged(Resource<UserInfoResponse> tResource) {
                        if (tResource != null) {
                            handleResource(tResource);
                        }
                    }

                    // Turns one resolved resource into UI, account and logging updates; only a
                    // successful response body changes the row and the account.
                    public void handleResource(Resource<UserInfoResponse> tResource) {
                        UserInfoResponse userInfoResponse;
                        switch (tResource.status) {
                            case SUCCESS:
                                userInfoResponse = tResource.data;
                                if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                                    long endTime = System.currentTimeMillis();
                                    // The row, selectedIndex and binder are updated before
                                    // userInfo is replaced, so the screen shows the new binding
                                    // even if a later step fails.
                                    items.get(position).isBind = true;
                                    selectedIndex = position;
                                    itemBinder.setSelectedIndex(selectedIndex);
                                    // notify ui
                                    adapter.notifyItemChanged(position);

                                    // ttUserId is computed from the response data before that data
                                    // becomes the current account.
                                    userInfoResponse.data.ttUserId = ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse.data);
                                  userInfo = userInfoResponse.data;

                                    if (getActivity() instanceof AccountManagementActivity) {
                                        ((AccountManagementActivity) getActivity()).userInfo = userInfo;
                                    }
                                    // The new account is set as the current user in
                                    // ToutiaoAccountManager and also saved through
                                    // LoginRepositoryImpl.
                                    ToutiaoAccountManager.getInstance().setCurrentUser(ToutiaoAccountManager.getInstance().toTTUserInfo(userInfo));
                                    new LoginRepositoryImpl().saveUserInfo(userInfo);
                                    AccountLogReporter.logBindResultByUserType(true, fromPlatform, 0, "", 1);
                                  // Publishing the successful response lets observers of
                                  // getBindResult react to the new binding.
                                  viewModel.getBindResult().setValue(userInfoResponse);

                                    // -1 is reported as the user id only when the response carries
                                    // no data.
                                    long userId = -1;
                                    if (userInfoResponse != null && userInfoResponse.data != null) {
                                        LoginFailReporter.reportBindSuccess(userInfoResponse.data.userId, LoginPlatformUtil.getPlatformNameByUserType(fromPlatform),
                                                true, endTime - requestTime);
                                    } else {
                                        LoginFailReporter.reportBindSuccess(userId, LoginPlatformUtil.getPlatformNameByUserType(fromPlatform),
                                                true, endTime - requestTime);
                                    }
                                } else {
                                    // A fresh response carrying just the server code and message
                                    // is published; if the resource had no data, an empty response
                                    // is published and no failure is reported.
                                    userInfoResponse = new UserInfoResponse();
                                    if (tResource.data != null) {
                                        userInfoResponse.code = tResource.data.code;
                                        userInfoResponse.message = tResource.data.message;
                                        AccountLogReporter.logBindResult(false, loginType.getPlatform().getPlatformName(), tResource.data.code, tResource.data.message, 1);
                                    }
                                  viewModel.getBindResult().setValue(userInfoResponse);
                                    long userId = -1;
                                    if (tResource.data != null) {
                                      LoginFailReporter.reportBindFail(tResource.data.code, tResource.data.message,
                                                "bsdk_fail", userInfo != null ? userInfo.userId : userId,
                                                LoginPlatformUtil.getPlatformNameByUserType(fromPlatform), true);
                                    }
                                }
                                viewModel.getBindLiveData().removeObserver(this);
                                break;
                            case ERROR:
                                // The throwable is turned into a GSDKError by the shared network
                                // error helper, whose extra code and message are logged; observers
                                // receive a generic network error response instead of the raw
                                // error.
                                IAccountErrorHandleService sdkErrorService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                                GSDKError gsdkError = sdkErrorService.getNetworkError().createGSDKError(tResource.throwable);
                                AccountLogReporter.logBindResultByUserType(false, fromPlatform, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                              viewModel.getBindResult().setValue(AccountErrorHelper.createNetworkErrorResponse());
                                viewModel.getBindLiveData().removeObserver(this);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure(UserInfoResponse response) {
                // Reached when the platform authorization itself fails, so no server request was
                // sent; the error is converted only for logging, and the raw response is
                // published.
                ITTAccountErrorHandleService ttAccountErrorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                GSDKError gsdkError = ttAccountErrorHandleService.convertError(response);
                AccountLogReporter.logBindResultByUserType(false, fromPlatform, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                viewModel.getBindResult().setValue(response);
            }
        });
    }

    /**
     * Binds a platform in multi-bind mode. Unlike bindSingle it dismisses the loading dialog on
     * every resolved result, shows toasts, sends the account's own user type, routes code -1014 to
     * the unbind-original dialog and reports each other outcome to AccountBindChecker with flag 1.
     */
    private void bindMulti(final View view, final int position) {
        LoginLogger.d(TAG, "authorizeBind()");
        // Started before authorization so the reported success time includes it.
        final long bindStartTime = System.currentTimeMillis();
        if (items == null || items.isEmpty() || items.size() <= position) {
            LoginLogger.d(TAG, "authorizeBind -> multi bind with ui fail, mDatas info error, mDatas:%s, position:%s",
                    items, position);
            return;
        }

      final LoginMethod loginType = items.get(position).loginType;
      final int toPlatform = LoginPlatformUtil.getUserType(loginType.getPlatform());
      // 27 is the value the single-bind switch pairs with LoginMethod.Pass; that platform skips
      // platform authorization and navigates to the bind_pass_address destination, found from the
      // clicked row's view.
      if (toPlatform == 27) {
            Navigation.findNavController(view).navigate(R.id.bind_pass_address, null);
        } else {
            if (getActivity() instanceof IProgressDialog) {
                ((IProgressDialog) getActivity()).showLoading();
            }

            loginType.bindPlatformAccount(userInfo, getActivity(), new LoginCallback.SilentLoginCallback() {
                @Override
                public void onSuccess(UserInfoResponse response) {
                    // viewModel is only created when an activity existed at view creation; without
                    // it no server request is sent.
                    if (viewModel == null) {
                        LoginLogger.d(TAG, "authorizeBind -> accountManagementViewModel is null, so return");
                        return;
                    }
                    if (getActivity() instanceof IProgressDialog) {
                        ((IProgressDialog) getActivity()).showLoading();
                    }
                    // flag 0 marks a plain bind; user_type here is the account's current type
                    // rather than a fixed value.
                    final HashMap<String, Object> params = buildRequestParams(0, toPlatform, userInfo.userType);
                    viewModel.setBindAccountRequest(params);
                    viewModel.getBindLiveData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
                        @Override
                        public void onChanged(Resource<UserInfoResponse> tResource) {
                            if (tResource != null) {
                                handleResource(tResource);
                            }
                        }

                        public void handleResource(Resource<UserInfoResponse> tResource) {
                            // Any status other than LOADING ends the wait, so the loading dialog
                            // is dismissed before the result is handled.
                            if (tResource.status != Resource.Status.LOADING && getActivity() instanceof IProgressDialog) {
                                ((IProgressDialog) getActivity()).dismissLoadingDialog();
                            }
                            UserInfoResponse userInfoResponse = tResource.data;
                            switch (tResource.status) {
                                case SUCCESS:
                                    // A SUCCESS status without a body only logs and returns.
                                    if (userInfoResponse == null) {
                                        LoginLogger.d(TAG, "authorizeBind -> userInfoResponse is null, so return");
                                        return;
                                    }
                                    GSDKError error;
                                    // isSuccess decides between the bound and failed branches; a
                                    // SUCCESS status alone only means the request completed.
                                    if (userInfoResponse.isSuccess()) {
                                        long bindEndTime = System.currentTimeMillis();
                                        items.get(position).isBind = true;
                                        // notify ui
                                        adapter.notifyItemChanged(position);

                                        userInfoResponse.data.ttUserId = ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse.data);
                                        // isScLogin becomes 1 only when the response user type is
                                        // 99, otherwise 0.
                                        userInfoResponse.data.isScLogin = userInfoResponse.data.userType == 99 ? 1 : 0;
                                        userInfo = userInfoResponse.data;
                                        if (getActivity() instanceof AccountManagementActivity) {
                                            ((AccountManagementActivity) getActivity()).userInfo = userInfo;
                                        }
                                        ToutiaoAccountManager.getInstance().setCurrentUser(ToutiaoAccountManager.getInstance().toTTUserInfo(userInfo));
                                        new LoginRepositoryImpl().saveUserInfo(userInfoResponse.data);
                                        AccountLogReporter.logBindResultByUserType(true, toPlatform, 0, "", 1);
                                        if (userInfo != null) {
                                            LoginFailReporter.reportBindSuccess(userInfo.userId, LoginPlatformUtil.getPlatformNameByUserType(toPlatform),
                                                    true, bindEndTime - bindStartTime);
                                        }
                                        // The success text is read through the app context's
                                        // resources from the main internal service.
                                        GAccountToast.newBuilder(getActivity(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));
                                        // A success error object keeps the raw code and message,
                                        // while the failure branch maps the server code through
                                        // ServerErrorCodeMapping and keeps the raw pair as extra
                                        // fields.
                                        error = new GSDKError(userInfoResponse.code, userInfoResponse.message);
                                        LoginLogger.d(TAG, "authorizeBind -> bind success");
                                    } else {
                                        // Code -1014 is the one failure that opens the
                                        // unbind-original dialog instead of a toast; the observer
                                        // is removed and the method returns before
                                        // AccountBindChecker is told, leaving the outcome to
                                        // forceRebind or the cancel path.
                                        if (userInfoResponse.code == -1014) {
                                            showUnbindOriginalConfirm(position, userInfoResponse.message);
                                            viewModel.getBindLiveData().removeObserver(this);
                                            return;
                                        }
                                        // Other failures hand the activity the unchanged userInfo
                                        // before logging and showing the server message.
                                        if (getActivity() instanceof AccountManagementActivity) {
                                            ((AccountManagementActivity) getActivity()).onUserInfoChanged(userInfo);
                                        }
                                        AccountLogReporter.logBindResultByUserType(false, toPlatform, userInfoResponse.code, userInfoResponse.message, 1);

                                        if (userInfo != null) {
                                          LoginFailReporter.reportBindFail(userInfoResponse.code, userInfoResponse.message,
                                                    "bsdk_fail", userInfo.userId,
                                                    LoginPlatformUtil.getPlatformNameByUserType(toPlatform), true);
                                        }

                                        GAccountToast.newBuilder(getActivity(), userInfoResponse.message);
                                        error = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(userInfoResponse.code), userInfoResponse.message, userInfoResponse.code, userInfoResponse.message);
                                        LoginLogger.d(TAG, "authorizeBind -> bind fail, code:%s, message:%s", userInfoResponse.code, userInfoResponse.message);
                                    }
                                    // The bind outcome and the target platform are reported
                                    // together with flag 1; the unbind path reports with 0.
                                    AccountBindChecker.onBindResult(userInfoResponse, error, toPlatform, 1);
                                    viewModel.getBindLiveData().removeObserver(this);
                                    break;

                                case ERROR:
                                    // A network error also hands the activity the unchanged
                                    // account so it can refresh from it.
                                    if (getActivity() instanceof AccountManagementActivity) {
                                        ((AccountManagementActivity) getActivity()).onUserInfoChanged(userInfo);
                                    }
                                    IAccountErrorHandleService errHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                                    GSDKError gsdkError = errHandleService.getNetworkError().createGSDKError(tResource.throwable);
                                    AccountLogReporter.logBindResultByUserType(false, toPlatform, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                                    // Logs the resource's message and log id alongside the failed
                                    // platform bind.
                                    LoginLogger.d(TAG, "authorizeBind -> bind fail, message:%s, loginId:", tResource.message, tResource.logId);
                                    GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());
                                    // AccountBindChecker receives a generic network error response
                                    // together with the converted error.
                                    AccountBindChecker.onBindResult(AccountErrorHelper.createNetworkErrorResponse(), gsdkError, toPlatform, 1);
                                    viewModel.getBindLiveData().removeObserver(this);
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onFailure(UserInfoResponse errResponse) {
                    // Authorization failed before any server call, so the loading dialog is closed
                    // here since no LiveData result will arrive.
                    if (getActivity() instanceof IProgressDialog) {
                        ((IProgressDialog) getActivity()).dismissLoadingDialog();
                    }
                    ITTAccountErrorHandleService ttAccountErrorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                    GSDKError gsdkError = ttAccountErrorHandleService.convertError(errResponse);
                    GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());
                    AccountLogReporter.logBindResultByUserType(false, toPlatform, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                    LoginLogger.d(TAG, "authorizeBind -> authorize fail, gsdkError:%s", gsdkError.toString());

                    // The authorization failure is reported to AccountBindChecker with the raw
                    // response as well.
                    AccountBindChecker.onBindResult(errResponse, gsdkError, toPlatform, 1);
                }
            });
        }
    }

    /**
     * Unbinds the platform of the given row. The request carries the platform to remove, the
     * account's user type and its token. On success the row is shown unbound and, when the host is
     * AccountManagementActivity, the account is rebuilt from the response and saved.
     */
    private void unbindSingle(final int position) {
        if (items == null || items.isEmpty() || items.size() <= position) {
            LoginLogger.d(TAG, "unBind -> single unbind with ui fail, mDatas info error, mDatas:%s, position:%s",
                    items, position);
            return;
        }

        // The loading dialog is shown after the range check, so a rejected position never leaves
        // it open.
        if (getActivity() instanceof IProgressDialog) {
            ((IProgressDialog) getActivity()).showLoading();
        }

        final long requestTime = System.currentTimeMillis();
        final LoginMethod unbindLoginType = items.get(position).loginType;
      final int unbindUserType = LoginPlatformUtil.getUserType(unbindLoginType.getPlatform());
      // Logs the untie attempt with the account and the platform name before the request is sent.
      AccountLogReporter.logAccountUntie(userInfo, 1, unbindLoginType.getPlatform().getPlatformName());
        HashMap<String, Object> params = new HashMap<>();
        params.put("unbind_type", unbindUserType);
        params.put("user_type", userInfo.userType);
        params.put("token", userInfo.token);
        viewModel.setUnbindRequest(params);
        // Observes the unbind LiveData, not the bind one, and removes itself after SUCCESS or
        // ERROR.
        viewModel.getUnbindLiveData().observe(this, new Observer<Resource<UserInfoResponse>>() {
            @Override
          public void onChanged(Resource<UserInfoResponse> tResource) {
                if (tResource != null) {
                  handleResource(tResource);
                }
            }

            public void handleResource(Resource<UserInfoResponse> tResource) {
                switch (tResource.status) {
                    case SUCCESS:
                        UserInfoResponse userInfoResponse = tResource.data;
                        if (userInfoResponse == null) {
                            return;
                        }
                        if (getActivity() instanceof IProgressDialog) {
                            ((IProgressDialog) getActivity()).dismissLoadingDialog();
                        }
                        GSDKError error;
                        if (userInfoResponse.isSuccess()) {

                            // The flag comes from the current user's type in
                            // ToutiaoAccountManager, not from the response: 1 only for type 99.
                            userInfoResponse.data.isScLogin = ToutiaoAccountManager.getInstance().getCurrentUser().getUserType() == 99 ? 1 : 0;
                            long responseTime = System.currentTimeMillis();

                            // When the response account is a visitor account, the other stored
                            // visitors are deleted.
                            if (VisitorManager.isVisitorAccount(userInfoResponse.data)) {
                                VisitorManager.deleteOtherVisitors(userInfoResponse.data);
                            }

                            // The row is marked unbound before any account update, so the list
                            // reflects the unbind right away.
                            items.get(position).isBind = false;
                            adapter.notifyItemChanged(position);
                            if (getActivity() instanceof AccountManagementActivity) {
                                AccountManagementActivity accountManagementActivity = (AccountManagementActivity) getActivity();
                                // Account fields are carried between the activity's stored account
                                // and the response data before the check below reads the
                                // activity's user type.
                                ToutiaoAccountManager.getInstance().copyAccountFields(accountManagementActivity.userInfo, userInfoResponse.data);
                                // Only when the removed platform is the account's own user type is
                                // ttUserId recomputed; a non-zero result then updates the union
                                // id.
                                if (accountManagementActivity.userInfo.userType == unbindUserType) {
                                    userInfoResponse.data.ttUserId = ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse.data);
                                    if (userInfoResponse.data.ttUserId != 0) {
                                        PassportServiceHolder.Companion.updateUnionId(String.valueOf(userInfoResponse.data.ttUserId), null);
                                    }
                                }
                                // userInfo is replaced only inside this branch; with another host
                                // activity the fragment keeps the old account.
                                userInfo = userInfoResponse.data;
                                accountManagementActivity.userInfo = userInfoResponse.data;
                                ToutiaoAccountManager.getInstance().setCurrentUser(ToutiaoAccountManager.getInstance().toTTUserInfo(accountManagementActivity.userInfo));
                                new LoginRepositoryImpl().saveUserInfo(accountManagementActivity.userInfo);
                            }
                            // The unbind is logged as successful for the removed platform's user
                            // type.
                            AccountLogReporter.logUnbindResult(true, unbindUserType, 0, "", 1);
                            if (userInfo != null) {
                                LoginFailReporter.reportUnbindSuccess(userInfo.userId,
                                        LoginPlatformUtil.getPlatformNameByUserType(unbindUserType),
                                        responseTime - requestTime);
                            }

                            // A successful unbind is reported with the raw code and message and
                            // toasted with the localized success text.
                            error = new GSDKError(userInfoResponse.code, userInfoResponse.message);
                            GAccountToast.newBuilder(getActivity(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_unbind_success));
                        } else {
                            AccountLogReporter.logUnbindResult(false, unbindUserType, userInfoResponse.code, userInfoResponse.message, 1);
                            if (userInfo != null) {
                              LoginFailReporter.reportUnbindFail(userInfoResponse.code, userInfoResponse.message,
                                        "bsdk_fail", userInfo.userId,
                                        LoginPlatformUtil.getPlatformNameByUserType(unbindUserType));
                            }

                            // A failed unbind maps the server code through ServerErrorCodeMapping
                            // and toasts the server message; the row keeps its bound state.
                            error = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(userInfoResponse.code), userInfoResponse.message, userInfoResponse.code, userInfoResponse.message);
                            GAccountToast.newBuilder(getActivity(), userInfoResponse.message);
                        }
                        // Unbind outcomes are reported to AccountBindChecker with 0 as the last
                        // argument, where bind paths pass 1.
                        AccountBindChecker.onBindResult(userInfoResponse, error, unbindUserType, 0);

                        viewModel.getUnbindLiveData().removeObserver(this);
                        break;
                    case ERROR:
                        // The loading dialog closes before the network error is logged, toasted
                        // and reported.
                        if (getActivity() instanceof IProgressDialog) {
                            ((IProgressDialog) getActivity()).dismissLoadingDialog();
                        }
                        IAccountErrorHandleService errHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                        GSDKError gsdkError = errHandleService.getNetworkError().createGSDKError(tResource.throwable);
                        AccountLogReporter.logUnbindResult(false, unbindUserType, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                        GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());

                        AccountBindChecker.onBindResult(AccountErrorHelper.createNetworkErrorResponse(), gsdkError, unbindUserType, 0);

                        viewModel.getUnbindLiveData().removeObserver(this);
                        break;
                }
            }
        });
    }

    /**
     * Replaces the single binding with the tapped platform after the user confirmed the change. It
     * authorizes the new platform, sends flag 1 and, on success, moves the bound mark from
     * selectedIndex to the tapped row.
     */
    private void changeBindSingle(final View view, final int position) {
        final long bindStartTime = System.currentTimeMillis();
        if (items == null || items.isEmpty() || items.size() <= position) {
            LoginLogger.d(TAG, "changeBind -> single bind with ui fail, mDatas info error, mDatas:%s, position:%s",
                    items, position);
            return;
        }
      // The target platform is captured before the async work; both log calls use it.
      final LoginMethod loginType = items.get(position).loginType;
      final int fromType = LoginPlatformUtil.getUserType(loginType.getPlatform());
      if (getActivity() instanceof IProgressDialog) {
            ((IProgressDialog) getActivity()).showLoading();
        }
        loginType.bindPlatformAccount(userInfo, getActivity(), new LoginCallback.SilentLoginCallback() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                if (getActivity() instanceof IProgressDialog) {
                    ((IProgressDialog) getActivity()).showLoading();
                }
                // flag 1 is what distinguishes this request from bindSingle's flag 0.
                HashMap<String, Object> params = buildRequestParams(1, LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform()), 1);
                viewModel.setBindAccountRequest(params);
                // The observer removes itself after SUCCESS or ERROR, like the other bind
                // observers.
                viewModel.getBindLiveData().observe(AccountManagementFragment.this, new Observer<Resource<UserInfoResponse>>() {
                    @Override
                    public void onChanged(Resource<UserInfoResponse> tResource) {
                        if (tResource != null) {
                            handleResource(tResource);
                        }
                    }

                    public void handleResource(Resource<UserInfoResponse> tResource) {
                        // Recomputed from the tapped row when the result arrives and used for the
                        // platform name in the failure reporter.
                        int toType = LoginPlatformUtil.getUserType(items.get(position).loginType.getPlatform());
                        switch (tResource.status) {
                            case SUCCESS:
                                UserInfoResponse userInfoResponse = tResource.data;
                                // A missing context means the fragment is no longer attached; the
                                // result is dropped, which also avoids the ViewModelProvider
                                // lookup below, since it needs the context.
                                if (userInfoResponse == null || getContext() == null) {
                                    return;
                                }
                                if (userInfoResponse.isSuccess()) {
                                    long bindEndTime = System.currentTimeMillis();
                                    // The old row is cleared while selectedIndex still points at
                                    // it; moving selectedIndex first would clear the new row
                                    // instead. E.g. from row 0 to row 2: row 0 unbound, row 2
                                    // bound, then selectedIndex becomes 2.
                                    items.get(selectedIndex).isBind = false;
                                    adapter.notifyItemChanged(selectedIndex);

                                    items.get(position).isBind = true;
                                    adapter.notifyItemChanged(position);
                                    selectedIndex = position;
                                    itemBinder.setSelectedIndex(selectedIndex);

                                    userInfoResponse.data.ttUserId = ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse.data);
                                    // The response account replaces userInfo and the activity's
                                    // copy, then is saved.
                                    userInfo = userInfoResponse.data;
                                    if (getActivity() instanceof AccountManagementActivity) {
                                        ((AccountManagementActivity) getActivity()).userInfo = userInfo;
                                    }
                                    new LoginRepositoryImpl().saveUserInfo(userInfoResponse.data);

                                    AccountLogReporter.logBindResultByUserType(true, fromType, 0, "", 1);

                                    // The view model is fetched from the context cast to
                                    // AccountManagementActivity; with that host it is the same
                                    // activity-scoped instance as viewModel.
                                    AccountBindViewModel mModel = new ViewModelProvider((AccountManagementActivity) getContext()).get(AccountBindViewModel.class);
                                  mModel.getBindResult().setValue(userInfoResponse);

                                    long userId = -1;
                                    // false is passed where the plain bind paths pass true; the
                                    // user id falls back to -1 when there is no account.
                                    LoginFailReporter.reportBindSuccess(userInfo != null ? userInfo.userId : userId,
                                            LoginPlatformUtil.getPlatformNameByUserType(toType),
                                            false, bindEndTime - bindStartTime);
                                } else {
                                    // A rejected change leaves both rows as they were and
                                    // publishes the server response unchanged.
                                    AccountLogReporter.logBindResultByUserType(false, fromType, userInfoResponse.code, userInfoResponse.message, 1);
                                  viewModel.getBindResult().setValue(userInfoResponse);

                                    long userId = -1;
                                  LoginFailReporter.reportBindFail(userInfoResponse.code, userInfoResponse.message,
                                            "bsdk_fail", userInfo != null ? userInfo.userId : userId,
                                            LoginPlatformUtil.getPlatformNameByUserType(toType), false);
                                }
                                viewModel.getBindLiveData().removeObserver(this);
                                break;
                            case ERROR:
                                // Network errors publish a generic error response after logging
                                // the converted extra code and message.
                                IAccountErrorHandleService errHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                                GSDKError gsdkError = errHandleService.getNetworkError().createGSDKError(tResource.throwable);
                                AccountLogReporter.logBindResultByUserType(false, fromType, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                              viewModel.getBindResult().setValue(AccountErrorHelper.createNetworkErrorResponse());
                                viewModel.getBindLiveData().removeObserver(this);
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure(UserInfoResponse response) {
                // Platform authorization failed, so no server request was made; the raw response
                // is published after logging.
                ITTAccountErrorHandleService ttAccountErrorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                GSDKError gsdkError = ttAccountErrorHandleService.convertError(response);
                AccountLogReporter.logBindResultByUserType(false, fromType, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                viewModel.getBindResult().setValue(response);
            }
        });
    }

    /**
     * Forces the tapped platform onto this account after the -1014 conflict. It uses
     * setBindRequest and getBindCallLiveData, a different request and LiveData pair from the
     * normal bind paths, and sends force 1 with the account's ids and token.
     */
    public void forceRebind(final int position) {
        if (items == null || items.isEmpty() || items.size() <= position) {
            LoginLogger.d(TAG, "forceRebind -> multi force bind with ui fail, mDatas info error, mDatas:%s, position:%s",
                    items, position);
            return;
        }
        // The loading dialog is shown only after the range check passes.
        if (getActivity() instanceof IProgressDialog) {
            ((IProgressDialog) getActivity()).showLoading();
        }

        final long requestTime = System.currentTimeMillis();
        final LoginMethod bindLoginType = items.get(position).loginType;
      final int bindUserType = LoginPlatformUtil.getUserType(bindLoginType.getPlatform());
      // Logs the forced binding attempt with the account and the platform name before the request
      // is sent.
      AccountLogReporter.logAccountForciblyBinding(userInfo, 1, bindLoginType.getPlatform().getPlatformName());
        HashMap<String, Object> params = new HashMap<>();
        // flag follows the account's isBound value: 1 when bound, 0 otherwise.
        params.put("flag", userInfo.isBound ? 1 : 0);
        params.put("bind_type", bindUserType);
        params.put("force", 1);
        params.put("user_type", userInfo.userType);
        params.put("user_id", userInfo.userId);
        params.put("token", userInfo.token);
        viewModel.setBindRequest(params);
        viewModel.getBindCallLiveData().observe(this, new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(Resource<UserInfoResponse> tResource) {
                if (tResource != null) {
                  handleResource(tResource);
                }
            }

            public void handleResource(Resource<UserInfoResponse> tResource) {
                switch (tResource.status) {
                    case SUCCESS:
                        UserInfoResponse userInfoResponse = tResource.data;
                        if (userInfoResponse == null) {
                            return;
                        }
                        if (getActivity() instanceof IProgressDialog) {
                            ((IProgressDialog) getActivity()).dismissLoadingDialog();
                        }
                        GSDKError error;
                        if (userInfoResponse.isSuccess()) {
                            long responseTime = System.currentTimeMillis();
                            // The row is marked bound before the account is replaced;
                            // selectedIndex is not moved, as this path starts from multi-bind
                            // mode.
                            items.get(position).isBind = true;
                            // notify ui
                            adapter.notifyItemChanged(position);
                            // ttUserId is recomputed only when the host is
                            // AccountManagementActivity, though userInfo is replaced with the
                            // response data either way.
                            if (getActivity() instanceof AccountManagementActivity) {
                                AccountManagementActivity accountManagementActivity = (AccountManagementActivity) getActivity();
                                userInfoResponse.data.ttUserId = ToutiaoAccountManager.getInstance().getConnectPuid(userInfoResponse.data);
                                accountManagementActivity.userInfo = userInfoResponse.data;
                            }
                            userInfo = userInfoResponse.data;
                            new LoginRepositoryImpl().saveUserInfo(userInfoResponse.data);
                            AccountLogReporter.logBindResultByUserType(true, bindUserType, 0, "", 1);
                            if (userInfo != null) {
                                LoginFailReporter.reportBindSuccess(userInfo.userId,
                                        LoginPlatformUtil.getPlatformNameByUserType(bindUserType),
                                        true, responseTime - requestTime);
                            }
                            error = new GSDKError(userInfoResponse.code, userInfoResponse.message);
                            GAccountToast.newBuilder(getActivity(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_bind_success));
                        } else {
                            // A rejected forced bind hands the activity the unchanged account
                            // before logging and showing the server message.
                            if (getActivity() instanceof AccountManagementActivity) {
                                ((AccountManagementActivity) getActivity()).onUserInfoChanged(userInfo);
                            }
                            AccountLogReporter.logBindResultByUserType(false, bindUserType, userInfoResponse.code, userInfoResponse.message, 1);
                            if (userInfo != null) {
                              LoginFailReporter.reportBindFail(userInfoResponse.code, userInfoResponse.message,
                                        "bsdk_fail", userInfo.userId,
                                        LoginPlatformUtil.getPlatformNameByUserType(bindUserType), true);
                            }

                            error = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(userInfoResponse.code), userInfoResponse.message, userInfoResponse.code, userInfoResponse.message);
                            GAccountToast.newBuilder(getActivity(), userInfoResponse.message);
                        }
                        // Every resolved forced-bind result is reported to AccountBindChecker with
                        // flag 1, then the observer removes itself.
                        AccountBindChecker.onBindResult(userInfoResponse, error, bindUserType, 1);
                        viewModel.getBindCallLiveData().removeObserver(this);
                        break;
                    case ERROR:
                        if (getActivity() instanceof IProgressDialog) {
                            ((IProgressDialog) getActivity()).dismissLoadingDialog();
                        }

                        // A network failure also hands the activity the current account before the
                        // error is logged and toasted.
                        if (getActivity() instanceof AccountManagementActivity) {
                            ((AccountManagementActivity) getActivity()).onUserInfoChanged(userInfo);
                        }

                        IAccountErrorHandleService errHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                        GSDKError gsdkError = errHandleService.getNetworkError().createGSDKError(tResource.throwable);
                        AccountLogReporter.logBindResultByUserType(false, bindUserType, gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), 1);
                        GAccountToast.newBuilder(getActivity(), gsdkError.getMessage());

                        AccountBindChecker.onBindResult(AccountErrorHelper.createNetworkErrorResponse(), gsdkError, bindUserType, 1);
                        viewModel.getBindCallLiveData().removeObserver(this);
                        break;
                    // LOADING and any other status are ignored; the observer stays registered
                    // until a final result.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Maps the arguments to request keys: fromType to "flag", toType to "bind_type", loginType to
     * "user_type". E.g. (0, t, 1) gives bind_type t, flag 0, user_type 1 plus the account's
     * user_id and token. With a null userInfo the map is returned empty.
     */
    private HashMap<String, Object> buildRequestParams(int fromType, int toType, int loginType) {
        HashMap<String, Object> params = new HashMap<>();
        if (userInfo != null) {
            params.put("bind_type", toType);
            params.put("flag", fromType);
            params.put("user_type", loginType);
            params.put("user_id", userInfo.userId);
            params.put("token", userInfo.token);
        }
        return params;
    }

    @Override
  public void onClick(View v) {
    // Only the close and back image views have this listener, so other ids fall through without
    // effect.
    int vId = v.getId();
      if (vId == R.id.img_close) {
            if (getActivity() == null) {
                return;
            }
            // Closing posts a LoginStatusEvent on the default EventBus, carrying a
            // GSDK_PANEL_CLOSED error and type 3, before finishing the activity; back finishes
            // without posting anything.
            TTUserInfoResult result = new TTUserInfoResult();
            result.gsdkError = new GSDKError(LoginErrorCode.GSDK_PANEL_CLOSED, "");
            LoginStatusEvent loginStatusEvent = new LoginStatusEvent(result, 3);
            EventBus.getDefault().post(loginStatusEvent);
            getActivity().finish();
    
      } else if (vId == R.id.img_back) {
        getActivity().finish();
      }
    }
  
  @Override
  public void onDestroy() {
    // The card close is logged before the superclass tears the fragment down.
    AccountLogReporter.logBindingManageCardClose();
    super.onDestroy();
    }

    /**
     * No-op used as the confirm action of the Pass-row dialog, so that button performs no action
     * of its own.
     */
    private static void doNothing() {
    }
}
