package cn.com.pelribex.queuetake.ui.main;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.selrivo.sdk.core.item.PrintItem;
import cn.com.pelribex.queuetake.bean.BasePushBean;
import cn.com.pelribex.queuetake.bean.PrintBean;
import cn.com.pelribex.queuetake.bean.PushAction;
import cn.com.pelribex.queuetake.bean.PushSettingBean;
import cn.com.pelribex.queuetake.bean.PwdBean;
import cn.com.pelribex.queuetake.bean.TakeBean;
import cn.com.pelribex.queuetake.print.PrintCallback;
import cn.com.pelribex.queuetake.print.PrintController;
import cn.com.pelribex.queuetake.print.PrinterInfoProvider;
import cn.com.pelribex.queuetake.push.PushClient;
import cn.com.pelribex.queuetake.push.PushResponse;
import cn.com.pelribex.queuetake.ui.base.BaseViewModel;
import cn.com.pelribex.queuetake.udp.PushMessage;
import cn.com.pelribex.queuetake.udp.UdpReceiver;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.com.pelribex.queuetake.utils.PhoneUtils;
import cn.com.pelribex.queuetake.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 屏幕取号ViewModel
 */

public class MainViewModel extends BaseViewModel {
    //与服务器建立socket长链接标志
    public MutableLiveData<String> wsUrl = new MutableLiveData<>();
    /**
     * Last URL passed to connectPushService; requestNumber sends its message over this same URL.
     */
    private String url;
    public ObservableBoolean online = new ObservableBoolean();//服务器是否连接标志
    public ObservableField<String> currentTime = new ObservableField<>();//时间标志
    public ObservableField<String> title = new ObservableField<>();//顶部标志
    public ObservableField<String> phone = new ObservableField<>();//电话标志
    public ObservableField<String> peopleCount = new ObservableField<>();//人数标志
    public ObservableField<String> rollingText = new ObservableField<>();//滚动文字
    public ObservableField<Integer> rollSpeed = new ObservableField<>();//滚动速度
    /**
     * Posted true after a successful take; the activity reacts by moving focus back to the entry
     * field.
     */
    public MutableLiveData<Boolean> takeSuccess = new MutableLiveData<>();//取号成功

    /**
     * Subscription to the current push stream, replaced on every reconnect and disposed in
     * onCleared.
     */
    private Disposable pushDisposable;
    /**
     * Pending request timer, alive only between startTimeout and the next cancelTimeout or its own
     * firing.
     */
    private Disposable timeoutDisposable;

    private final UdpReceiver udpReceiver;

    private Gson gson;//服务器链接等相关参数的JSON数据处理

    public MainViewModel(Application application) {
        super(application);
        rollingText.set("");//设置默认滚动文字
        rollSpeed.set(3);//设置默认的滚动速度

        gson = new Gson();

        online.set(false);
        udpReceiver = new UdpReceiver(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Object obj = msg.obj;
                if (obj instanceof PushMessage) {
                    PushMessage message = (PushMessage) obj;
                    String url = "ws://" + message.getHost() + ":" + message.getPort() + "/";
                    Log.d(className, "handleMessage: " + url);
                    wsUrl.postValue(url);
                }
            }
        });
        udpReceiver.start();
        startClock();
    }

    /**
     * 开启线程一秒钟刷新一次时间//注意rxjava并发编程，线程的切换
     */
    private void startClock() {
        // The pattern shows date, weekday name and 24-hour time; interval starts at delay 0, so
        // the first value appears immediately and then updates every second on the main thread.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm");
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String now = formatter.format(new Date());
                        currentTime.set(now);
                    }
                });
        // Registering the ticker in compositeDisposable ties its lifetime to this view model.
        compositeDisposable.add(disposable);
    }


    /**
     * @param url 连接服务器的url
     */
    public void connectPushService(String url) {
        this.url = url;
        AppSettings.setRemoteUrl(url);
        // Disposing the previous subscription first means only one push stream feeds
        // handleResponse at a time.
        if (pushDisposable != null && !pushDisposable.isDisposed()) {
            pushDisposable.dispose();
        }
        PushClient.getInstance().connect(url,
                12L, TimeUnit.SECONDS)
                .subscribe(new Observer<PushResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 绑定在 ViewModel 上
                        pushDisposable = d;
                    }

                    @Override
                    public void onNext(PushResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * @param res socket响应的参数
     */
    private void handleResponse(PushResponse res) {
        Log.d(className, "onNext: " + res.getRawText());
        // An unsuccessful response only marks the screen offline; a successful one marks it online
        // even when its data is empty.
        if (!res.isSuccess()) {
            online.set(false);
        } else {
            online.set(true);
            String result = res.getData();
            if (!TextUtils.isEmpty(result)) {
                // The first parse has no type argument and serves only to read pushAction; each
                // branch parses again with its own TypeToken so getData returns the matching bean
                // type for the casts below.
                BasePushBean baseBean = gson.fromJson(result, BasePushBean.class);
                if (PushAction.PUSH_PWD.equals(baseBean.getPushAction())) {//保存相关名称权限信息
                    Type paramType = new TypeToken<BasePushBean<PwdBean>>() {
                    }.getType();
                    baseBean = gson.fromJson(result, paramType);
                    AppSettings.setUserId(((PwdBean) baseBean.getData()).getUserId());
                    AppSettings.setUserPwd(((PwdBean) baseBean.getData()).getPwd());
                    AppSettings.setMcName(((PwdBean) baseBean.getData()).getName());
                } else if (PushAction.PUSH_SETTING.equals(baseBean.getPushAction())) {//保存分屏相关基本设置参数信息
                    Type paramType = new TypeToken<BasePushBean<PushSettingBean>>() {
                    }.getType();
                    baseBean = gson.fromJson(result, paramType);
                    title.set(((PushSettingBean) baseBean.getData()).getTitle());
                    rollingText.set(((PushSettingBean) baseBean.getData()).getRollingText());
                    // Integer division by 10: a server speed of 35 becomes 3, and any value below
                    // 10 becomes 0.
                    rollSpeed.set(((PushSettingBean) baseBean.getData()).getRollSpeed() / 10);
                } else if (PushAction.PUSH_OK.equals(baseBean.getPushAction())) {//处理接号响应状态，数据...
                    // The timeout is cancelled and loading hidden after every PUSH_OK reply,
                    // whatever its error code.
                    handleGetOk(baseBean);
                    cancelTimeout();
                } else if (PushAction.PUSH_PRINT.equals(baseBean.getPushAction())) {
                    printTicket(result);
                }
            }
        }
    }

    /**
     * @param baseBean 接号处理方法
     */
    private void handleGetOk(BasePushBean<?> baseBean) {
        // Error code 0 clears both inputs and signals takeSuccess; the server message is shown in
        // either case.
        if (baseBean.getErrorCode() == 0) {
            phone.set("");
            peopleCount.set("");
            takeSuccess.postValue(true);
        }
        ToastUtils.show(baseBean.getMsg());
    }

    /**
     * 打印票据
     */
    private void printTicket(String result) {
        //解析服务器返回并序列化成对象
        Type printParamType = new TypeToken<BasePushBean<PrintBean>>() {
        }.getType();
        BasePushBean<PrintBean> printBean = gson.fromJson(result, printParamType);
        //RxJava创建被观察者，转化为能打印的数据（返回集合）
        Observable.create((ObservableOnSubscribe<List<PrintItem>>) e -> {
            List<PrintItem> items = PrinterInfoProvider.toPrintItems(printBean.getData());
            e.onNext(items);
            cancelTimeout();
            phone.set("");
            peopleCount.set("");
            takeSuccess.postValue(true);
            e.onComplete();
        }).subscribe(new Observer<List<PrintItem>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<PrintItem> items) {
                printTickets(items);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                toastMessage.postValue(e.getMessage());
                cancelTimeout();
            }

            @Override
            public void onComplete() {
                cancelTimeout();
            }

            private void printTickets(final List<PrintItem> items) {
                // Each outcome of the print call is reported to the screen through toastMessage.
                PrintController.getInstance().print(items, new PrintCallback() {
                    @Override
                    public void onSuccess() {
                        toastMessage.postValue("取号成功，本地未绑定打印机");
                    }

                    @Override
                    public void onFinish() {
                        toastMessage.postValue("取号成功，本地打印机连接失败");
                    }

                    @Override
                    public void onFailure(String message) {
                        toastMessage.postValue("取号成功，本地单据打印失败");
                    }

                });

            }
        });
    }

    /**
     * 取号 先检测是否连接服务器，再检测手机号是否符合规范，最后发送socket，进行取号操作
     */
    public void takeNumber() {
        // Checks run in order (online, phone format when a phone was typed, phone presence when
        // required, head count), and the first failure shows its message and stops.
        if (!online.get()) {
            toastMessage.postValue("当前未连接服务器，无法取号");
            return;
        }
        String phone = this.phone.get();
        if (!TextUtils.isEmpty(phone) && !PhoneUtils.isValidPhone(phone)) {
            toastMessage.postValue("请输入正确的手机号");
            return;
        }
        if (AppSettings.isPhoneNeed() && TextUtils.isEmpty(phone)) {
            toastMessage.postValue("请输入手机号");
            return;
        }
        String peopleCount = this.peopleCount.get();
        // The head count must be 1 to 9 digits and not zero: "0" and "000" are rejected, "12"
        // passes, and the nine-digit limit keeps parseInt within int range.
        if (TextUtils.isEmpty(peopleCount) || !peopleCount.matches("\\d{1,9}") || Integer.parseInt(peopleCount) == 0) {
            toastMessage.postValue("请输入正确的人数");
            return;
        }
        requestNumber(phone, peopleCount);
    }

    /**
     * @param phone       手机号
     * @param peopleCount 人数
     */
    public void requestNumber(String phone, String peopleCount) {
        // The timeout is armed before the message is built and sent, and the loading dialog stays
        // up until cancelTimeout or the timer hides it.
        startTimeout();
        //封装数据对象，TakeBean：电话和人数
        TakeBean takeBean = new TakeBean(phone, peopleCount);
        //通过封装类转化成json
        BasePushBean<TakeBean> push = new BasePushBean<>();
        push.setData(takeBean);
        push.setPushAction(PushAction.PUSH_GET_NUM);
        showLoading();//发送请求时候显示弹框
        PushClient.getInstance().send(url, gson.toJson(push));//获取数据，发送socket

    }

    /**
     * 取号超过10秒失败 ， socket不会主动断开
     */
    private void startTimeout() {
        // Any earlier timer is cancelled first so at most one is pending; if ten seconds pass
        // without cancelTimeout, the failure message is shown and loading is hidden.
        cancelTimeout();
        timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        toastMessage.postValue("取号失败");
                        hideLoading();
                    }
                });

    }


    /**
     * @description: 接号成功 或 接号失败处理
     */
    private void cancelTimeout() {
        // Loading is hidden even when no timer is pending, so repeated calls after a reply have no
        // further effect.
        hideLoading();//取消的时候隐藏弹框
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the UDP receiver thread and the push subscription when the view model is cleared.
        udpReceiver.interrupt();
        if (pushDisposable != null) {
            pushDisposable.dispose();
        }
    }
}
