package com.bytedance.ttgame.module.compliance.impl.protocol.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.sdk.module.ui.BaseFragment;

import gsdk.impl.compliance.protocol.ProtocolAdapter;
import gsdk.impl.compliance.protocol.ProtocolEventLogger;
import gsdk.impl.compliance.protocol.ProtocolLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * First screen of the update flow; the stored "updateType" decides title and list text, and the
 * buttons either accept and close or quit the app.
 */
public class LicenseUpdateMainFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any orientation other than "sensorPortrait", including an empty one, gets the landscape
        // layout. getSdkConfig is not null-checked here, unlike in the activities.
        if ("sensorPortrait".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation)) {
            return inflater.inflate(R.layout.fragment_license_update, container, false);
        }
        return inflater.inflate(R.layout.fragment_license_update_land, container, false);
    }

    @Override
    public int getRootResId() {
        return R.id.activity_license_update;
    }

    private TextView titleView;
    private RecyclerView protocolList;
    private ProtocolAdapter adapter;
    private Button agreeButton;
    private ImageView closeButton;
    private TextView disagreeButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1.更新用户协议和隐私政策，2.更新用户协议，3.更新隐私政策
        int optType = SpUtil.getSharedPreferences("updateType", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), 0);

        titleView = view.findViewById(R.id.tv_title);
        setTitleText(titleView, optType);

        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        protocolList = view.findViewById(R.id.recyclerview);

        agreeButton = view.findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);
        disagreeButton = view.findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener(this);

        // The show event is reported before the list is filled, so it fires even if list setup
        // fails.
        ProtocolEventLogger.reportPopProtocolShow(1);
        setupList(optType);
    }

    /**
     * Types outside 1 to 3, including the default 0, fall back to the combined terms-and-privacy
     * title.
     */
    private void setTitleText(TextView titleView, int optType) {
        switch (optType) {
            case 1:
                titleView.setText(getActivity().getResources().getString(R.string.gsdk_protocol_update_tospp_head));
                break;
            case 2:
                titleView.setText(getActivity().getResources().getString(R.string.gsdk_protocol_update_protocol_head));
                break;
            case 3:
                titleView.setText(getActivity().getResources().getString(R.string.gsdk_protocol_update_privacy_head));
                break;
            default:
                titleView.setText(getActivity().getResources().getString(R.string.gsdk_protocol_update_tospp_head));
                break;
        }
    }

    private void setupList(int optType) {
        adapter = new ProtocolAdapter(getActivity(), buildProtocolItems(optType), optType);

        protocolList.setLayoutManager(new LinearLayoutManager(getActivity()));
        protocolList.setAdapter(adapter);
    }

    /**
     * Always returns exactly one item, chosen with the same fallback as the title.
     */
    private List<String> buildProtocolItems(int optType) {
        List<String> list = new ArrayList<>();
        switch (optType) {
            case 1:
                list.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_tospp));
                break;
            case 2:
                list.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_protocol));
                break;
            case 3:
                list.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_privacy));
                break;
            default:
                list.add(getActivity().getResources().getString(R.string.gsdk_protocol_update_tospp));
                break;
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_agree) {
            ProtocolEventLogger.reportPopProtocolClick(1, 1);
            //更新完成，重置更新类型
            SpUtil.setSharedPreferences("updateType", 0, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            getActivity().getApplicationContext().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putBoolean("key_cb_agree_protocol", false).apply();
            // The activity was already dereferenced above, so this check only guards finishing
            // twice.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
                try {
                    // Passing 0 and 0 removes the closing animation.
                    getActivity().overridePendingTransition(0, 0);
                } catch (Exception e) {
                    ProtocolLog.error("PrivacyProtectionFragment", "", e);
                }
            }
            // Posted after finish so listeners learn of acceptance even though this screen is
            // closing.
            EventBus.getDefault().post(new ProtocolManageEvent(true, 6));
        } else if (id == R.id.btn_disagree) {
            ProtocolEventLogger.reportPopProtocolClick(2, 2);
            // Declining closes every activity in the task and then ends the process, with no
            // return to the caller.
            getActivity().finishAffinity();
            System.exit(0);
        }
    }
};
