/*
 * Update-check reply that Gson fills into these fields on top of BaseResponse. Every value, the
 * force-update flag included, arrives as a String, so callers parse and compare it themselves.
 */
package cn.com.pelribex.queuetake.bean;

public class UpdateResponse extends BaseResponse {
    String appNewVersion;
    String appForceUpdate;
    String appDownUrl;

    public String getAppDownUrl() {
        return appDownUrl;
    }

    public void setAppDownUrl(String appDownUrl) {
        this.appDownUrl = appDownUrl;
    }

    public String getAppForceUpdate() {
        return appForceUpdate;
    }

    public void setAppForceUpdate(String appForceUpdate) {
        this.appForceUpdate = appForceUpdate;
    }

    public String getAppNewVersion() {
        return appNewVersion;
    }

    public void setAppNewVersion(String appNewVersion) {
        this.appNewVersion = appNewVersion;
    }
}
