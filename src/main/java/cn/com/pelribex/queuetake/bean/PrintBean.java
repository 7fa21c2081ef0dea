/*
 * Holds the fields of one queue ticket behind plain getters and setters;
 * PrinterInfoProvider.toPrintItems reads them to build the printed ticket.
 */
package cn.com.pelribex.queuetake.bean;

/**
 * 取号小票: what the queue server sends with "push_print" for the kiosk to print.
 */
public class PrintBean {

    private String shopName; // 店名
    private String queueNo; // 排队号
    /**
     * Printed with 人 after it; a count that was never set prints as 0.
     */
    private int peopleCount; // 就餐人数
    private int waitCount; // 前面等待桌数
    /**
     * Printed exactly as given, with no formatting applied here.
     */
    private String takeTime; // 取号时间
    /**
     * Printed only when non-empty; a null or empty phone leaves its line off the ticket.
     */
    private String phone; // 手机号

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
