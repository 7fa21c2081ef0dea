/*
 * Plain holder of phone and peo strings plus a print flag. The flag is copied from
 * AppSettings.isServerPrint when the bean is built, so later settings changes do not reach
 * existing beans. It is a boxed Boolean and may be set to null.
 */
package cn.com.pelribex.queuetake.bean;

import cn.com.pelribex.queuetake.utils.AppSettings;

public class TakeBean {

    private String phone;
    private String peo;
    private Boolean print;

    public TakeBean(String phone, String peo) {
        this.phone = phone;
        this.peo = peo;
        this.print = AppSettings.isServerPrint();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPeo() {
        return peo;
    }

    public void setPeo(String peo) {
        this.peo = peo;
    }

    public Boolean getPrint() {
        return print;
    }

    public void setPrint(Boolean print) {
        this.print = print;
    }
}
