/*
 * Adds readiness, open-state, status-check and job-finished operations to the PrinterBase
 * contract.
 */
package cn.selrivo.driver;

import cn.selrivo.sdk.core.PrinterBase;

public interface PrinterDriver extends PrinterBase {

    /**
     * 判断打印机是否准备好，并输出当前状态信息
     */
    boolean isReady(String status);

    /**
     * 判断打印机能否已经准备好
     */
    boolean isOpen();

    /**
     * 开始检测打印机状态
     */
    void startCheck();

    /**
     * 打印任务完成
     */
    void onFinish();
}
