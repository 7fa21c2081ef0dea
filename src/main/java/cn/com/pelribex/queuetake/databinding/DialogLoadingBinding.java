/*
 * Holds the root LinearLayout of the dialog_loading layout and binds no variables or expressions,
 * so binding it only means wiring the view tree. The static inflate methods inflate the layout
 * with no parent and pass it to bind. bind checks the root's layout tag before the constructor
 * maps the views. The constructor then clears that tag, attaches this binding to the root and
 * calls invalidateAll.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.pelribex.queuetake.R;

public class DialogLoadingBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout root;

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1, the only
   * bit this binding uses.
   */
  private long mDirtyFlags = -1L;

  public DialogLoadingBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Asks for one slot, index 0, for the root. With no included layouts and no id map, nothing
    // else is collected.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
    * Marks every binding expression dirty and schedules a rebind.
    */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag, since no expression reads it, so hasPendingBindings turns false after
    // each pass.
    synchronized(this) {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    View root = inflater.inflate(R.layout.dialog_loading, null, false);
    return bind(root, bindingComponent);
  }

  public static DialogLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/dialog_loading_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogLoadingBinding(bindingComponent, view);
  }
}
