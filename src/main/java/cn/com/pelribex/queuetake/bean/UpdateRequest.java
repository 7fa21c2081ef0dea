/*
 * Request body for checkUpdate; appName starts as a fixed string unless overwritten.
 */
package cn.com.pelribex.queuetake.bean;

public class UpdateRequest {
    private String appName = "selfqueueup";

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
