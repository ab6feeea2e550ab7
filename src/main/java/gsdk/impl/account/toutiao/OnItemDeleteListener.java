/*
 * Callback for deleting the item at a given position.
 */
package gsdk.impl.account.toutiao;

//条目删除监听
public interface OnItemDeleteListener {
    void onItemDelete(int position);
}
