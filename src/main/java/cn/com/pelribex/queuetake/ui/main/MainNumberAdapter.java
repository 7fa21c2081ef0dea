/*
 * Renders each keypad label in the item_input layout with one of three looks: "100" becomes red 清空
 * text, "200" hides the text and shows the delete icon, and every other label is shown as black
 * text. Each branch sets the visibility of both views, because a recycled holder may still show
 * the state of a different key.
 */
package cn.com.pelribex.queuetake.ui.main;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.base.BaseRecyclerAdapter;
import cn.com.pelribex.queuetake.ui.base.BaseViewHolder;

import java.util.List;

public class MainNumberAdapter extends BaseRecyclerAdapter<String> {
    public MainNumberAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_input;
    }

    /**
     * @description: 绑定键盘item
     * @param: 分「清空」、「删除」、「常规输入」三种
     * @return: void
     */
    @Override
    protected void convert(BaseViewHolder h, String item) {
        if (item.equals("100")) {
            h.setText(R.id.tv_num, "清空");
            h.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.redC93437));
            h.setVisibility(R.id.tv_num, View.VISIBLE);
            h.setVisibility(R.id.iv_delete, View.GONE);
        } else if (item.equals("200")) {
            // The delete key shows only its icon, so its text and color are not set.
            h.setVisibility(R.id.tv_num, View.GONE);
            h.setVisibility(R.id.iv_delete, View.VISIBLE);
        } else {
            h.setText(R.id.tv_num, item);
            h.setTextColor(R.id.tv_num, ContextCompat.getColor(context, R.color.black333));
            h.setVisibility(R.id.tv_num, View.VISIBLE);
            h.setVisibility(R.id.iv_delete, View.GONE);
        }
    }


}
