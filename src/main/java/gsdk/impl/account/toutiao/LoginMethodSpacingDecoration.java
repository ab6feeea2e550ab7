/*
 * Adds a fixed gap after every login method item except the last. The gap goes on the right edge
 * for left-to-right languages and on the left for right-to-left ones, so it always falls between
 * neighbours in reading order.
 */
package gsdk.impl.account.toutiao;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.sdk.module.utils.RTLUtils;

import java.util.Locale;

public class LoginMethodSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public LoginMethodSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        //处理RTL
        String lang = Locale.getDefault().getLanguage();
        boolean isRTL = RTLUtils.getInstance().isRTLLanguage(lang);
        // With three items, positions 0 and 1 get the gap and position 2 gets none.
        if (position < (count - 1)) {
            if(isRTL) {
                outRect.left = spacing;
            }else{
                outRect.right = spacing;
            }
        }
    }
}
