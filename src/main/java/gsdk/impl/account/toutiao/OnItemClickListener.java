package gsdk.impl.account.toutiao;

import android.view.View;

//条目点击监听
public interface OnItemClickListener {
    /**
     * 条目点击监听
     */
    void onItemClick(View view, int position);
}
