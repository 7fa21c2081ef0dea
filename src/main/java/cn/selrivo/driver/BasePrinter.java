/*
 * Base driver that turns PrintItem objects into ESC/POS-style byte commands written to
 * outputStream and reports results to a PrinterListener. Connection checks and print jobs each run
 * on a new worker thread and post an integer state code to handler, whose callback handleMessage
 * turns the code into a listener call on the handler's thread. printItems passes the items in
 * order through printItem, which wraps each item's content in optional feed-before, feed-after,
 * cut and reset commands and then flushes. Subclasses supply isConnected and may override
 * printItem or getBarcodeWidth; outputStream must be set before the base print methods run.
 */
package cn.selrivo.driver;

import android.os.Handler;
import android.os.Message;

import cn.selrivo.sdk.core.EscCommands;
import cn.selrivo.sdk.core.item.BarcodeItem;
import cn.selrivo.sdk.core.item.BitmapItem;
import cn.selrivo.sdk.core.item.FeedItem;
import cn.selrivo.sdk.core.item.PrintItem;
import cn.selrivo.sdk.core.item.QrCodeItem;
import cn.selrivo.sdk.core.item.StyledTextItem;
import cn.selrivo.sdk.core.item.TextItem;
import cn.alvotec.ByteEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 打印机基本驱动实现
 */
public abstract class BasePrinter implements Handler.Callback, PrinterDriver {

    /**
     * Log tag shared with subclasses, which log under the base class's simple name.
     */
    protected static final String tag = BasePrinter.class.getSimpleName();
    // 定义打印页面宽度和高度
    private final int pageWidth = 370;
    private final int pageHeight = 600;

    /**
     * Destination of every command the base print methods write; printItem and printQrCode write
     * to it without a null check.
     */
    protected OutputStream outputStream;
    /**
     * State codes sent as Message.what to handler; handleMessage maps 1, 2, 3 and 5 to listener
     * calls, and any other code, stateUnknown included, triggers none.
     */
    private final int stateReady = 1;
    private final int stateError = 2;
    private final int stateOffline = 3;
    private final int stateUnknown = 4;
    private final int stateDone = 5;

    /**
     * Builds command strings that are converted with ByteEncoder.toAsciiBytes before being
     * written.
     */
    protected EscCommands commands = new EscCommands();
    protected PrinterListener listener;
    /**
     * Created as the printer is constructed, so it is bound to the Looper of the constructing
     * thread (Android throws if that thread has none); listener callbacks therefore run on that
     * thread, not on the worker threads.
     */
    private Handler handler = new Handler(this);

    @Override
    public void setListener(PrinterListener listener) {
        this.listener = listener;
    }

    @Override
    public void startCheck() {
        // isConnected may block, so it runs off the caller's thread; its result is posted as
        // stateReady or stateError, which becomes onSuccess or onFailure.
        new Thread() {
            @Override
            public void run() {
                boolean result = isConnected();
                handler.sendEmptyMessage(result ? stateReady : stateError);
            }
        }.start();
    }

    protected abstract boolean isConnected();

    @Override
    public boolean handleMessage(Message msg) {
        // A listener must be set before any message is delivered, since every branch calls it
        // without a null check.
        switch (msg.what) {
            case stateReady:
                listener.onSuccess();
                break;
            case stateError:
                listener.onFailure();
                break;
            case stateOffline:
                listener.onPrinterError();
                break;
            case stateDone:
                listener.onComplete();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void printItems(final List<PrintItem> items) {
        // All items print one after another on a single worker thread; an IOException on one item
        // is only logged and the loop goes on, and stateDone is posted after the last item whether
        // or not any failed, so onComplete does not mean every item printed.
        new Thread() {
            @Override
            public void run() {
                for (PrintItem item : items) {
                    try {
                        printItem(item);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(stateDone);
            }
        }.start();
    }

    public void printItem(PrintItem item) throws IOException {
        // Steps run in a fixed order: feed before, content, feed after, cut, reset, then one flush
        // that pushes out whatever the stream still buffers for this item.
        if (item.getFeedBefore() > 0) {
            outputStream.write(ByteEncoder.toAsciiBytes(commands.feedBefore(item.getFeedBefore())));
        }
        // The first matching branch wins, so StyledTextItem is tested ahead of TextItem; plain
        // text is printed with alignment 0 and style 0.
        if (item instanceof StyledTextItem) {
            StyledTextItem textItem = (StyledTextItem) item;
            printText(textItem.getText(), textItem.getAlign(), textItem.getStyle());
        } else if (item instanceof TextItem) {
            printText(((TextItem) item).getText(), 0, 0);
        } else if (item instanceof BitmapItem) {
            printBitmap(((BitmapItem) item));
        } else if (item instanceof BarcodeItem) {
            printBarcode(((BarcodeItem) item));
        } else if (item instanceof QrCodeItem) {
            printQrCode(((QrCodeItem) item));
        } else if (item instanceof FeedItem) {
            // A FeedItem carries no content; setting feedAfter to 3 makes the step below emit
            // commands.feedAfter(3), replacing any value the item had.
            item.setFeedAfter(3);
        }
        if (item.getFeedAfter() > 0) {
            outputStream.write(ByteEncoder.toAsciiBytes(commands.feedAfter(item.getFeedAfter())));
        }
        if (item.isCut()) {
            outputStream.write(ByteEncoder.toAsciiBytes(commands.cut()));
        }
        if (item.isReset()) {
            outputStream.write(ByteEncoder.toAsciiBytes(commands.reset()));
        }
        outputStream.flush();
    }

    /**
     * 打印二维码
     */
    protected void printQrCode(QrCodeItem qrCodeItem) {
        try {
            String content = new StringBuffer().append((char) 27)
                    .append((char) 97).append((char) 1)
                    //设置居中
                    .toString();
            outputStream.write(content.getBytes("ASCII"));
            outputStream.write(new StringBuffer().append((char) 29)
                    .append((char) 119).append((char) 3).toString().getBytes("ASCII"));

            // Length of the store-data block: the content bytes plus the three bytes 49, 80, 48
            // written before them, so a 10-byte content gives 13, written as one byte followed by
            // a high byte of 0.
            int storeLength = qrCodeItem.getContent().getBytes("utf-8").length + 3;

            //存储数据命令
            outputStream.write(29);
            outputStream.write("(k".getBytes());
            outputStream.write(storeLength);
            outputStream.write(0);
            outputStream.write(49);
            outputStream.write(80);
            outputStream.write(48);
            outputStream.write(qrCodeItem.getContent().getBytes());

            //设置QR纠错级别
            outputStream.write(29);
            outputStream.write("(k".getBytes());
            outputStream.write(3);
            outputStream.write(0);
            outputStream.write(49);
            outputStream.write(69);
            // L,M,Q,H（48 49 50 51）
            outputStream.write(48);


            //设置二维码模块大小
            outputStream.write(29);
            outputStream.write("(k".getBytes());
            outputStream.write(3);
            outputStream.write(0);
            outputStream.write(49);
            outputStream.write(67);
            outputStream.write(8);

            //打印二维码命令
            outputStream.write(29);
            outputStream.write("(k".getBytes());
            // The print command is sent last because it prints the data stored and configured by
            // the three commands before it.
            outputStream.write(3);
            outputStream.write(0);
            outputStream.write(49);
            outputStream.write(81);
            outputStream.write(48);
            // Errors are logged, not rethrown, so a failed QR code does not stop printItem from
            // sending the feed, cut and reset that follow.
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Alignment and style are sent before every text, so each text's own settings replace whatever
     * an earlier item left; the text is GB2312-encoded and IOExceptions are only logged.
     */
    private void printText(String text, int align, int style) {
        try {
            outputStream.write(ByteEncoder.toAsciiBytes(commands.align(align)));
            outputStream.write(ByteEncoder.toAsciiBytes(commands.textStyle(style)));

            outputStream.write(ByteEncoder.toGb2312Bytes(text));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印位图
     */
    public void printBitmap(BitmapItem item) {
        // The bitmap is converted using the item's width before any byte is written, so nothing is
        // sent for it until conversion is done.
        byte[] bytes = BitmapUtil.toPrintBytes(item.getBitmap(),
                item.getWidth(), 0);
        try {
            // 设置居中
            outputStream.write(ByteEncoder.toAsciiBytes(commands.align(1)));
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印条形码
     */
    public void printBarcode(BarcodeItem item) {
        // getBarcodeWidth gives the printed width, the slot that printBitmap fills with the item
        // width; the barcode's width and height only size the generated image.
        byte[] bitmapBuffer = BitmapUtil.toPrintBytes(BitmapUtil.createBarcode(item.getContent(),
                item.getWidth(), item.getHeight()), getBarcodeWidth(item.getType()), 0);
        try {
            // 设置居中
            outputStream.write(ByteEncoder.toAsciiBytes(commands.align(1)));
            outputStream.write(bitmapBuffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every type maps to 200; subclasses can override this to size barcodes by type.
     */
    protected int getBarcodeWidth(int barcodeType) {
        switch (barcodeType) {
            default:
                return 200;
        }
    }
}
