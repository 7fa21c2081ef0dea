/*
 * Shared state for view models: a disposable bag emptied when the model is cleared, and toast and
 * loading LiveData that the base activity and fragment observe.
 */
package cn.com.pelribex.queuetake.ui.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends AndroidViewModel {
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public MutableLiveData<String> toastMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public String className = getClass().getSimpleName();

    public BaseViewModel(Application application) {
        super(application);
    }

    public void showLoading() {
        // postValue works from any thread and delivers later on the main thread. If several values
        // are posted quickly, observers may see only the last.
        loading.postValue(true);
    }

    public void hideLoading() {
        loading.postValue(false);
    }

    @Override
    protected void onCleared() {
        // clear disposes the added subscriptions and leaves the bag usable.
        compositeDisposable.clear();
    }
}
