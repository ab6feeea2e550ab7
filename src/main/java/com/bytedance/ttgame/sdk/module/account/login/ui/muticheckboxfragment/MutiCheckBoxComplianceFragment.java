/*
 * Runs a consent step inside the login flow, where the user ticks three statements (user
 * agreement, privacy policy, age limit) or one box that ticks them all, then taps accept or
 * disagree. Both buttons post a ProtocolAgreeEvent to the activity-scoped LoginViewModel, record
 * login and analytics values, and navigate back; accept only goes ahead when all four boxes are
 * checked, and otherwise shows a toast. The two intro texts are built as static strings in
 * onCreate and read later by one-shot layout listeners, which rewrap each text by hand and put a
 * tappable span over its link phrase. A single onClick keeps the agree-all box in step with the
 * other three.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.muticheckboxfragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import gsdk.impl.account.toutiao.LoginMethod;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.LoginViewModel;
import gsdk.impl.account.toutiao.ProtocolAgreeEvent;
import gsdk.impl.account.toutiao.LoginEventReporter;
import gsdk.impl.account.toutiao.AccountLogReporter;

/**
 * Implements View.OnClickListener so the four checkboxes share one handler, onClick, registered in
 * onViewCreated.
 */
public class MutiCheckBoxComplianceFragment extends Fragment implements View.OnClickListener {

    private static final String logTag = "MutiCheckBoxCompliance";
    /**
     * Static, so it is shared by every instance. onCreate sets it only when the "source" argument
     * is non-empty, and onViewCreated resets it to empty, so it holds a value only between those
     * two callbacks.
     */
    public static String source = "";
    /**
     * Millisecond timestamp from the "from_login" argument; 0 means it was absent, and the
     * show-duration report is then skipped.
     */
    private Long fromLoginTime = 0L;
    private int userType;

    /**
     * These four strings are static and shared. They are assigned in onCreate and read later by
     * the layout listeners, so onCreate must run before the text views are laid out.
     */
    private static String userAgreeText;
    private static String privacyPolicyText;
    private static String protocolIntroText;
    private static String policyIntroText;

    private TextView protocolIntroView;
    private CheckBox protocolCheckBox;

    private TextView policyIntroView;
    private CheckBox policyCheckBox;

    private TextView ageGateTextView;
    private CheckBox ageGateCheckBox;

    private CheckBox agreeAllCheckBox;

    /**
     * Passed to openProtocolPanel2 when the user-agreement link is tapped; nothing here reassigns
     * it, so it stays 3.
     */
    private int agreementType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String fromSource = getArguments().getString("source");
            if (!TextUtils.isEmpty(fromSource)) {
                source = getArguments().getString("source");
            }
            // Yields 0 when the key is missing, which turns off the duration report in
            // onCreateView.
            fromLoginTime = getArguments().getLong("from_login", 0L);
            // getInt returns 0 when "user_type" is absent; LoginMethod.fromUserType later maps
            // this value to the method carried in each event.
            userType = getArguments().getInt("user_type");
        }

        userAgreeText = getLocalizedString(R.string.gsdk_account_user_agree);
        privacyPolicyText = getLocalizedString(R.string.gsdk_account_privacy_policy);
        protocolIntroText = getContext().getResources().getString(R.string.gsdk_compliance_have_read_protocol_introduction);
        policyIntroText = getContext().getResources().getString(R.string.gsdk_compliance_have_read_policy_introduction);
        // Appends a zero-width space (U+200B). It is invisible, but the wrapping loops below
        // measure and copy it like any other character.
        protocolIntroText += "\u200B";
        policyIntroText += "\u200B";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compliance_muti_check_box, container, false);

        bindButtons(view);

        // A saved value takes precedence over the argument read in onCreate, so userType survives
        // recreation through onSaveInstanceState.
        if (savedInstanceState != null) {
            userType = savedInstanceState.getInt("user_type");
        }

        if (fromLoginTime != 0L) {
            // Reports the time from login to display, e.g. from_login 1000 and now 1250 gives 250
            // ms.
            AccountLogReporter.reportComplianceShowDuration(System.currentTimeMillis() - fromLoginTime);
        }

        // Age-gate events are reported only when an IAgeGateService is registered.
        if (ModuleManager.INSTANCE.getService(IAgeGateService.class) != null) {
            AccountLogReporter.reportAgeGateShow(false);
        }
        return view;
    }

    private void bindButtons(View view) {
        Button buttonDisagree = view.findViewById(R.id.btn_disagree);
        Button buttonAccept = view.findViewById(R.id.btn_accept);

        // Disagree posts a false event and records "false" only when attached to an activity, but
        // it always reports the click with code 0 and navigates up.
        buttonDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    new ViewModelProvider(getActivity())
                            .get(LoginViewModel.class)
                            .getProtocolAgreeEvent()
                            .setValue(new ProtocolAgreeEvent(false, LoginMethod.fromUserType(userType)));
                    LoginEventReporter.putString("Login", "key_cb_agree_protocol", "false");
                }

                // 选不同意，说明未同意年龄限制
                if (ModuleManager.INSTANCE.getService(IAgeGateService.class) != null) {
                    AccountLogReporter.reportAgeGateAgree(false);
                }

                // Sends the current box state, e.g. with only the policy box checked the count is
                // 1 and the indexes are [1].
                AccountLogReporter.reportProtocolClick(0, "back", getCheckedCount(), getCheckedProtocolIndexes());

                Navigation.findNavController(view).navigateUp();
            }
        });

        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires agree-all as well. Because onClick keeps agree-all in step, this
                // matches "all three checked" whenever the boxes change through clicks.
                if (protocolCheckBox.isChecked() && policyCheckBox.isChecked() && ageGateCheckBox.isChecked() && agreeAllCheckBox.isChecked()) {
                    if (getActivity() != null) {
                        new ViewModelProvider(getActivity())
                            .get(LoginViewModel.class).getProtocolAgreeEvent()
                            .setValue(new ProtocolAgreeEvent(true, LoginMethod.fromUserType(userType)));

                        if (ModuleManager.INSTANCE.getService(IAgeGateService.class) != null) {
                            AccountLogReporter.reportAgeGateAgree(true);
                        }

                        LoginEventReporter.putString("Login", "key_cb_agree_protocol", "true");
                        LoginEventReporter.putString("Login", "key_cb_agree_age_gate", "true");

                        // 同意
                        if (ModuleManager.INSTANCE.getService(IAgeGateService.class) != null) {
                            // Stores the age-gate status as agreed through the service; this runs
                            // only when an activity is present, since it sits inside that check.
                            ModuleManager.INSTANCE.getService(IAgeGateService.class).modifyAgeGateStatus(true);
                        }
                    }

                    AccountLogReporter.reportComplianceAccept();

                    Navigation.findNavController(view).navigateUp();
                } else {
                    // Not everything is checked, so the user stays on this screen and sees a toast
                    // built from the app context.
                    Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
                    ToastUtils.showToast(context, R.string.gsdk_compliance_read_before_continue);
                }

                // Runs after either branch, so a rejected tap is reported with code 1 too, along
                // with the box state at that moment.
                AccountLogReporter.reportProtocolClick(1, "continue", getCheckedCount(), getCheckedProtocolIndexes());
            }
        });
    }

    /**
     * The array is sized by getCheckedCount, so it has no empty slots. Each checked box adds its
     * fixed index in order: protocol 0, policy 1, age gate 2, agree-all 3. For example, policy and
     * agree-all checked gives [1, 3].
     */
    private int[] getCheckedProtocolIndexes() {
        int[] checkedProtocolIndexes = new int[getCheckedCount()];
        int index = 0;
        if (protocolCheckBox.isChecked()) {
            checkedProtocolIndexes[index++] = 0;
        }
        if (policyCheckBox.isChecked()) {
            checkedProtocolIndexes[index++] = 1;
        }
        if (ageGateCheckBox.isChecked()) {
            checkedProtocolIndexes[index++] = 2;
        }
        if (agreeAllCheckBox.isChecked()) {
            checkedProtocolIndexes[index++] = 3;
        }
        return checkedProtocolIndexes;
    }

    /**
     * Counts the checked boxes, 0 to 4; getCheckedProtocolIndexes relies on this to size its
     * array.
     */
    private int getCheckedCount() {
        return (protocolCheckBox.isChecked() ? 1 : 0)
            + (policyCheckBox.isChecked() ? 1 : 0)
            + (ageGateCheckBox.isChecked() ? 1 : 0)
            + (agreeAllCheckBox.isChecked() ? 1 : 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        protocolIntroView = view.findViewById(R.id.tv_protocol_introduction);
        protocolCheckBox = view.findViewById(R.id.cb_protocol_introduction);
        protocolCheckBox.setOnClickListener(this);

        policyIntroView = view.findViewById(R.id.tv_policy_introduction);
        policyCheckBox = view.findViewById(R.id.cb_policy_introduction);
        policyCheckBox.setOnClickListener(this);

        ageGateTextView = view.findViewById(R.id.tv_age_gate_year_limit);
        ageGateCheckBox = view.findViewById(R.id.cb_age_gate_year_limit);
        ageGateCheckBox.setOnClickListener(this);

        agreeAllCheckBox = view.findViewById(R.id.cb_agree_all);
        agreeAllCheckBox.setOnClickListener(this);

        // Deferred, because hit rectangles are only meaningful after layout; each call posts to
        // the box's parent.
        expandHitAreaLater(protocolCheckBox);
        expandHitAreaLater(policyCheckBox);
        expandHitAreaLater(ageGateCheckBox);
        expandHitAreaLater(agreeAllCheckBox);

        // Must follow the findViewById calls, since these helpers use the fields set above.
        setupProtocolText(protocolIntroView);
        setupPolicyText(policyIntroView);
        updateAgeGateText();

        // Clears the static source once the view exists, so the value from the arguments lasts
        // only until this point.
        source = "";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("user_type", userType);
    }

    /**
     * Without an age-gate service it returns early, and the text view keeps whatever the layout
     * gave it.
     */
    private void updateAgeGateText() {
        IAgeGateService ageGateService = ModuleManager.INSTANCE.getService(IAgeGateService.class);
        if (ageGateService == null) {
            return;
        }
        // The limit comes from the service's default strategy and is formatted into the string
        // resource as a string argument.
        int ageGateLimit = ageGateService.getAgeLimitWithDefaultStrategy();
        String text = getContext()
            .getResources()
            .getString(R.string.gsdk_compliance_age_gate, String.valueOf(ageGateLimit));
        ageGateTextView.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when the parent is not a View.
     */
    private static void expandHitAreaLater(View view) {
        if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            parent.post(() -> expandHitArea(view, parent));
        }
    }

    /**
     * Grows the child's hit rectangle by 50 px on every side, e.g. (100,200,140,240) becomes
     * (50,150,190,290). A parent holds one TouchDelegate, so boxes that share a parent keep only
     * the last one posted.
     */
    private static void expandHitArea(View child, View parent) {
        Rect rect = new Rect();
        child.getHitRect(rect);
        int extend = 50;
        rect.top -= extend;
        rect.bottom += extend;
        rect.left -= extend;
        rect.right += extend;
        TouchDelegate touchDelegate = new TouchDelegate(rect, child);
        parent.setTouchDelegate(touchDelegate);
    }

    /**
     * Sets the plain text first so the view can lay out and report its line count. After the first
     * global layout, the listener rebuilds the text with explicit line breaks and a clickable span
     * over userAgreeText.
     */
    private void setupProtocolText(TextView mHintTextView) {
        mHintTextView.setText(protocolIntroText);
        mHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        mHintTextView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        mHintTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // Removed first so that the setText below, which triggers another layout, does
                    // not run this listener again.
                    mHintTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    final String text = protocolIntroText;
                    StringBuilder show_text = new StringBuilder();
                    Paint paint = mHintTextView.getPaint();
                    float width = mHintTextView.getWidth() - mHintTextView.getPaddingLeft() - mHintTextView.getPaddingRight(); // 文本可用宽度(px)

                    // If userAgreeText is not found, index1 is -1 and setSpan throws; the catch
                    // below logs it, and the view keeps the unlinked text.
                    int index1 = protocolIntroText.indexOf(userAgreeText);  // 协议中 用户协议 字符的起点
                    int index2 = protocolIntroText.indexOf(userAgreeText) + userAgreeText.length();  // 协议中 用户协议 字符的终点

                    // Only rewraps when the view's own layout used more than one line; single-line
                    // text is copied unchanged.
                    if (mHintTextView.getLineCount() > 1) {
                        int start = 0;

                        for (int i = 0; i < text.length(); i++) {
                            char c = text.charAt(i);
                            // Drops spaces at the start of each line. Since they are left out of
                            // the output, span bounds after them shift left by one.
                            if (start == i && c == ' ') {
                                start++;
                                if (i < index1) {
                                    --index1;
                                }
                                if (i < index2) {
                                    --index2;
                                }
                                continue;
                            }

                            // Measures from the current line start through character i, to check
                            // whether it still fits in the available width.
                            float to = paint.measureText(String.valueOf(text.substring(start, i + 1)));
                            // start == i lets a line take at least one character even if that
                            // character alone is too wide, so the loop always advances.
                            if (to <= width || start == i) {
                                show_text.append(c);
                            } else {
                                // Inserts a break and steps i back so the same character is
                                // retried as the first on the new line. The bound checks use the
                                // decremented i: if index1 is 10 and the break comes before
                                // character 10, i becomes 9 and index1 becomes 11, still covering
                                // that character.
                                show_text.append("\n");
                                --i;
                                if (i < index1) {
                                    ++index1;
                                }
                                if (i < index2) {
                                    ++index2;
                                }
                                // Equals the original i, the character that did not fit.
                                start = i + 1;
                            }
                        }
                    } else {
                        show_text.append(MutiCheckBoxComplianceFragment.protocolIntroText);
                    }

                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(show_text);
                    HyperlinkClickableSpan user = new HyperlinkClickableSpan(
                        view -> {
                            onProtocolLinkClick(view);
                        },
                        getResources().getColor(R.color.gsdk_account_theme_purple));

                    // The span runs over the adjusted [index1, index2) range of the rewrapped
                    // text; INCLUSIVE_INCLUSIVE extends it to cover text inserted at either edge.
                    spannable.setSpan(user, index1, index2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    mHintTextView.setText(spannable);

                } catch (Exception e) {
                    // Any failure here only logs, leaving the plain text set before layout.
                    LoginLogger.e(logTag, e.toString());
                }
            }

            private void onProtocolLinkClick(View view) {
                // Opens the protocol panel with agreementType and fixed arguments 1 and true.
                LoginMainHelper.openProtocolPanel2(getActivity(), null, agreementType, 1, true);
            }
        });
    }

    /**
     * Same wrapping and span logic as setupProtocolText, applied to policyIntroText with the link
     * over privacyPolicyText.
     */
    private void setupPolicyText(TextView mHintTextView) {
        mHintTextView.setText(policyIntroText);
        mHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        mHintTextView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        mHintTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    mHintTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    final String text = policyIntroText;
                    StringBuilder show_text = new StringBuilder();
                    Paint paint = mHintTextView.getPaint();
                    float width = mHintTextView.getWidth() - mHintTextView.getPaddingLeft() - mHintTextView.getPaddingRight(); // 文本可用宽度(px)

                    int index1 = policyIntroText.indexOf(privacyPolicyText);  // 协议中 隐私政策 字符的起点
                    int index2 = policyIntroText.indexOf(privacyPolicyText) + privacyPolicyText.length();  // 协议中 隐私政策 字符的终点

                    if (mHintTextView.getLineCount() > 1) {
                        int start = 0;

                        for (int i = 0; i < text.length(); i++) {
                            char c = text.charAt(i);
                            if (start == i && c == ' ') {
                                start++;
                                if (i < index1) {
                                    --index1;
                                }
                                if (i < index2) {
                                    --index2;
                                }
                                continue;
                            }

                            float to = paint.measureText(String.valueOf(text.substring(start, i + 1)));
                            if (to <= width || start == i) {
                                show_text.append(c);
                            } else {
                                show_text.append("\n");
                                --i;
                                if (i < index1) {
                                    ++index1;
                                }
                                if (i < index2) {
                                    ++index2;
                                }
                                start = i + 1;
                            }
                        }
                    } else {
                        show_text.append(MutiCheckBoxComplianceFragment.policyIntroText);
                    }

                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(show_text);

                    if (getActivity() != null && getActivity().getIntent() != null) {
                        // Sets "is_need_back" to true on the host activity's intent each time the
                        // policy text is built, before the privacy link is attached.
                        getActivity().getIntent().putExtra("is_need_back", true);
                    }

                    HyperlinkClickableSpan privacy = new HyperlinkClickableSpan(
                        view -> {
                            onPolicyLinkClick(view);
                        },
                        getResources().getColor(R.color.gsdk_account_theme_purple));

                    spannable.setSpan(privacy, index1, index2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    mHintTextView.setText(spannable);

                } catch (Exception e) {
                    LoginLogger.e(logTag, e.toString());
                }
            }

            private void onPolicyLinkClick(View view) {
                // Opens the privacy panel through the protocol service registered in
                // ModuleManager.
                ModuleManager.INSTANCE.getService(IProtocolService.class).openPrivacyPanel(getActivity(), null);
            }
        });
    }

    /**
     * Returns getString(id) unchanged, copied through a StringBuffer.
     */
    private String getLocalizedString(int id) {
        StringBuffer result = new StringBuffer();
        result.append(getString(id));
        return result.toString();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.img_close) {
            Navigation.findNavController(v).navigateUp();
        } else if (vid == R.id.cb_agree_all) {
            boolean state = agreeAllCheckBox.isChecked();
            protocolCheckBox.setChecked(state);
            policyCheckBox.setChecked(state);
            ageGateCheckBox.setChecked(state);
        } else {
            boolean state = protocolCheckBox.isChecked() && policyCheckBox.isChecked() && ageGateCheckBox.isChecked();
            agreeAllCheckBox.setChecked(state);
        }
    }
}
