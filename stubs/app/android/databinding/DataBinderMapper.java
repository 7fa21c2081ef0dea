// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

import android.view.View;

/** Finds the binding class for an inflated layout; the app's DataBinderMapperImpl implements it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
