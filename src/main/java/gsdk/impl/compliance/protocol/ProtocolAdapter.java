/*
 * A RecyclerView adapter whose rows show protocol text, with clickable spans over the resource
 * strings for the user agreement, the privacy policy and "here". Every row binds texts.get(0)
 * whatever its position, so the item count only sets how many identical rows appear. A click
 * builds a ProtocolInfo list, with titles from resources and URLs from ICloudService. It writes
 * that list, an opt_type and two true flags as extras on the activity's own intent. It then asks
 * IProtocolService to open the panel for that activity.
 */
package gsdk.impl.compliance.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.compliance.impl.protocol.R;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class ProtocolAdapter extends RecyclerView.Adapter{

    /**
     * TYPE_ALL defaults to 0. Any protocolType other than 2 or 3 gets both links and both
     * protocols.
     */
    public static int TYPE_ALL;
    public static int TYPE_USER_AGREEMENT = 2;
    public static int TYPE_PRIVACY_POLICY = 3;
    /**
     * The constructor replaces this empty list with the caller's list, which must hold at least
     * one element before binding.
     */
    private List<String> texts = new ArrayList<>();
    private Activity activity;
    private int protocolType;

    public ProtocolAdapter(Activity activity, List<String> texts, int protocolType){
        this.texts = texts;
        this.activity = activity;
        this.protocolType = protocolType;
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    class ProtocolViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public ProtocolViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ProtocolViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_protocol_update, parent, false);

        return new ProtocolViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ProtocolViewHolder) holder, position);
    }

    /**
     * position is unused, so every row gets the same text.
     */
    public void bindViewHolder(ProtocolViewHolder holder, int position) {
        setupProtocolText(holder.contentView);
    }

    public void setupProtocolText(TextView protocolText) {
        // With a null activity the view is left untouched.
        if (activity != null) {
            Context ctx = activity.getApplicationContext();
            String textTitle = texts.get(0);
            final String invisibleCode = "\u200B";
            // The zero-width space lengthens the string by one invisible character and does not
            // shift any index that the spans below use.
            textTitle = (textTitle + invisibleCode);
            String startText = ctx.getResources().getString(R.string.gsdk_account_user_agree);
            String middleText = ctx.getResources().getString(R.string.gsdk_account_privacy_policy);
            String endText = ctx.getResources().getString(R.string.gsdk_protocol_here);
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(textTitle);
            int startTextLength = startText.length();
            int middleTextLength = middleText.length();
            int endTextLength = endText.length();
            try {
                // A missing substring makes lastIndexOf return -1. setSpan then throws, the catch
                // below logs it, and setText is never reached for this view.
                if (this.protocolType != TYPE_PRIVACY_POLICY) {
                    int startStart = textTitle.lastIndexOf(startText);
                    int endLength = textTitle.lastIndexOf(startText) + startTextLength;
                    // lastIndexOf links the last occurrence. If the agreement text starts at index
                    // 5 and is 14 characters long, the span covers 5 to 19. Flag 18 is
                    // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                    spannable.setSpan(new HyperlinkClickableSpan(v -> onAgreementStartClicked(), ctx.getResources().getColor(R.color.gsdk_protocol_color_purple), false), startStart, endLength, 18);
                }

                // The privacy link is added for every type except user agreement only.
                if (this.protocolType != TYPE_USER_AGREEMENT) {
                    spannable.setSpan(new HyperlinkClickableSpan(v -> onPrivacyClicked(v), ctx.getResources().getColor(R.color.gsdk_protocol_color_purple), false), textTitle.lastIndexOf(middleText), textTitle.lastIndexOf(middleText) + middleTextLength, 18);
                }
                List endTexts = new ArrayList();
                // The "here" link is added for every type, and it covers the first occurrence,
                // because this uses indexOf rather than lastIndexOf.
                spannable.setSpan(new HyperlinkClickableSpan(v -> onAgreementClicked(v), ctx.getResources().getColor(R.color.gsdk_protocol_color_purple), false), textTitle.indexOf(endText), textTitle.indexOf(endText) + endTextLength, 18);
                protocolText.setText(spannable);
                // Without LinkMovementMethod, touches would not reach the clickable spans.
                protocolText.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                ProtocolLog.error("readProtocol", "privacy protection adapter:" + e);
            }
        }
    }

    /**
     * This link always opens only the user agreement, with opt type 1.
     */
    private void onAgreementStartClicked() {
        startProtocolPanel(this.activity, buildProtocolList(TYPE_USER_AGREEMENT), 1);
    }

    /**
     * This link always opens only the privacy policy, with opt type 2.
     */
    private void onPrivacyClicked(View v) {
        startProtocolPanel(this.activity, buildProtocolList(TYPE_PRIVACY_POLICY), 2);
    }

    /**
     * The "here" link opens whatever set the adapter was built for, and toOptType gives the
     * matching opt type.
     */
    private void onAgreementClicked(View v) {
        startProtocolPanel(this.activity, buildProtocolList(this.protocolType), this.toOptType(this.protocolType));
    }

    /**
     * Type 2 gives 1 and type 3 gives 2; anything else, including TYPE_ALL, gives 3. These agree
     * with the literals passed by the two fixed links above.
     */
    private int toOptType(int protocolType) {
        int optType;
        switch (protocolType) {
            case 2:
                optType = 1;
                break;
            case 3:
                optType = 2;
                break;
            default:
                optType = 3;
        }

        return optType;
    }

    /**
     * The cases are the literals 2 and 3, the current values of the non-final TYPE_USER_AGREEMENT
     * and TYPE_PRIVACY_POLICY; keep them in step if those change. Any other type yields the
     * agreement followed by the privacy policy.
     */
    private ArrayList<ProtocolInfo> buildProtocolList(int protocolType) {
        ProtocolInfo protocolInfo1 = new ProtocolInfo();
        protocolInfo1.protocolTitle = this.activity.getApplicationContext().getResources().getString(R.string.gsdk_account_user_agree);
        protocolInfo1.protocolUrl = ModuleManager.INSTANCE.getService(ICloudService.class).userProtocolUrl();
        ProtocolInfo protocolInfo2 = new ProtocolInfo();
        protocolInfo2.protocolTitle = this.activity.getApplicationContext().getResources().getString(R.string.gsdk_account_privacy_policy);
        protocolInfo2.protocolUrl = ModuleManager.INSTANCE.getService(ICloudService.class).privatePolicyUrl();
        ArrayList<ProtocolInfo> protocolInfos = new ArrayList<>();
        switch (protocolType) {
            case 2:
                protocolInfos.add(protocolInfo1);
                break;
            case 3:
                protocolInfos.add(protocolInfo2);
                break;
            default:
                protocolInfos.add(protocolInfo1);
                protocolInfos.add(protocolInfo2);
        }

        return protocolInfos;
    }

    /**
     * The extras go onto the activity's existing intent, not a new one. They remain there after
     * the panel opens, and the next click overwrites them.
     */
    public void startProtocolPanel(Activity activity, ArrayList<ProtocolInfo> protocolInfo, int optType) {
        Intent intent = activity.getIntent();

        intent.putExtra("protocol_info", protocolInfo);
        intent.putExtra("protocol_from_usercenter", true);
        intent.putExtra("opt_type", optType);
        intent.putExtra("is_need_back", true);
        // The panel gets only the activity and null, so the protocol list and opt_type reach it
        // only through the intent extras set above.
        ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(activity, null);
    }
}
