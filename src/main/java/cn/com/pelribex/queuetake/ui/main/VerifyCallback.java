/*
 * Single-method callback that VerifyDialog runs once the typed account and password match the
 * stored ones.
 */
package cn.com.pelribex.queuetake.ui.main;

public interface VerifyCallback {
    void onVerified();
}
