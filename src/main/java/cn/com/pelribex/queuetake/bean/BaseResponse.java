package cn.com.pelribex.queuetake.bean;

/**
 * Fields every reply of the update server carries: a result code and its message.
 */
public class BaseResponse {
    int code;
    String msg;
}
