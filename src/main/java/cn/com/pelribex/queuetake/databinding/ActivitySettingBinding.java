/*
 * Binds the setting screen and passes its SettingViewModel into an included title binding. It
 * tracks no observables itself, so each pass only hands the current model to layoutTitle and then
 * runs that child's pending bindings in the same pass. invalidateAll and hasPendingBindings both
 * reach into the child, so the pair are refreshed and counted together.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.setting.SettingViewModel;

public class ActivitySettingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout flContent;
    public final FrameLayout flLeft;
    /**
     * Bits: 1 view model replaced, 2 full rebind; -1 lasts only until invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = -1;
    private SettingViewModel mViewModel;
    private final LayoutTitleBinding layoutTitle;
    private final LinearLayout mboundView0;

    static {
        // The root at slot 0 holds one include, layout_title, whose binding lands in slot 1 of the
        // 4-slot array; fl_left and fl_content follow at 2 and 3.
        sIncludes.setIncludes(0, new String[]{"layout_title"}, new int[]{1}, new int[]{R.layout.layout_title});
        sViewsWithIds.put(R.id.fl_left, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
    }

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.flContent = (FrameLayout) bindings[3];
        this.flLeft = (FrameLayout) bindings[2];
        this.layoutTitle = (LayoutTitleBinding) bindings[1];
        setContainedBinding(this.layoutTitle);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Invalidates the child too, so a full rebind also refreshes the title views.
        this.layoutTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (this.layoutTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(SettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SettingViewModel viewModel = this.mViewModel;
        // 3 covers both bits, so the model is forwarded on a full rebind or after setViewModel,
        // even when that model is null.
        if ((dirtyFlags & 3) != 0) {
            this.layoutTitle.setViewModel(viewModel);
        }
        // Runs the child's pending bindings now, even when this binding's own flags were empty.
        executeBindingsOn(this.layoutTitle);
    }

    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag naming this layout; a view from any other layout fails with
        // a RuntimeException.
        if ("layout/activity_setting_0".equals(view.getTag())) {
            return new ActivitySettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
