/*
 * Callback for BaseRecyclerAdapter row clicks: the holder and its position read at click time.
 */
package cn.com.pelribex.queuetake.ui.base;

public interface OnItemClickListener {
    void onItemClick(BaseViewHolder holder, int position);
}
