/*
 * Shows a download progress string from a DownViewModel in the dialog_down layout. The
 * progressText observable is registered in slot 0. Its changes come in through onFieldChange, set
 * a dirty bit and trigger a rebind, and executeBindings then re-reads the string and writes it to
 * the text view. The circularProgress image is exposed by id but receives no bound value.
 * Instances come from inflate or bind, and bind refuses a view whose root tag names another
 * layout.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.down.DownViewModel;

/**
 * Binds dialog_down: the view model's progressText field is shown in the one bound TextView.
 */
public class DialogDownBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView circularProgress;
    /**
     * Bits: 1 progressText changed, 2 view model replaced, 4 full rebind.
     */
    private long mDirtyFlags = -1;
    private DownViewModel mViewModel;
    private final TextView mboundView1;
    private final ConstraintLayout rootLayout;

    static {
        // circularProgress takes slot 2; slot 1 is the bound text view, found by its binding tag
        // rather than by id.
        sViewsWithIds.put(R.id.circularProgress, 2);
    }

    public DialogDownBinding(DataBindingComponent bindingComponent, View view) {
        // One observable slot, id 0, used for progressText.
        super(bindingComponent, view, 1);
        // Three slots: root at 0, text view at 1, circularProgress at 2.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.circularProgress = (ImageView) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clears the tag that mapBindings used to locate the text view.
        this.mboundView1.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static DialogDownBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogDownBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached; the caller places the view.
        return bind(layoutInflater.inflate(R.layout.dialog_down, null, false), bindingComponent);
    }

    public static DialogDownBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/dialog_down_0".equals(view.getTag())) {
            return new DialogDownBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 4, replacing any pending bits; 4 alone is enough because the mask in
            // executeBindings includes it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 2 makes the next pass re-read progressText from the new view model and move the
     * registration to it.
     */
    public void setViewModel(DownViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Tells this binding's own listeners that property id 1 changed, then schedules the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the one executeBindings registers progressText into.
                return onChangeViewModelProgressText((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelProgressText(ObservableField<String> field, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets bit 1; other ids return false and
        // request no rebind.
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
        String progressTextValue = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DownViewModel viewModel = this.mViewModel;
        // 7 is all three bits, so any of them re-reads progressText. A null view model or field
        // leaves progressTextValue null, so the text is set to null.
        if ((dirtyFlags & 7) != 0) {
            ObservableField<String> progressText;
            if (viewModel != null) {
                progressText = viewModel.progressText;
            } else {
                progressText = null;
            }
            // Moves the slot 0 listener to the current field, or removes it when the field is
            // null, so a replaced model's field stops reporting and the new model's field starts.
            updateRegistration(0, progressText);
            if (progressText != null) {
                progressTextValue = progressText.get();
            }
        }
        // Same mask as above, so the text is written exactly when it was re-read.
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, progressTextValue);
        }
    }
}
