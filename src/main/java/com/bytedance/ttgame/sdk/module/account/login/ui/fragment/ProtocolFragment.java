/*
 * Shows one or two protocol documents in an embedded AgentWeb view and records whether the user
 * agrees to them. onCreate reads the protocol list and an agreement flag from the arguments and
 * reports a show event. onCreateView builds the web view and wires the listeners, and
 * onViewCreated then binds the list to the radio buttons, so binding runs after initViews has
 * filled the view fields. Switching radio buttons reloads the web view with the matching protocol
 * URL. Accept and disagree publish a boolean through an activity-scoped ProtocolViewModel before
 * navigating up, while the close icon navigates up without publishing anything.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.sdk.module.core.internal.Constants;
import com.just.agentweb.AgentWeb;

import gsdk.impl.account.toutiao.LoginEventReporter;
import gsdk.impl.account.toutiao.ProtocolStatHelper;
import gsdk.impl.account.toutiao.ProtocolViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProtocolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String LOG_TAG = "gsdk_account_protocol_fragment";

    /**
     * Compared with the agreement flag from the arguments; a match reports an agree event as soon
     * as the fragment is created.
     */
    public static final int AGREEMENT_ACCEPTED = 1;
    /**
     * Number of taps on the first radio button that must be exceeded before the device tip
     * appears.
     */
    public static final int DEBUG_CLICK_LIMIT = 5;

    private AgentWeb.PreAgentWeb agentWeb;
    private RadioGroup protocolGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;

    private List<ProtocolInfo> protocolInfos = new ArrayList<>();

    private View countersignLayout;
    private ImageView closeImage;
    /**
     * Stays -1 only when there are no arguments at all; a bundle without the flag key makes getInt
     * return 0, which also differs from AGREEMENT_ACCEPTED.
     */
    private int agreementStatus = -1;
    private TextView didTipView;
    /**
     * Counts taps on the first radio button and is reset to 0 each time the tip is shown.
     */
    private int clickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast; if the key is absent the list becomes null, which bindProtocols and
            // onCheckedChanged both tolerate.
            protocolInfos = (List<ProtocolInfo>) getArguments().getSerializable("protocol_info");
            agreementStatus = getArguments().getInt(Constants.SEND_EVENT_AGREEMENT);
        }
        ProtocolStatHelper.reportProtocolShow();
        if (agreementStatus == AGREEMENT_ACCEPTED) {
            ProtocolStatHelper.reportProtocolAgree();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protocol, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.webview_parent);
        // Building the web view can throw; the error is logged and agentWeb stays null, which is
        // why every later page load checks it first. The -1, -1 layout params are MATCH_PARENT, so
        // the web view fills webview_parent.
        try {
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(frameLayout, new FrameLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .setAgentWebWebSettings(ModuleManager.INSTANCE.getService(IMainInternalService.class).generateWebSettings())
                    .setWebViewClient(ModuleManager.INSTANCE.getService(IMainInternalService.class).newSslWebViewClient())
                    .closeWebViewClientHelper()
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready();
        } catch (Exception es) {
            LoginLogger.e(LOG_TAG, es);
        }

        closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        countersignLayout = view.findViewById(R.id.ll_countersign);
        protocolGroup = view.findViewById(R.id.rg);
        firstRadio = view.findViewById(R.id.rb_one);
        // Only the first radio gets a click listener; onClick uses its taps for the hidden device
        // tip, while page switching goes through the group listener set below.
        firstRadio.setOnClickListener(this);
        secondRadio = view.findViewById(R.id.rb_two);
        protocolGroup.setOnCheckedChangeListener(this);
        Button disagreeButton = view.findViewById(R.id.btn_disagree);
        Button acceptButton = view.findViewById(R.id.btn_accept);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // ViewModelProvider(getActivity()) returns the activity's shared instance, so
                    // the screen that navigated here can observe this value after navigateUp.
                    new ViewModelProvider(getActivity()).get(ProtocolViewModel.class).getAgreeProtocol().setValue(false);
                    LoginEventReporter.putString("Login", "key_cb_agree_protocol", "false");
                }
                // Runs even without an activity, so the fragment still closes although no answer
                // was published.
                Navigation.findNavController(v).navigateUp();
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    new ViewModelProvider(getActivity()).get(ProtocolViewModel.class).getAgreeProtocol().setValue(true);
                    LoginEventReporter.putString("Login", "key_cb_agree_protocol", "true");
                }
                // Reported whether or not an activity was present.
                ProtocolStatHelper.reportProtocolAgree();

                Navigation.findNavController(v).navigateUp();
            }
        });
    }

    private void bindProtocols(List<ProtocolInfo> protocolInfos) {
        // A null or empty list leaves the radio texts and the web view as inflated.
        if (protocolInfos == null || protocolInfos.isEmpty()) {
            return;
        }
        if (protocolInfos.size() == 1) {
            // With one element, size() - 1 is 0, so this is the only protocol.
            ProtocolInfo protocolInfo = protocolInfos.get(protocolInfos.size() - 1);
            if(agentWeb != null) {
                agentWeb.go(protocolInfo.protocolUrl);
            }
            firstRadio.setText(protocolInfo.protocolTitle);
            secondRadio.setVisibility(View.GONE);
            // A single protocol hides both the second radio and the countersign area.
            countersignLayout.setVisibility(View.GONE);
            firstRadio.setChecked(false);
        } else if (protocolInfos.size() == 2) {
            ProtocolInfo firstProtocolInfo = protocolInfos.get(0);
            // If this changes the checked state, onCheckedChanged fires and, since the list has
            // two entries, already loads the first URL; the go call below loads it again.
            firstRadio.setChecked(true);
            firstRadio.setText(firstProtocolInfo.protocolTitle);
            ProtocolInfo secondProtocolInfo = protocolInfos.get(protocolInfos.size() - 1);
            secondRadio.setText(secondProtocolInfo.protocolTitle);
            secondRadio.setVisibility(View.VISIBLE);
            if(agentWeb != null) {
                agentWeb.go(firstProtocolInfo.protocolUrl);
            }
            countersignLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed here rather than in onCreateView because initViews must first assign the radio
        // and layout fields this writes to.
        bindProtocols(protocolInfos);
        didTipView = view.findViewById(R.id.tv_did_tip);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_one == checkedId) {
            // Reloads only for two-entry lists; with one protocol the web view keeps the URL set
            // in bindProtocols.
            if(agentWeb != null && protocolInfos != null && !protocolInfos.isEmpty() && protocolInfos.size() > 1) {
                agentWeb.go(protocolInfos.get(0).protocolUrl);
            }
        } else if (R.id.rb_two == checkedId) {
            if(agentWeb != null && protocolInfos != null && !protocolInfos.isEmpty() && protocolInfos.size() > 1) {
                // For a two-entry list, size() - 1 is index 1, the second protocol.
                agentWeb.go(protocolInfos.get(protocolInfos.size() - 1).protocolUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            // Closing publishes nothing to ProtocolViewModel, unlike the accept and disagree
            // buttons.
            Navigation.findNavController(v).navigateUp();
        } else if (id == R.id.rb_one) {
            clickCount++;
            // Example: taps one to five only count; the sixth tap makes clickCount 6, which
            // exceeds 5, shows the tip and resets to 0, so the next tip needs six more taps.
            if (clickCount > DEBUG_CLICK_LIMIT) {
                clickCount = 0;
                showDeviceInfo(didTipView);
            }
        }
    }

    private void showDeviceInfo(TextView didTipView) {
        try {
            String sdkVersion = "";
            // The i18n flavor reads the global SDK version, any other flavor the regular one.
            if (FlavorUtilKt.isI18nFlavor()) {
                sdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
            } else {
                sdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
            }
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String info = String.format("did:%s,sdkVersion:%s", deviceId, sdkVersion);
            // didTipView is assigned in onViewCreated; while it is null the update is skipped.
            if (didTipView != null && !TextUtils.isEmpty(info)) {
                didTipView.setVisibility(View.VISIBLE);
                didTipView.setText(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
