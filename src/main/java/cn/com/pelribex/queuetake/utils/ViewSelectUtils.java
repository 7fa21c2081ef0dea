package cn.com.pelribex.queuetake.utils;

import android.view.View;

public class ViewSelectUtils {
    /**
     * Sets the selected state that the view's selector drawable shows.
     */
    public static void setViewSelected(View view, boolean selected) {
        view.setSelected(selected);
    }
}
