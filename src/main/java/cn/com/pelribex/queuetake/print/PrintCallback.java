/*
 * Outcome hooks that PrintHelper and PrintManager call from printer listener events.
 */
package cn.com.pelribex.queuetake.print;

public interface PrintCallback {
    void onSuccess();
    void onFinish();
    void onFailure(String reason);
}
