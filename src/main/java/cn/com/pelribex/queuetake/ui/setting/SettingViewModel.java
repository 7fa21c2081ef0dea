/*
 * Drives the settings screen clock: on creation it starts a timer that writes the formatted
 * current time into currentTime.
 */
package cn.com.pelribex.queuetake.ui.setting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import android.app.Application;
import android.databinding.ObservableField;

import cn.com.pelribex.queuetake.ui.base.BaseViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SettingViewModel extends BaseViewModel {
    public ObservableField<String> currentTime = new ObservableField<>();

    public SettingViewModel(Application application) {
        super(application);
        startClock();
    }

    // Refreshes the displayed date and time every 20 seconds
    private void startClock() {
        // One formatter serves every tick, and the ticks arrive on the main thread. The pattern
        // gives the date, the weekday name and 24-hour time to the minute.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm");
        // An initial delay of 0 fills the clock at once, and the subscription joins
        // compositeDisposable.
        compositeDisposable.add(Observable.
                interval(0L, 20L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String time = dateFormat.format(new Date());
                        currentTime.set(time);
                    }
                }));
    }
}
