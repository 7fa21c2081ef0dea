/*
 * Converts a String to bytes in GB2312 or ASCII through String.getBytes with a named Charset; a
 * null string throws NullPointerException.
 */
package cn.alvotec;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class ByteEncoder
{

    /**
     * 使用String的getBytes方法得到GB2312编码的byte数组
     *
     * @throws UnsupportedEncodingException
     */
    public static byte[] toGb2312Bytes(String sendMessage) throws UnsupportedEncodingException
    {
        // Characters the charset cannot map become its replacement byte rather than raising an
        // error.
        byte[] buff = sendMessage.getBytes(Charset.forName("GB2312"));
        return buff;
    }

    /**
     * 使用String的getBytes方法得到ASCII编码的byte数组
     *
     * @throws UnsupportedEncodingException
     */
    public static byte[] toAsciiBytes(String sendMessage) throws UnsupportedEncodingException
    {
        byte[] buff = sendMessage.getBytes(Charset.forName("ASCII"));
        return buff;
    }

}
