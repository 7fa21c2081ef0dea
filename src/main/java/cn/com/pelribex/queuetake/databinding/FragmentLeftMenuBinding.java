/*
 * Exposes the two TextViews and the root LinearLayout of the fragment_left_menu layout, with
 * nothing bound to data. Callers get an instance from inflate, which inflates without attaching to
 * a parent. They can also call bind on a view that is already inflated and carries the matching
 * layout tag. The constructor maps the views, clears the root's tag, attaches the binding to the
 * root and marks it dirty once.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;

public class FragmentLeftMenuBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_set, 1);
    sViewsWithIds.put(R.id.tv_setting, 2);
  }
  // views
  public final TextView tvSet;
  public final TextView tvSetting;
  private final LinearLayout root;

  private long mDirtyFlags = -1L;

  public FragmentLeftMenuBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: 0 is the root, found by its tag, and 1 and 2 come from sViewsWithIds for tvSet
    // and tvSetting.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.tvSet = (TextView) bindings[1];
    this.tvSetting = (TextView) bindings[2];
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
    synchronized(this) {
      // Reading and clearing under the lock keeps hasPendingBindings consistent with invalidateAll
      // when they run on different threads.
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static FragmentLeftMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLeftMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false gives the view no layout params from a container, so
    // the caller adds getRoot() to its own parent.
    View root = inflater.inflate(R.layout.fragment_left_menu, null, false);
    return bind(root, bindingComponent);
  }

  public static FragmentLeftMenuBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/fragment_left_menu_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentLeftMenuBinding(bindingComponent, view);
  }
}
