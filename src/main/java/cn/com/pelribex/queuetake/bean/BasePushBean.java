package cn.com.pelribex.queuetake.bean;

/**
 * A message on the queue server's WebSocket: its action, the action's data, and for replies an
 * error code (0 = success) with the server's message.
 */
public class BasePushBean<T> {
    private String pushAction;
    private T data;
    private int errorCode;
    private String msg;

    public String getPushAction() {
        return pushAction;
    }

    public void setPushAction(String pushAction) {
        this.pushAction = pushAction;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
