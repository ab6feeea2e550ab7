/*
 * Binds saved account records (UserInfoData) to rows of a multitype RecyclerView list, each
 * showing a platform icon, nickname, last login time, a recent badge and a delete button. Holders
 * take the binder's listeners: a tap on the delete button goes to the delete listener, a tap
 * elsewhere on the row goes to the click listener, both with the adapter position. An optional
 * visibility provider decides whether the delete button is shown and clickable on every row.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;

import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;

public class HistoricalAccountAdapter extends ItemViewBinder<UserInfoData, HistoricalAccountAdapter.HistoricalAccountViewHolder> {

    private OnItemDeleteListener deleteListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Null when built by the first two constructors, in which case the delete button keeps its
     * layout visibility and clickability.
     */
    private ViewVisibilityProvider viewVisibilityProvider;
    private Activity activity;


    public HistoricalAccountAdapter(OnItemClickListener onItemClickListener, OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        this.onItemClickListener = onItemClickListener;
    }

    public HistoricalAccountAdapter(OnItemClickListener onItemClickListener, OnItemDeleteListener deleteListener,
                                    Activity activity) {
        this.deleteListener = deleteListener;
        this.onItemClickListener = onItemClickListener;
        this.activity = activity;
    }

    public HistoricalAccountAdapter(OnItemClickListener onItemClickListener, OnItemDeleteListener deleteListener,
                                    ViewVisibilityProvider provider, Activity activity) {
        this.deleteListener = deleteListener;
        this.onItemClickListener = onItemClickListener;
        this.viewVisibilityProvider = provider;
        this.activity = activity;
    }
    @NonNull
    @Override
    protected HistoricalAccountViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_historical_account, parent, false);
        return new HistoricalAccountViewHolder(view, this.onItemClickListener, this.deleteListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull HistoricalAccountViewHolder holder, @NonNull UserInfoData userInfoData) {
        Context context = holder.itemView.getContext();
        Drawable drawable;
        // In the i18n flavor, a record with userType 1 and at least one connection takes its icon
        // from the connections instead of its own userType.
        if (FlavorUtilKt.isI18nFlavor() && userInfoData.userType == 1 &&
                userInfoData.connect_infos_new != null && userInfoData.connect_infos_new.size() > 0) {
            // A single connection plus a non-empty accountCode uses icon type 100; otherwise the
            // last entry decides, e.g. with three connections the one at index 2.
            if (userInfoData.connect_infos_new.size() == 1 && !TextUtils.isEmpty(userInfoData.accountCode)) {
                drawable = LoginPlatformUtil.getIconIdByUserType(context, 100);
            } else {
                drawable = LoginPlatformUtil.getIconIdByUserType(
                        context, userInfoData.connect_infos_new.get(userInfoData.connect_infos_new.size() - 1).user_type
                );
            }
        } else {
            drawable = LoginPlatformUtil.getIconIdByUserType(context, userInfoData.userType);
        }
        // iconView is only looked up in the i18n flavor, so the icon is only set there, and a null
        // drawable leaves whatever image the view already shows.
        if (FlavorUtilKt.isI18nFlavor() && drawable != null) {
            holder.iconView.setImageDrawable(drawable);
        }
        // The time is formatted with an English locale whatever the device language, then placed
        // into the localized template.
        String lastLoginTime = String.format(context.getString(R.string.gsdk_account_last_login_time),
                DateFormatter.format(userInfoData.loginTime, Locale.ENGLISH));
        holder.lastLoginTimeView.setText(lastLoginTime);
        holder.nicknameView.setText(userInfoData.encryptedNickname);

        // Only the first row, at adapter position 0, shows the recent badge; the else branch
        // resets recycled holders.
        if (holder.getAdapterPosition() == 0) {
            holder.recentlyView.setVisibility(View.VISIBLE);
        } else {
            holder.recentlyView.setVisibility(View.GONE);
        }
        if (this.viewVisibilityProvider != null) {
            // Clickability follows visibility, so a hidden delete button cannot fire the delete
            // listener.
            holder.deleteView.setVisibility(viewVisibilityProvider.getViewVisibility());
            holder.deleteView.setClickable(viewVisibilityProvider.getViewVisibility() == View.VISIBLE);
        }
        LoginMainHelper.expandTouchArea(holder.deleteView);
    }

    /**
     * Holds one row's views and listeners, routing clicks from both the whole row and the delete
     * button to onClick.
     */
    static class HistoricalAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        TextView nicknameView;
        TextView lastLoginTimeView;
        ImageView deleteView;
        TextView recentlyView;
        OnItemDeleteListener deleteListener;
        OnItemClickListener clickListener;

        HistoricalAccountViewHolder(@NonNull View itemView, @NonNull OnItemClickListener onItemClickListener,
                                    OnItemDeleteListener deleteListener) {
            super(itemView);
            // Outside the i18n flavor iconView stays null, matching the flavor check in
            // onBindViewHolder.
            if (FlavorUtilKt.isI18nFlavor()) {
                iconView = itemView.findViewById(R.id.img_icon);
            }
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            lastLoginTimeView = itemView.findViewById(R.id.tv_last_login_time);
            deleteView = itemView.findViewById(R.id.img_delete_account);
            deleteView.setOnClickListener(this);
            recentlyView = itemView.findViewById(R.id.tv_recently);
            this.deleteListener = deleteListener;
            this.clickListener = onItemClickListener;
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // A delete tap returns early so it never also counts as a row click; with no delete
            // listener it is ignored.
            if (v.getId() == R.id.img_delete_account) {
                if (this.deleteListener != null) {
                    this.deleteListener.onItemDelete(getAdapterPosition());
                }
                return;
            }
            // Any other click comes from the row; getAdapterPosition can be
            // RecyclerView.NO_POSITION while the row is being removed, and that value is passed on
            // unchanged.
            this.clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
