/*
 * Binds the dialog_bt layout without any data. It finds the status icon, search group, status
 * texts, device list and close text by id and exposes them for other code to drive. With no
 * observable slots, onFieldChange always returns false and executeBindings only clears the flag.
 * Instances come from inflate, which inflates the layout without a parent, or from bind, which
 * checks the root tag first.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;

public class DialogBtBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout groupSearch;
    public final ImageView ivStatus;
    public final TextView tvClose;
    public final TextView tvResearch;
    public final TextView tvSearching;
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final RecyclerView rvDevices;

    static {
        // Indexes 1 to 6 in the 7-slot bindings array, with the root at 0; each must match the
        // cast used in the constructor.
        sViewsWithIds.put(R.id.iv_status, 1);
        sViewsWithIds.put(R.id.group_search, 2);
        sViewsWithIds.put(R.id.tv_searching, 3);
        sViewsWithIds.put(R.id.tv_research, 4);
        sViewsWithIds.put(R.id.rv_devices, 5);
        sViewsWithIds.put(R.id.tv_close, 6);
    }

    public DialogBtBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observable slots, so nothing here is registered for change events.
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.groupSearch = (LinearLayout) bindings[2];
        this.ivStatus = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvDevices = (RecyclerView) bindings[5];
        this.tvClose = (TextView) bindings[6];
        this.tvResearch = (TextView) bindings[4];
        this.tvSearching = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    public static DialogBtBinding inflate(LayoutInflater layoutInflater) {
        // Uses the app-wide default binding component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBtBinding inflate(LayoutInflater layoutInflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must place the view, for example
        // as a dialog's content.
        return bind(layoutInflater.inflate(R.layout.dialog_bt, null, false), bindingComponent);
    }

    public static DialogBtBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag naming this layout; otherwise a RuntimeException reports the
        // tag it found.
        if ("layout/dialog_bt_0".equals(view.getTag())) {
            return new DialogBtBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // The single bit means a full rebind; no data bits exist.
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
            // Clears the flag; there are no bound values to push.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
