/*
 * Process-wide print entry point that routes each job by printer type: type 3 goes to the
 * PrintHelper receipt printer, and every other type goes to PrintManager. init must run first,
 * because it loads the type from AppSettings and stores the context that setPrinterType later
 * passes on.
 */
package cn.com.pelribex.queuetake.print;

import android.content.Context;

import cn.selrivo.sdk.core.item.PrintItem;
import cn.com.pelribex.queuetake.utils.AppSettings;

import java.util.List;

public class PrintController {

    private static PrintController instance;

    public static synchronized PrintController getInstance() {
        if (instance == null) {
            instance = new PrintController();
        }
        return instance;
    }

    private Context context;
    private PrintManager printManager = new PrintManager();
    private PrintHelper printHelper = new PrintHelper();
    private int printerType;

    private PrintController() {

    }

    public void init(Context context) {
        this.context = context;
        printerType = AppSettings.getPrinterType();

        // 1: bluetooth, 2: network, 4: USB; 3 prints through the receipt printer
        switch (printerType) {
            case 1:
            case 2:
            case 4:
                printManager.configure(context, printerType);
                break;
        }
        // initHelper acts only for type 3, and each call builds a new ReceiptPrinter.
        initHelper(context);
    }

    public void initHelper(Context context) {
        if (printerType == 3) {
            printHelper.init(context);
        }
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
        AppSettings.setPrinterType(printerType);
        // Every type other than 3 is passed to configure, which switches the driver only for 1, 2
        // or 4. The type is saved to AppSettings beforehand, so the next init reads it back.
        if (printerType != 3) {
            printManager.configure(context, printerType);
        }
        initHelper(context);
    }

    public void print(List<PrintItem> items, final PrintCallback callback) {
        if (printerType == 3) {
            printHelper.print(items, callback);
        } else {
            printManager.print(items, callback);
        }
    }
}
