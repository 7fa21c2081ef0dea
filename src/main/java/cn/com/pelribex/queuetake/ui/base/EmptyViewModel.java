package cn.com.pelribex.queuetake.ui.base;

import android.app.Application;

/**
 * A view model with nothing of its own, for screens that bind none.
 */
public class EmptyViewModel extends BaseViewModel {
    public EmptyViewModel(Application application) {
        super(application);
    }
}
