/*
 * Shows one or two protocol documents in an AgentWeb view, with radio buttons to switch between
 * them. onCreate reads the protocol list and an agreement flag from the arguments and reports a
 * show event, plus an agree event when the flag equals AGREEMENT_ACCEPTED. onCreateView builds the
 * web view and registers listeners, and onViewCreated binds the list afterwards. The close icon
 * navigates up, and the first radio button also acts as a hidden trigger that, after enough taps,
 * shows the device id and SDK version in a tip view. No accept or disagree result is published
 * from this class.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.muticheckboxfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import gsdk.impl.account.toutiao.ProtocolStatHelper;

import java.util.ArrayList;
import java.util.List;

public class MutiCheckBoxProtocolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final String LOG_TAG = "gsdk_account_multi_check_box_protocol_fragment";

    public static final int AGREEMENT_ACCEPTED = 1;
    public static final int DEBUG_CLICK_LIMIT = 5;

    private AgentWeb.PreAgentWeb agentWeb;
    private RadioGroup protocolGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private List<ProtocolInfo> protocolInfos = new ArrayList<>();
    private ImageView closeImage;
    /**
     * Remains -1 only without arguments; a bundle lacking the key gives 0 from getInt.
     */
    private int agreementStatus = -1;
    private TextView didTipView;
    private int clickCount;
    private AgentWeb agentWebInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast is unchecked; a missing key yields null, which later code checks before
            // use.
            protocolInfos = (List<ProtocolInfo>) getArguments().getSerializable("protocol_info");
            agreementStatus = getArguments().getInt(Constants.SEND_EVENT_AGREEMENT);
        }
        ProtocolStatHelper.reportProtocolShow();
        // An agreement passed in the arguments is reported at creation time, before any view
        // exists.
        if (agreementStatus == AGREEMENT_ACCEPTED) {
            ProtocolStatHelper.reportProtocolAgree();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protocol_muti_check_box, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.webview_parent);
        // A failure here is logged and leaves agentWeb null, so each load below is guarded; -1
        // layout params mean MATCH_PARENT in both dimensions.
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
        } catch (Exception e) {
            LoginLogger.e(LOG_TAG, e);
        }

        closeImage = view.findViewById(R.id.img_close);
        closeImage.setOnClickListener(this);
        protocolGroup = view.findViewById(R.id.rg);
        firstRadio = view.findViewById(R.id.rb_one);
        // The click listener on the first radio only feeds the tap counter in onClick; page
        // switching is handled by the group's checked-change listener.
        firstRadio.setOnClickListener(this);
        secondRadio = view.findViewById(R.id.rb_two);
        protocolGroup.setOnCheckedChangeListener(this);
    }

    private void bindProtocols(List<ProtocolInfo> protocolInfos) {
        // Nothing is bound for a null or empty list.
        if (protocolInfos == null || protocolInfos.isEmpty()) {
            return;
        }
        if (protocolInfos.size() == 1) {
            // For one element, size() - 1 is 0.
            ProtocolInfo protocolInfo = protocolInfos.get(protocolInfos.size() - 1);
            if(agentWeb != null) {
                agentWeb.go(protocolInfo.protocolUrl);
            }
            firstRadio.setText(protocolInfo.protocolTitle);
            secondRadio.setVisibility(View.GONE);
            // With a single protocol the second radio is hidden, and the group listener's size
            // check keeps any check change from loading another page.
            firstRadio.setChecked(false);
        } else if (protocolInfos.size() == 2) {
            ProtocolInfo firstProtocolInfo = protocolInfos.get(0);
            // Checking the first radio may fire onCheckedChanged, which with two entries loads the
            // first URL before the call below loads it again.
            firstRadio.setChecked(true);
            firstRadio.setText(firstProtocolInfo.protocolTitle);
            ProtocolInfo secondProtocolInfo = protocolInfos.get(protocolInfos.size() - 1);
            secondRadio.setText(secondProtocolInfo.protocolTitle);
            secondRadio.setVisibility(View.VISIBLE);
            if(agentWeb != null) {
                agentWeb.go(firstProtocolInfo.protocolUrl);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView, whose initViews assigns the radio fields that bindProtocols
        // writes to.
        bindProtocols(protocolInfos);
        didTipView = view.findViewById(R.id.tv_did_tip);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_one == checkedId) {
            // The size() > 1 guard means radio changes reload pages only for two-entry lists.
            if(agentWeb != null && protocolInfos != null && !protocolInfos.isEmpty() && protocolInfos.size() > 1) {
                agentWeb.go(protocolInfos.get(0).protocolUrl);
            }
        } else if (R.id.rb_two == checkedId) {
            if(agentWeb != null && protocolInfos != null && !protocolInfos.isEmpty() && protocolInfos.size() > 1) {
                // The last entry, which is index 1 for a two-entry list.
                agentWeb.go(protocolInfos.get(protocolInfos.size() - 1).protocolUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            Navigation.findNavController(v).navigateUp();
        } else if (id == R.id.rb_one) {
            clickCount++;
            // For example, the sixth tap raises clickCount to 6, exceeding 5; the tip is shown and
            // the count restarts at 0.
            if (clickCount > DEBUG_CLICK_LIMIT) {
                clickCount = 0;
                showDeviceInfo(didTipView);
            }
        }
    }

    private void showDeviceInfo(TextView didTipView) {
        try {
            String sdkVersion = "";
            // The build flavor decides which version getter is used.
            if (FlavorUtilKt.isI18nFlavor()) {
                sdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
            } else {
                sdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
            }
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String info = String.format("did:%s,sdkVersion:%s", deviceId, sdkVersion);
            // didTipView is null until onViewCreated runs; after that the tip is made visible with
            // the formatted text.
            if (didTipView != null && !TextUtils.isEmpty(info)) {
                didTipView.setVisibility(View.VISIBLE);
                didTipView.setText(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
