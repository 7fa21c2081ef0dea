package cn.com.pelribex.queuetake.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast from any thread: the toast is posted to the main looper.
 */
public class ToastUtils {
    private static Context context;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(final String message) {
        handler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }
}
