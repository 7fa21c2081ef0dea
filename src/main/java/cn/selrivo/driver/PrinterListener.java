/*
 * Callbacks a printer uses to report messages, results and errors.
 */
package cn.selrivo.driver;

public interface PrinterListener {
    void onMessage(String message);
    void onSuccess();
    void onFailure();
    void onComplete();
    void onPrinterError();
}
