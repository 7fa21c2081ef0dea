/*
 * Binds the portrait setting layout and exposes its content frame and the included layoutTitlePort
 * binding to outside code. It has no view model. Its single observable slot, id 0, is handled as
 * the included binding, and a change reported there sets bit 1. Each pass clears the flags and
 * only runs the child's pending bindings, and invalidateAll and hasPendingBindings also cover the
 * child.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.pelribex.queuetake.R;

public class ActivitySettingPortBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flContent;
    public final LayoutTitlePortBinding layoutTitlePort;
    /**
     * Bits: 1 included binding changed, 2 full rebind.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // The include lands in slot 1 and fl_content in slot 2 of the 3-slot array, with the root
        // at 0.
        sIncludes.setIncludes(0, new String[]{"layout_title_port"}, new int[]{1}, new int[]{R.layout.layout_title_port});
        sViewsWithIds.put(R.id.fl_content, 2);
    }

    public ActivitySettingPortBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, handled by onFieldChange case 0.
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.flContent = (FrameLayout) bindings[2];
        this.layoutTitlePort = (LayoutTitlePortBinding) bindings[1];
        setContainedBinding(this.layoutTitlePort);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.layoutTitlePort.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitlePort.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitle((LayoutTitlePortBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0 sets bit 1; other ids return false and request no rebind.
     */
    private boolean onChangeLayoutTitle(LayoutTitlePortBinding layoutTitlePort, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being tested, since no view in this layout takes a
            // bound value.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.layoutTitlePort);
    }

    public static ActivitySettingPortBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag names the portrait resource folder, so this accepts only a view inflated from
        // the portrait variant.
        if ("layout-port/activity_setting_port_0".equals(view.getTag())) {
            return new ActivitySettingPortBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
