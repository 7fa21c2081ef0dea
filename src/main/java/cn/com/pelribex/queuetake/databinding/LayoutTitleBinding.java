/*
 * Keeps tvTitle showing the currentTime field of a SettingViewModel, and exposes the title bar's
 * root and two ImageViews. setViewModel, or a set on currentTime, marks a bit and requests a
 * rebind. executeBindings then re-registers on the current model's currentTime and writes its
 * value into tvTitle. There is no inflate method, so instances come only from bind on a view that
 * already carries the layout_title tag.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.setting.SettingViewModel;

/**
 * Binds SettingViewModel.currentTime into tvTitle. Bits: 0x1 currentTime, 0x2 view model, 0x4 full
 * invalidate. Mask 0x7 covers all three, so any of them re-reads the title.
 */
public class LayoutTitleBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Only the two ImageViews are found by id. tvTitle sits in slot 1 by its binding tag.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_setting, 2);
    sViewsWithIds.put(R.id.imageView3, 3);
  }
  // views
  public final ConstraintLayout root;
  public final ImageView ivDecor;
  public final ImageView ivSetting;
  public final TextView tvTitle;
  // variables
  private SettingViewModel mViewModel;

  private long mDirtyFlags = -1L;

  public LayoutTitleBinding(DataBindingComponent bindingComponent, View root) {
    // One observable slot: slot 0 for currentTime.
    super(bindingComponent, root, 1);
    // Four slots: root 0, tvTitle 1, ivSetting 2 and ivDecor 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.ivDecor = (ImageView) bindings[3];
    this.ivSetting = (ImageView) bindings[2];
    this.tvTitle = (TextView) bindings[1];
    this.tvTitle.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  /**
    * Marks every binding expression dirty and schedules a rebind.
    */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    switch (localFieldId) {
      case 0 :
        return onChangeCurrentTime((ObservableField<String>) variable, fieldId);
    }
    return false;
  }
  private boolean onChangeCurrentTime(ObservableField<String> ObservableFieldCurrentTime, int fieldId) {
    // A set on currentTime arrives as fieldId 0. Example: the model sets a new time string, this
    // ORs in 0x1 and returns true, and the next executeBindings writes that string to tvTitle.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    java.lang.String mViewModelCurrentTimeGet = null;
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<java.lang.String> mViewModelCurrentTime = null;

    SettingViewModel viewModel = this.mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.currentTime
                mViewModelCurrentTime = viewModel.currentTime;
            }
            // With no view model, null is registered and any listener on a previous model's
            // currentTime is dropped.
            updateRegistration(0, mViewModelCurrentTime);

            // A null model, a null field or a field holding null all leave the value null, which
            // empties tvTitle.
            if (mViewModelCurrentTime != null) {
                // read viewModel.currentTime.get()
                mViewModelCurrentTimeGet = mViewModelCurrentTime.get();
            }
    }
    // Same mask as the read above, so the text is written in exactly the passes that read it.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.tvTitle, mViewModelCurrentTimeGet);
    }
  }
  /**
   * Stores the model without the lock. Bit 0x2 then forces a re-read even if currentTime itself
   * has not changed, for example when switching between two models that hold different times.
   */
  public void setViewModel(SettingViewModel ViewModel) {
      this.mViewModel = ViewModel;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
  }

  public static LayoutTitleBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root must carry the layout_title tag, and any other view throws.
    if (!"layout/layout_title_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new LayoutTitleBinding(bindingComponent, view);
  }
}
