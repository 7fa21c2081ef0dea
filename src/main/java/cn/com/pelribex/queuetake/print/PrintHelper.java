/*
 * Prints through a ReceiptPrinter and turns its listener events into PrintCallback calls. init
 * must run before print; without it, print reports success at once and prints nothing.
 */
package cn.com.pelribex.queuetake.print;

import android.content.Context;

import cn.selrivo.sdk.core.item.PrintItem;
import cn.selrivo.sdk.core.receipt.ReceiptPrinter;
import cn.selrivo.driver.PrinterListener;

import java.util.List;

public class PrintHelper {

    private ReceiptPrinter printer;

    public void init(Context context) {
        printer = new ReceiptPrinter();
        printer.init(context);
    }

    public void print(List<PrintItem> items, final PrintCallback callback) {
        if (printer == null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // A new listener is set for each job, replacing the previous one. The printer's onFailure
        // becomes callback.onFinish, onPrinterError becomes callback.onSuccess and onMessage
        // becomes callback.onFailure, while onSuccess and onComplete are ignored.
        printer.setListener(new PrinterListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onPrinterError() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onMessage(String message) {
                if (callback != null) {
                    callback.onFailure(message);
                }
            }
        });

        try {
            printer.printItems(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
