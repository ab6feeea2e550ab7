/*
 * Builds one tile of the login-method grid. It inflates item_login_method into itself, fills the
 * icon, background, text color and label from the LoginMethod's Platform, and starts that method's
 * login when the background is tapped. All setup runs once from the constructor. A null method
 * leaves the inflated layout with its defaults and no click handler.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;

public class LoginMethodItemView extends RelativeLayout {

    public LoginMethodItemView(Context context, LoginMethod loginMethod) {
        super(context);
        bindLoginMethod(context, loginMethod);
    }

    private void bindLoginMethod(Context context, LoginMethod loginMethod)
    {
        // Inflating with this as the root attaches the layout, so the returned view is the tile
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_login_method, this);
        RelativeLayout layoutBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        ImageView ivBackground = (ImageView) view.findViewById(R.id.iv_background);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_login);

        if (loginMethod == null) {
            return;
        }

        // Pass and Visitor keep the layout's default icon, and a zero id means the platform
        // supplies none.
        int icon = loginMethod.getPlatform().getIconId();
        if (icon != 0 && loginMethod != LoginMethod.Pass && loginMethod != LoginMethod.Visitor) {
            Drawable drawable = context.getResources().getDrawable(icon);
            ivIcon.setImageDrawable(drawable);
        }

        int iconRomoveWhiteShadow = loginMethod.getPlatform().getIconIdWithDarkBackground();
        // Facebook uses its dark-background icon when one exists, replacing the icon set above.
        if (loginMethod == LoginMethod.Facebook && iconRomoveWhiteShadow != 0){
            Drawable drawable = context.getResources().getDrawable(iconRomoveWhiteShadow);
            ivIcon.setImageDrawable(drawable);
        }

        int iconBackground = loginMethod.getPlatform().getBackgroundIconId();
        if (iconBackground != 0) {
            Drawable drawable = context.getResources().getDrawable(iconBackground);
            ivBackground.setImageDrawable(drawable);
        }

        int textColor = loginMethod.getPlatform().getTextColorId();
        if (textColor != 0) {
            int color = context.getResources().getColor(textColor);
            tvHint.setTextColor(color);
        }

        // Visitor and More use fixed strings. Every other method fills the sign-in format with its
        // display name.
        if (loginMethod == LoginMethod.Visitor) {
            tvHint.setText(context.getResources().getString(R.string.gsdk_account_play_as_guest));
        } else if (loginMethod == LoginMethod.More) {
            tvHint.setText(context.getResources().getString(R.string.gsdk_account_login_way_more));
        } else {
            String signInHint = String.format(context.getResources().getString(R.string.gsdk_account_sign_in), loginMethod.getDisplayName());
            tvHint.setText(signInHint);
        }

        layoutBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to Activity, so the tile must be created with an Activity
                // context. Login starts with "home" as both source strings and the multi-checkbox
                // flag read at tap time.
                if (context != null) {
                    loginMethod.login(v, (Activity) context, LoginMainHelper.isMultiCheckBoxEnabled(), "home", "home");
                }
            }
        });
    }
}
