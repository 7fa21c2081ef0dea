package cn.com.pelribex.queuetake.bean;

/**
 * The account the queue server pushes ("pwd"): it unlocks the settings screen.
 */
public class PwdBean {
    private String userId;
    private String pwd;
    private String name;

    public PwdBean(String userId, String pwd, String name) {
        this.userId = userId;
        this.pwd = pwd;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getName() {
        return name;
    }
}
