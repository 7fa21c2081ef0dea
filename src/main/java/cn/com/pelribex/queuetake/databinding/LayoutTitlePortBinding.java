/*
 * Wraps the portrait title bar layout, exposing its root and a back ImageView, with nothing bound
 * to data. Instances come only from bind. bind requires the root's tag to name the layout-port
 * resource folder, so a view inflated from another folder's variant is rejected.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelribex.queuetake.R;

public class LayoutTitlePortBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 1);
  }
  // views
  public final ConstraintLayout root;
  public final ImageView ivBack;

  private long mDirtyFlags = -1L;

  public LayoutTitlePortBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Two slots: the root at 0, and ivBack at 1 from sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.ivBack = (ImageView) bindings[1];
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
    * Marks every binding expression dirty and schedules a rebind.
    */
  public void invalidateAll() {
    synchronized(this) {
      // This is the only flag. executeBindings clears it with nothing to write, which ends
      // hasPendingBindings.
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
    synchronized(this) {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static LayoutTitlePortBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout-port/layout_title_port_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutTitlePortBinding(bindingComponent, view);
  }
}
