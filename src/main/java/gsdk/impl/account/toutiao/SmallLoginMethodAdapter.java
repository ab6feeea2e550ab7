/*
 * Shows login methods as small icon items in a RecyclerView, using a separate 'more' item layout
 * for LoginMethod.More. The adapter copies the given methods into its own list and binds each
 * holder with an icon and a label only, with no margins based on position. Tapping an item starts
 * that method's login and tags the source from the adapter's mode. Unlike the larger adapter, this
 * one keeps no selected position and no clicked flag.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 登录方式 RecycleView 适配器（小图标样式）
 */

public class SmallLoginMethodAdapter extends RecyclerView.Adapter<SmallLoginMethodAdapter.SmallLoginMethodViewHolder> {
    /**
     * Mode values. Only MODE_MORE_OPTION changes behaviour, by turning the click source into
     * 'more_option'; any other value counts as home.
     */
    public static int MODE_HOME = 0;//登录引导页竖版 首页
    public static int MODE_MORE_OPTION = 1;//登录引导页竖版 更多登录方式

    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder to inflate the
     * small method layout or the small 'more' layout.
     */
    private static int TYPE_METHOD = 0;//登录方式条目
    private static int TYPE_MORE = 1;//更多登录方式条目

    private List<LoginMethod> methods = new ArrayList<>();//登录方式列表
    private final Activity activity;
    private int mode;//模式 登录引导页竖版 首页 或 更多登录方式

    public SmallLoginMethodAdapter(Activity activity, List<LoginMethod> values, int mode) {
        this.activity = activity;
        // Copies the entries, so later changes to the caller's list are not shown.
        methods.addAll(values);
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        if (methods.get(position) == LoginMethod.More) {
            return TYPE_MORE;
        }
        return TYPE_METHOD;
    }

    @NonNull
    @Override
    public SmallLoginMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_METHOD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_method_small, parent, false);//方式Item
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_more_small, parent, false);//更多登录方式Item
        }

        return new SmallLoginMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SmallLoginMethodViewHolder holder, int position) {
        holder.bind(methods.get(position));
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    //Item的ViewHolder
    public class SmallLoginMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        private ImageView icon;//登录方式图标
        private TextView label;//登录方式文案
        private LoginMethod method;//登录方式

        public SmallLoginMethodViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            icon = itemView.findViewById(R.id.iv_icon);
            label = itemView.findViewById(R.id.tv_login);
            itemView.findViewById(R.id.rl_background);
            itemView.setOnClickListener(this);
        }

        //适配数据
        public void bind(LoginMethod itemMethod) {

            method = itemMethod;
            // A method icon is set as the image drawable only when its id is not 0; otherwise the
            // previous image stays.
            if (itemMethod != LoginMethod.More) {
                int iconId = method.getPlatform().getIconId();
                if (iconId != 0) {
                    icon.setImageDrawable(context.getResources().getDrawable(iconId));//设置方式图标
                }
            } else {
                // The 'more' icon follows the default locale, and right-to-left languages get
                // icon_more_right. It is set as the view's background, not as its image drawable.
                boolean isRTL = RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage());
                int iconId = isRTL ? R.drawable.icon_more_right : R.drawable.icon_more;
                    //设置 更多登录方式图标
                icon.setBackground(context.getResources().getDrawable(iconId));
            }
            //设置方式文案
            if (itemMethod == LoginMethod.Visitor) {
                label.setText(context.getResources().getString(R.string.gsdk_account_play_as_guest));//登录方式文本
            } else if (itemMethod == LoginMethod.More) {
                label.setText(context.getResources().getString(R.string.gsdk_account_login_way_more));//更多登录文本
            } else {
                // Other methods fill the sign-in format string with their display name.
                label.setText(String.format(context.getResources().getString(R.string.gsdk_account_sign_in), itemMethod.getDisplayName()));//登录方式文本
            }
        }

        //点击调用处理器
        @Override
        public void onClick(View view) {
            // The source is 'more_option' in MODE_MORE_OPTION and 'home' otherwise, while the last
            // argument is always 'home'.
            String source = mode == MODE_MORE_OPTION ? "more_option" : "home";
            method.login(view, activity, LoginMainHelper.isMultiCheckBoxEnabled(), source, "home");//调用方式处理器
        }
    }
}
