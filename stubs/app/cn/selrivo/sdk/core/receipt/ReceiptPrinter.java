// Stand-in for the terminal's built-in receipt printer (a device inside the kiosk, driven by the
// terminal maker's SDK, not served). It prints nothing: the ESC/POS bytes of every job are
// appended to the file FILE_NAME in the app's files folder, so a run or test can read them back.
package cn.selrivo.sdk.core.receipt;

import android.content.Context;

import cn.selrivo.driver.BasePrinter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ReceiptPrinter extends BasePrinter {
    public static final String FILE_NAME = "receipt_printer.bin";

    public void init(Context context) {
        try {
            outputStream = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isReady(String status) {
        return outputStream != null;
    }

    @Override
    public boolean isOpen() {
        return outputStream != null;
    }

    @Override
    protected boolean isConnected() {
        return outputStream != null;
    }
}
