/*
 * Turns a layout resource id and its inflated root view into the matching generated binding
 * object. For activity_main, the root view's tag chooses between the default and the portrait
 * binding class, because both variants share one layout id; any other tag raises
 * IllegalArgumentException. Each other listed layout goes to its binding class's static bind.
 * Layout ids not listed yield null.
 */
package android.databinding;

import android.view.View;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.databinding.ActivityMainBindingPortImpl;
import cn.com.pelribex.queuetake.databinding.ActivityMainBindingImpl;
import cn.com.pelribex.queuetake.databinding.ActivitySettingBinding;
import cn.com.pelribex.queuetake.databinding.ActivitySettingPortBinding;
import cn.com.pelribex.queuetake.databinding.DialogBtBinding;
import cn.com.pelribex.queuetake.databinding.DialogDownBinding;
import cn.com.pelribex.queuetake.databinding.DialogInputBinding;
import cn.com.pelribex.queuetake.databinding.DialogLoadingBinding;
import cn.com.pelribex.queuetake.databinding.DialogVerifyBinding;
import cn.com.pelribex.queuetake.databinding.FragmentLeftMenuBinding;
import cn.com.pelribex.queuetake.databinding.FragmentSettingBinding;
import cn.com.pelribex.queuetake.databinding.LayoutTitleBinding;
import cn.com.pelribex.queuetake.databinding.LayoutTitlePortBinding;

/**
 * Maps each layout to its binding class, as the data binding compiler would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                // res/layout and res/layout-port hold two variants with their own bindings.
                if ("layout/activity_main_0".equals(view.getTag())) {
                    return new ActivityMainBindingImpl(bindingComponent, view);
                }
                // The literal is the receiver of equals, so a null tag does not throw here and
                // falls through to the exception below.
                if ("layout-port/activity_main_0".equals(view.getTag())) {
                    return new ActivityMainBindingPortImpl(bindingComponent, view);
                }
                // Reached when the tag names neither variant, for example a null tag; the message
                // includes the tag that was received.
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + view.getTag());
            case R.layout.activity_setting:
                // These layouts have one binding class each, and that class's static bind builds
                // the binding from the view that is already inflated.
                return ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.activity_setting_port:
                return ActivitySettingPortBinding.bind(view, bindingComponent);
            case R.layout.layout_title:
                return LayoutTitleBinding.bind(view, bindingComponent);
            case R.layout.layout_title_port:
                return LayoutTitlePortBinding.bind(view, bindingComponent);
            case R.layout.fragment_left_menu:
                return FragmentLeftMenuBinding.bind(view, bindingComponent);
            case R.layout.fragment_setting:
                return FragmentSettingBinding.bind(view, bindingComponent);
            case R.layout.dialog_bt:
                return DialogBtBinding.bind(view, bindingComponent);
            case R.layout.dialog_down:
                return DialogDownBinding.bind(view, bindingComponent);
            case R.layout.dialog_input:
                return DialogInputBinding.bind(view, bindingComponent);
            case R.layout.dialog_loading:
                return DialogLoadingBinding.bind(view, bindingComponent);
            case R.layout.dialog_verify:
                return DialogVerifyBinding.bind(view, bindingComponent);
        }
        // An unknown layout id returns null instead of throwing, so callers must check the result
        // before using it.
        return null;
    }
}
