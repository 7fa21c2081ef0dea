/*
 * Initializes the settings store and the toast helper with the application context when the
 * process starts.
 */
package cn.com.pelribex.queuetake;

import android.app.Application;

import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.com.pelribex.queuetake.utils.ToastUtils;

public class QueueApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.init(this);
        ToastUtils.init(this);
    }
}
