/*
 * Binds each BindAuth item in a multitype RecyclerView list to a row showing the platform icon, a
 * formatted title and a bind-state label. The state text and colors depend on item.isBind, the
 * global multiBindStatus flag, a cloud value, and whether selectedIndex equals bindingIndex. Pass
 * platform rows are then restyled based on their position among itemCount rows. Clicks are
 * forwarded with the row position to the listener given at construction.
 */
package gsdk.impl.account.toutiao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class AuthBindingAdapter extends ItemViewBinder {

    /**
     * Compared with bindingIndex in bind. setSelectedIndex only stores the value, so rows show a
     * change once they are rebound.
     */
    private int selectedIndex = -1;
    /**
     * Public and only read here; at its default of -1, a selectedIndex of -1 makes the comparison
     * in bind true.
     */
    public int bindingIndex = -1;
    /**
     * Used only to find the last row for the Pass bottom-corner background; it is not updated when
     * the list size changes.
     */
    private int itemCount = 0;

    private OnItemClickListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((AuthBindingViewHolder) holder, (BindAuth) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    /**
     * The listener given here is handed to each holder created later.
     */
    public AuthBindingAdapter(OnItemClickListener listener, int itemCount, int selectedIndex) {
        this.listener = listener;
        this.itemCount = itemCount;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    protected AuthBindingViewHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to the
        // parent.
        View itemView = inflater.inflate(R.layout.item_bind_account_management, parent, false);
        return new AuthBindingViewHolder(itemView, listener);
    }

    protected void bindItem(AuthBindingViewHolder holder, BindAuth authItem) {
        // The position comes from the holder itself and drives the Pass corner choice.
        holder.bind(authItem, holder.getAdapterPosition());
    }


    /**
     * An inner class, so bind can read the adapter's selectedIndex, bindingIndex and itemCount
     * directly.
     */
    public class AuthBindingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        public ImageView iconView;
        public TextView titleView;
        public TextView stateView;
        public ImageView arrowView;
        public RelativeLayout background;
        ColorStateList defaultTitleColors;
        Drawable defaultBackground;
        OnItemClickListener listener;

        public AuthBindingViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            context = itemView.getContext();
            iconView = itemView.findViewById(R.id.img_auth_icon);
            titleView = itemView.findViewById(R.id.tv_auth_name);
            stateView = itemView.findViewById(R.id.tv_bind_state);
            arrowView = itemView.findViewById(R.id.img_go);
            background = itemView.findViewById(R.id.rl_background);
            // The original title colors and background are kept so bind can restore them on a
            // recycled view that last showed a Pass row.
            defaultTitleColors = titleView.getTextColors();
            defaultBackground = background.getBackground();

            // Arrow direction follows the default locale when the holder is created.
            if(RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage())){
                setDrawableResource(arrowView, R.drawable.icon_back_right_rtl);
            }else {
                setDrawableResource(arrowView, R.drawable.icon_back_right);
            }

            this.listener = listener;
            itemView.setOnClickListener(this);

        }

        /**
         * Resets icon visibility, title color, background and arrow first, because the Pass branch
         * at the end changes all four and views are reused.
         */
        public void bind(BindAuth item, int position) {
            LoginMethod loginMethod = item.loginType;
            iconView.setImageResource(loginMethod.getPlatform().getIconId());
            titleView.setText(buildBindTitle(loginMethod));
            iconView.setVisibility(View.VISIBLE);
            titleView.setTextColor(defaultTitleColors);
            background.setBackground(defaultBackground);
            if (RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage())) {
                setDrawableResource(arrowView, R.drawable.icon_back_right_rtl);
            } else {
                setDrawableResource(arrowView, R.drawable.icon_back_right);
            }
            // Returns before any state color or Pass styling is applied. The state text color
            // stays whatever this recycled view last had.
            if (selectedIndex == bindingIndex && !AccountConstants.AuthConfig.multiBindStatus) {
                // Example: with selectedIndex and bindingIndex both -1 and multiBindStatus false,
                // every row shows this text and skips the Pass styling.
                stateView.setText(context.getResources().getString(R.string.gsdk_account_go_to_bind));
                return;
            }else {
                // There are four outcomes. A bound row with multiBindStatus shows unbind or
                // already-bound depending on the cloud flag. A bound row without it shows the
                // has-bind text. An unbound row shows go-bind or go-to-bind depending on
                // multiBindStatus.
                if (item.isBind) {
                    if (AccountConstants.AuthConfig.multiBindStatus) {
                        // The cloud value is fetched on every bind of a bound row rather than
                        // stored.
                        boolean canUnbind = ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("is_can_unbind");
                        if (canUnbind) {
                            stateView.setText(context.getResources().getString(R.string.gsdk_account_unbind));
                            stateView.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999));

                        } else {
                            stateView.setText(context.getResources().getString(R.string.gsdk_account_has_bound));
                            stateView.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));

                        }
                    }else {
                        stateView.setText(context.getResources().getString(R.string.gsdk_account_has_bind));
                        stateView.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_account_has_bind));

                    }
                } else {
                    if (AccountConstants.AuthConfig.multiBindStatus) {
                        stateView.setText(context.getResources().getString(R.string.gsdk_account_go_bind));
                        stateView.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999));
                    }else {
                        stateView.setText(context.getResources().getString(R.string.gsdk_account_go_to_bind));
                        stateView.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.gsdk_base_color_999999));
                    }
                }
            }

            // Pass items get their own card background and white text and arrow
            if (loginMethod.getPlatform() == Platform.Pass) {
                // Example with itemCount 3: position 0 gets the top-corner shape, 2 the
                // bottom-corner one, and 1 the plain one. With itemCount 1, position 0 takes the
                // top branch because that branch is checked first.
                if (position == 0) {
                    background.setBackgroundResource(R.drawable.shape_pass_bind_top_corner_background);
                } else if (position == itemCount - 1) {
                    background.setBackgroundResource(R.drawable.shape_pass_bind_bottom_corner_background);
                } else {
                    background.setBackgroundResource(R.drawable.shape_pass_bind_background);
                }
                // Replaces the state color chosen above with the Pass colors for bound and unbound
                // rows.
                if (item.isBind) {
                    stateView.setTextColor(ModuleManager.INSTANCE.getAppContext().getResources().getColor(R.color.gsdk_account_color_80FFFFFF));
                } else {
                    stateView.setTextColor(ModuleManager.INSTANCE.getAppContext().getResources().getColor(R.color.white));
                }
                titleView.setTextColor(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getColor(R.color.white));

                if (RTLUtils.getInstance().isRTLLanguage(Locale.getDefault().getLanguage())) {
                    setDrawableResource(arrowView, R.drawable.icon_back_right_white_rtl);
                } else {
                    setDrawableResource(arrowView, R.drawable.icon_back_right_white);
                }
                // The Pass row hides the icon; the reset at the top of bind makes it visible again
                // when the view is reused.
                iconView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so it reflects moves since binding and can
            // be RecyclerView.NO_POSITION during layout changes.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }


    }

    /**
     * Loads from the app context rather than the row's context. If the context, its resources or
     * the drawable is null, it returns without touching the view, and the previous arrow stays in
     * place.
     */
    private void setDrawableResource(ImageView view, int res) {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() == null ||
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources() == null) {
            return;
        }
        Drawable drawable = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getDrawable(res);
        if (drawable == null) {
            return;
        }
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Inserts loginMethod.getDisplayName() as the format argument of a string resource loaded from
     * the app context.
     */
    private String buildBindTitle(LoginMethod loginMethod) {
        return String.format(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_usercenter_continue_with_account_manager), loginMethod.getDisplayName());
    }



}
