/*
 * Returns a dashed separator text item when the paper width setting is 1, and an empty text item
 * for any other value.
 */
package cn.com.pelribex.queuetake.print;

import cn.selrivo.sdk.core.item.TextItem;
import cn.com.pelribex.queuetake.utils.AppSettings;

public class PrintContentFactory {

    public static TextItem create() {
        final String separator = "- - - - - - - - - - - - - - - - ";

        if (AppSettings.getPrintPaperWidth() == 1) {
            return new TextItem(separator);
        } else {
            return new TextItem();
        }
    }
}
