/*
 * Binds the dialog_input layout without any data. The title text, input field, and cancel and
 * commit buttons are found by id and exposed for other code to fill and wire up. No observable
 * slots exist, so onFieldChange always returns false and executeBindings only clears the flag.
 * Instances come from inflate, which inflates without a parent, or from bind, which checks the
 * root tag.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;

public class DialogInputBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnCancel;
    public final Button btnCommit;
    public final EditText etInput;
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public final TextView tvTitle;

    static {
        // Indexes 1 to 4 in the 5-slot array, with the root at 0; each must match the
        // constructor's cast.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);
        sViewsWithIds.put(R.id.btn_commit, 4);
    }

    public DialogInputBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.btnCancel = (Button) bindings[3];
        this.btnCommit = (Button) bindings[4];
        this.etInput = (EditText) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static DialogInputBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogInputBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        // No parent and not attached; the caller places the view.
        return bind(layoutInflater.inflate(R.layout.dialog_input, null, false), bindingComponent);
    }

    public static DialogInputBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout throws a RuntimeException naming its tag.
        if ("layout/dialog_input_0".equals(view.getTag())) {
            return new DialogInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit means a full rebind.
            this.mDirtyFlags = 1;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flag.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
