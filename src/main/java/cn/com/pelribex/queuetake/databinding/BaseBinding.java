/*
 * Abstract parent for the linear-layout bindings; it only forwards the component, root view and
 * observable slot count to ViewDataBinding.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(DataBindingComponent bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
