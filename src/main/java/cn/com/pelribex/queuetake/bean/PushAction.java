/*
 * String constants naming push action kinds; the class holds no state or behaviour, so changing a
 * value changes the identifier everywhere it is used.
 */
package cn.com.pelribex.queuetake.bean;

public class PushAction {
    public static final String PUSH_GET_NUM = "get_num";
    public static final String PUSH_PRINT = "push_print";
    public static final String PUSH_PWD = "pwd";//密码
    public static final String PUSH_OK = "get_ok";
    public static final String PUSH_SETTING = "Push_Setting";//推送设置
    public static final String PUSH_TEST_PRINT = "Push_test_print";//推送测试打印

}
