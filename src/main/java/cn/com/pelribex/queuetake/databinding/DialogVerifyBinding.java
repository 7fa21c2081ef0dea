/*
 * Exposes the views of the dialog_verify layout as public fields for callers to read and wire: a
 * title, an image, account and password rows, and commit and cancel buttons. No values are bound.
 * The static inflate methods build the layout with no parent, bind checks the root's layout tag,
 * and the constructor casts each slot of the mapped array to its field. The dirty flag only
 * records whether invalidateAll has run since the last executeBindings.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;

public class DialogVerifyBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, which
   * is found by its layout tag rather than by id.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView, 1);
    sViewsWithIds.put(R.id.imageView, 2);
    sViewsWithIds.put(R.id.tv_acount, 3);
    sViewsWithIds.put(R.id.et_account, 4);
    sViewsWithIds.put(R.id.tv_pwd, 5);
    sViewsWithIds.put(R.id.et_pwd, 6);
    sViewsWithIds.put(R.id.btn_commit, 7);
    sViewsWithIds.put(R.id.btn_cancel, 8);
  }
  // views
  public final Button btnCancel;
  public final Button btnCommit;
  public final TextView etAccount;
  public final EditText etPwd;
  public final ImageView imageView;
  private final LinearLayout root;
  public final TextView textView;
  public final TextView tvAcount;
  public final TextView tvPwd;

  private long mDirtyFlags = -1L;

  public DialogVerifyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Nine slots: the root plus the eight ids above. A ClassCastException here means a view in the
    // layout no longer has the type its field is cast to.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.btnCancel = (Button) bindings[8];
    this.btnCommit = (Button) bindings[7];
    this.etAccount = (TextView) bindings[4];
    this.etPwd = (EditText) bindings[6];
    this.imageView = (ImageView) bindings[2];
    this.root = (LinearLayout) bindings[0];
    // Clears the layout tag that bind checked. setRootTag below then attaches this binding to the
    // root view.
    this.root.setTag(null);
    this.textView = (TextView) bindings[1];
    this.tvAcount = (TextView) bindings[3];
    this.tvPwd = (TextView) bindings[5];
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
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public static DialogVerifyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogVerifyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    View root = inflater.inflate(R.layout.dialog_verify, null, false);
    return bind(root, bindingComponent);
  }

  public static DialogVerifyBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry the layout tag for dialog_verify. Any other view, including the root of
    // a different layout, throws before any view is cast.
    if (!"layout/dialog_verify_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DialogVerifyBinding(bindingComponent, view);
  }
}
