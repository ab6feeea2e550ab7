/*
 * Shows login methods in a RecyclerView, inflating a plain method row or a separate 'more' row
 * depending on whether the entry is LoginMethod.More. The adapter copies the given methods into
 * its own list. Each view holder reads that list and the layout mode during bind to choose top and
 * bottom margins by position. Tapping a row records its position and a clicked flag on the
 * adapter, which callers can read back through the getters, and then starts that method's login
 * with a source tag taken from the layout mode. applyItemSize is a separate static helper that
 * resizes an item inside a LinearLayout.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录方式 RecycleView 适配器
 */

public class LoginMethodAdapter extends RecyclerView.Adapter<LoginMethodAdapter.LoginMethodViewHolder> {
    /**
     * Layout mode values compared in bind. TRIPLE applies its margins only when there are exactly
     * three entries, and any other combination leaves the margins as they are.
     */
    public static int LAYOUT_STACKED = 1;//堆叠布局
    public static int LAYOUT_TRIPLE = 0;//三个方式布局
    public static int LAYOUT_LIST = 2;//列表布局

    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder to pick the
     * row layout.
     */
    private static int TYPE_METHOD = 0;//登录方式
    private static int TYPE_MORE = 1;//更多登录方式

    private List<LoginMethod> methods = new ArrayList<>();//登录方式列表
    private final Activity activity;
    /**
     * Stays -1 until a row is clicked; onClick then stores the holder's adapter position here.
     */
    private int selectedPosition = -1;//选中的登录方式的下标
    /**
     * Set to true by onClick; nothing in this adapter resets it, so callers clear it through
     * setClicked.
     */
    private boolean clicked;//是否已点击
    private int layoutMode;//布局模式

    public LoginMethodAdapter(Activity activity, List<LoginMethod> values, int layoutMode) {
        this.activity = activity;
        // The entries are copied into the adapter's own list, so later edits to the caller's list
        // do not change what is shown.
        methods.addAll(values);
        this.layoutMode = layoutMode;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    //设置点击状态
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    //是否有点击
    public boolean isClicked() {
        return clicked;
    }

    //设置点击位置
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares by reference against LoginMethod.More; only that entry gets TYPE_MORE, and
        // every other entry gets TYPE_METHOD.
        if (methods.get(position) == LoginMethod.More) {
            return TYPE_MORE;
        }
        return TYPE_METHOD;
    }

    @NonNull
    @Override
    public LoginMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than TYPE_METHOD falls through to the 'more' layout.
        if (viewType == TYPE_METHOD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_method, parent, false);//方式Item
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_more, parent, false);//更多登录方式Item
        }
        
        return new LoginMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginMethodViewHolder holder, int position) {
        // Passes the position so bind can choose margins by where the row sits in the list.
        holder.bind(methods.get(position), position);
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    //Item的ViewHolder
    public class LoginMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Context context;
        private final RelativeLayout background;//登录方式背景
        private final ImageView icon;//登录方式图标
        private final ImageView backgroundIcon;//图标背景
        private final TextView label;//登录方式文案
        private LoginMethod method;//登录方式

        public LoginMethodViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            background = itemView.findViewById(R.id.rl_background);
            icon = itemView.findViewById(R.id.iv_icon);
            backgroundIcon = itemView.findViewById(R.id.iv_background);
            label = itemView.findViewById(R.id.tv_login);
            itemView.findViewById(R.id.rl_background);
            itemView.setOnClickListener(this);
        }

        //适配数据
        public void bind(LoginMethod itemMethod, int position) {

            method = itemMethod;

            // Margins are changed in place on the existing layout params object. Any field a
            // branch does not assign keeps the value it already had, including a value from an
            // earlier bind of a recycled holder.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) background.getLayoutParams();//获取item布局参数
            // When the last of the three entries is a real method, the rows get top/bottom margins
            // of 0/5, 5/5 and 5/0 dp, which leaves 10 dp between neighbours.
            if(layoutMode == LAYOUT_TRIPLE && methods.size() == 3){//三个方式
                if(methods.get(methods.size()-1) != LoginMethod.More) {
                    switch (position) {
                        case 0:
                            layoutParams.topMargin = 0;
                            layoutParams.bottomMargin = LoginMainHelper.dpToPx(context, 5);
                            break;
                        case 1:
                            layoutParams.topMargin = LoginMainHelper.dpToPx(context, 5);
                            layoutParams.bottomMargin = LoginMainHelper.dpToPx(context, 5);
                            break;
                        case 2:
                            layoutParams.topMargin = LoginMainHelper.dpToPx(context, 5);
                            layoutParams.bottomMargin = 0;
                            break;
                    }
                }else{//两个方式+更多
                    // Two methods plus More: the first row's top and the third row's bottom get 6
                    // dp in landscape and 0 dp otherwise. The middle row and the other edges are
                    // not touched.
                    int topBottomMargin = LoginMainHelper.isLandscape(context) ? 6 : 0;
                    switch (position) {
                        case 0:
                            layoutParams.topMargin = LoginMainHelper.dpToPx(context, topBottomMargin);
                            break;
                        case 2:
                            layoutParams.bottomMargin = LoginMainHelper.dpToPx(context, topBottomMargin);
                            break;
                    }
                }
            } else if (LoginMethodAdapter.this.layoutMode == LAYOUT_STACKED) {//堆叠布局
                // Stacked rows use a 6 dp gap in landscape and 8 dp otherwise. In portrait with
                // three rows the margins come out as 0/8, 8/8 and 8/24 dp. A single row only
                // reaches the first-row branch, so it gets 0/8 and no 24 dp bottom.
                int topBottomMargin = LoginMainHelper.isLandscape(context) ? 6 : 8;
                if(position == 0){//首行
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = LoginMainHelper.dpToPx(context, topBottomMargin);
                }
                else if(position == methods.size() - 1){//最后一行
                    layoutParams.topMargin = LoginMainHelper.dpToPx(context, topBottomMargin);
                    layoutParams.bottomMargin = LoginMainHelper.dpToPx(context, 24);
                }
                else{//中间的Top Bottom
                    layoutParams.topMargin = LoginMainHelper.dpToPx(context, topBottomMargin);
                    layoutParams.bottomMargin = LoginMainHelper.dpToPx(context, topBottomMargin);
                }
            } else if (LoginMethodAdapter.this.layoutMode == LAYOUT_LIST) {//列表布局
                // List mode only zeroes the outer edges, meaning the top of the first row and the
                // bottom of the last. With one row only the top is set, because the first branch
                // wins.
                if (position == 0) {
                    layoutParams.topMargin = 0;
                } else if (position == methods.size() - 1) {
                    layoutParams.bottomMargin = 0;
                }
            }
            // Styling is skipped for More, whose row comes from its own layout. A resource id of 0
            // means none is set, so that attribute is left as it was.
            if (itemMethod != LoginMethod.More) {
                int iconId = method.getPlatform().getIconId();
                if (iconId != 0) {
                    icon.setImageDrawable(context.getResources().getDrawable(iconId));//设置方式图标
                }
                int iconIdWithDarkBackground = method.getPlatform().getIconIdWithDarkBackground();
                // This is set after the default icon, so for Facebook the dark-background icon
                // replaces the default one when it is provided.
                if (itemMethod == LoginMethod.Facebook && iconIdWithDarkBackground != 0) {
                    icon.setImageDrawable(context.getResources().getDrawable(iconIdWithDarkBackground));//设置facebook方式图标
                }
                int backgroundIconId = method.getPlatform().getBackgroundIconId();
                if (backgroundIconId != 0) {
                    backgroundIcon.setImageDrawable(context.getResources().getDrawable(backgroundIconId));
                }
                int textColorId = method.getPlatform().getTextColorId();
                if (textColorId != 0) {
                    label.setTextColor(context.getResources().getColor(textColorId));
                }
            }
            //设置方式文案
            if (method == LoginMethod.Visitor) {
                label.setText(context.getResources().getString(R.string.gsdk_account_play_as_guest));//登录方式文本
            } else if (method == LoginMethod.More) {
                label.setText(context.getResources().getString(R.string.gsdk_account_login_way_more));//更多登录文本
            } else {
                // Other methods fill the sign-in format string with their display name; Visitor
                // and More use fixed strings instead.
                label.setText(String.format(context.getResources().getString(R.string.gsdk_account_sign_in), itemMethod.getDisplayName()));//登录方式文本
            }
        }

        //点击调用处理器
        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current adapter position, which can differ from
            // the one passed to bind. It is NO_POSITION (-1) when the holder is no longer bound to
            // an item.
            int position = getAdapterPosition();
            setSelectedPosition(position);//存入点击状态
            setClicked(true);
            // The source is 'more_option' in stacked mode and 'home' in every other mode, while
            // the last argument is always 'more_option'.
            String source = layoutMode == LAYOUT_STACKED ? "more_option" : "home";
            method.login(view, activity, LoginMainHelper.isMultiCheckBoxEnabled(), source, "more_option");//调用方式处理器
        }
    }

    //动态设置Item大小
    public static void applyItemSize(View item, int width, int height) {
        // The cast requires LinearLayout.LayoutParams, so the item must sit inside a LinearLayout.
        // The params are rewritten only when the width or height differs, which avoids a new
        // layout pass when nothing changes.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
        if (layoutParams.height != height || layoutParams.width != width) {
            //设置布局 宽 高
            layoutParams.width = width;
            layoutParams.height = height;
            //设置布局 上下左右 间隔
            layoutParams.setMargins(LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .getAppContext(), 15.0F),
                    0, LoginMainHelper.dpToPx(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                            .getAppContext(), 15.0F), 0);
            //应用布局
            item.setLayoutParams(layoutParams);
        }
    }
}
