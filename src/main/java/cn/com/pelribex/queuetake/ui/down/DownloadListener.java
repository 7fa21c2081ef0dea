/*
 * Receives the download dialog's outcome: either the saved file or an error message.
 */
package cn.com.pelribex.queuetake.ui.down;

import java.io.File;

public interface DownloadListener {
    void onDownloaded(File file);

    void onError(String message);
}
