package cn.selrivo.sdk.core;

import cn.selrivo.driver.PrinterListener;
import cn.selrivo.sdk.core.item.PrintItem;

import java.io.IOException;
import java.util.List;

/**
 * What every printer offers: a listener for its results and printing a list of items.
 */
public interface PrinterBase {

    void setListener(PrinterListener listener);

    void printItems(List<PrintItem> items) throws IOException;
}
