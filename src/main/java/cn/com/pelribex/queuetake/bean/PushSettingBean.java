/*
 * Gson-mapped holder of push settings: a title, a scrolling text line with its speed, and several
 * video and take-entry flags. Each field is bound to the JSON key in its SerializedName, so fields
 * can be renamed freely, but changing an annotation changes which key is read or written. Keys
 * absent from the JSON leave the defaults: null text, false flags and a speed of 0.
 */
package cn.com.pelribex.queuetake.bean;

import com.google.gson.annotations.SerializedName;

public class PushSettingBean {

    @SerializedName("title")
    private String title; // 标题

    /**
     * The key "rolling" maps to a field with a different name, so trace the JSON by key rather
     * than by field name.
     */
    @SerializedName("rolling")
    private boolean showRolling; // 滚动条

    @SerializedName("rolling_text")
    private String rollingText; // 滚动条文字

    @SerializedName("rolling_speed")
    private int rollSpeed; // 滚动条的滚动速度

    @SerializedName("showVideo")
    private boolean showVideo; // 显示视频播放

    @SerializedName("hideTake")
    private boolean hideTake; // 取号入口

    @SerializedName("callStopVideo")
    private boolean callStopVideo; // 叫号暂停播放

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowRolling() {
        return showRolling;
    }

    public void setShowRolling(boolean showRolling) {
        this.showRolling = showRolling;
    }

    public String getRollingText() {
        return rollingText;
    }

    public void setRollingText(String rollingText) {
        this.rollingText = rollingText;
    }

    public int getRollSpeed() {
        return rollSpeed;
    }

    public void setRollSpeed(int rollSpeed) {
        this.rollSpeed = rollSpeed;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public boolean isHideTake() {
        return hideTake;
    }

    public void setHideTake(boolean hideTake) {
        this.hideTake = hideTake;
    }

    public boolean isCallStopVideo() {
        return callStopVideo;
    }

    public void setCallStopVideo(boolean callStopVideo) {
        this.callStopVideo = callStopVideo;
    }
}
