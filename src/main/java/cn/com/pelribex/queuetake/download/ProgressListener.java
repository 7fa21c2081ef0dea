/*
 * Receives the cumulative bytes read, the body's content length and whether the end of the stream
 * was reached.
 */
package cn.com.pelribex.queuetake.download;

/**
 * Desc: 下载进度监听
 */
public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);
}
