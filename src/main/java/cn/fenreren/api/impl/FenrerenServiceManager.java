/*
 * Connects the app to a remote service exposed through IFenrerenService and reports the outcome to
 * a ConnectCallback. connect first looks the binder up by name through android.os.ServiceManager
 * using reflection. If that fails it binds by intent action, and either path ends in
 * onBinderReady, which wraps the binder and marks the state as connected. A receiver for a
 * launch-finished broadcast and a death recipient on the binder both call connect again; the death
 * recipient does so after resetState clears every field. Errors travel through a main-looper
 * Handler, so onError callbacks run on the main thread.
 */
package cn.fenreren.api.impl;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.fenreren.aidl.IFenrerenService;
import cn.fenreren.api.ServiceBinding;
import cn.fenreren.api.ServiceCallback;
import cn.fenreren.api.ServiceEvents;
import cn.fenreren.api.ServiceLink;
import cn.fenreren.api.ServiceStatus;
import cn.fenreren.api.FenrerenClient;
import cn.fenreren.api.FenrerenClient.ConnectCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * weipos服务客户端
 */
public class FenrerenServiceManager implements FenrerenClient, Handler.Callback {
    /**
     * Created lazily by getInstance and then reused for every call.
     */
    private static FenrerenServiceManager instance = null;

    private String packageName;

    /**
     * FenrerenService 的AIDL接口
     */
    private IFenrerenService service;

    //获取weipos服务客户端的单例入口
    private FenrerenServiceManager() {
        // Bound to the main looper with this object as its Callback, so handleMessage delivers
        // errors on the main thread whatever thread called onError.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static final FenrerenClient getInstance() {
        if (instance == null) {
            instance = new FenrerenServiceManager();
        }
        return instance;
    }

    private ConnectCallback callback;

    //用于在主线程回调错误信息
    private Handler handler = null;



    /**
     * 客户端服务连接上下文
     */
    private Context context;


    //连接状态：0 未连接，1 绑定中，2 已连接
    private int connectState = 0;
    /**
     * True only when the name lookup found no binder; bindBizService does nothing unless it is
     * set.
     */
    private boolean bindRequested = false;

    private ServiceLink firstServiceLink;

    private ServiceEvents serviceEvents;

    private ServiceLink secondServiceLink;

    private ServiceLink thirdServiceLink;

    private ServiceLink fourthServiceLink;

    private ServiceLink fifthServiceLink;

    private ServiceLink sixthServiceLink;

    private ServiceCallback serviceCallback;

    private ServiceBinding serviceBinding;

    private ServiceStatus serviceStatus;


    //广播接收器：启动完成后重新连接服务

    private IntentFilter intentFilter = null;
    /**
     * Reconnects with the stored callback when the launch-finished action arrives; if already
     * connected, connect only logs a warning.
     */
    private BroadcastReceiver launchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.wangpos.LAUNCHFINISHED".equals(intent.getAction())) {
                connect(context, callback);
            }
        }
    };

    //获取 AIDL绑定接口 IBinder
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            onBinderReady(binder);
        }

        // A disconnect clears all state, including the callback, so nothing reconnects from here
        // until connect is called again.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            //抹除状态信息
            resetState();
        }
    };

    @Override
    public void connect(Context context, ConnectCallback callback) {

        //保存异步回调句柄
        this.callback = callback;

        // The callback is stored before this check so that onError can report the null context to
        // it.
        if (context == null) {
            onError("Context 不能为空，请传入正确的参数！");
        } else {
            // The application context is kept instead of the caller's, so the receiver
            // registration and the service binding belong to it.
            this.context = context.getApplicationContext();

            //判断状态：状态机
            if (connectState == 2) {
                Log.w("Fenreren_SDK", "weipos服务已经启动！");
            } else {
                packageName = this.context.getPackageName();

                //first try to get service binder
                IBinder binder = getServiceBinder("FenrerenService");
                Log.d("Fenreren_SDK", "find Fenreren service:" + binder);
                bindRequested = binder == null;
                // A binder from the name lookup is used at once; otherwise a bind is requested and
                // onBinderReady runs later from onServiceConnected.
                if (binder != null) {
                    onBinderReady(binder);
                } else {
                    bindBizService();
                }
                //广播消息接受器
                if (intentFilter == null) {
                    intentFilter = new IntentFilter("action.wangpos.LAUNCHFINISHED");
                    this.context.registerReceiver(launchReceiver, intentFilter);
                }
            }
        }
    }

    private void onBinderReady(IBinder binder) {
        try {
            // A failed linkToDeath is only logged, and the binder is still used.
            binder.linkToDeath(deathRecipient, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        service = IFenrerenService.Stub.asInterface(binder);

        connectState = service == null ? 0 : 2;

        // onConnected runs on whichever thread delivered the binder: the connect caller's thread,
        // the main thread for a service connection, or a binder thread after a death.
        if (callback != null) callback.onConnected();
    }

    //通过ServiceManager反射获取服务的binder
    private IBinder getServiceBinder(String name) {
        IBinder binder = null;
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method method = clazz.getMethod("getService", String.class);
            // getService is static, hence the null receiver; any reflective failure is logged and
            // null is returned, which sends connect down the bindService path.
            binder = (IBinder) method.invoke(null, name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return binder;
    }

    private void bindBizService() {
        if (bindRequested) {
            try {
                // States 0 and 1 both issue a bind, so a call made while a bind is still pending
                // asks again.
                if (connectState == 0 || connectState == 1) {
                    //建立一个连接
                    Intent intent = new Intent("cn.weipass.action.bizservice");
                    // bindService returns false when no service matches the action; on true the
                    // state stays at 1 until onServiceConnected.
                    if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                        connectState = 1;
                    } else {
                        onError("未找到服务：" + intent.getAction());
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                // Any Throwable from binding is logged, and its message is passed to onError.
                onError(t.getMessage());
            }
        }
    }

    void onError(String error) {
        // Message what 0 carries the text in obj for handleMessage.
        handler.sendMessage(handler.obtainMessage(0, error));
    }

    //在主线程回调错误信息
    @Override
    public boolean handleMessage(Message msg) {
        if (callback != null)
            callback.onError((String) msg.obj);
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    //抹除状态数值，重置
    private void resetState() {
        fifthServiceLink = null;
        firstServiceLink = null;
        serviceEvents = null;
        secondServiceLink = null;
        serviceCallback = null;
        serviceBinding = null;
        thirdServiceLink = null;
        //服务对象重置
        service = null;

        // The callback is cleared as well, which is why binderDied saves it before calling here.
        callback = null;
        fourthServiceLink = null;

        sixthServiceLink = null;
        serviceStatus = null;
        intentFilter = null;

        connectState = 0;
        try {
            // A failure here, such as a receiver that was never registered or a null context
            // before any connect, is only logged.
            context.unregisterReceiver(launchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs on a binder thread when the remote process dies. It clears state, then reconnects with
     * the stored context and the callback saved before the reset.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.e("Fenreren_SDK", "binderDied!restart bind Service!");
            ConnectCallback lastCallback = callback;
            resetState();
            connect(context, lastCallback);
        }
    };
}
