package cn.com.pelribex.queuetake.print;

import cn.selrivo.sdk.core.item.TextItem;
import cn.com.pelribex.queuetake.utils.AppSettings;

public class PrintContentFactory {

    public static TextItem create() {
        final String dot1 = "- - - - - - - - - - - - - - - - ";

        if (AppSettings.getPrintPaperWidth() == 1) {
            return new TextItem(dot1);
        } else {
            return new TextItem();
        }
    }
}
