/*
 * Keeps the main screen's views in step with a MainViewModel: seven observable fields of the model
 * are pushed into views, two EditTexts write their text back into the model, and the submit button
 * calls takeNumber. Each change sets a bit in mDirtyFlags under the object lock. The binding
 * framework later calls executeBindings, which takes and clears the flags and refreshes only the
 * views whose masks match. Bits 0x1 to 0x40 map to peopleCount, currentTime, phone, rollingText,
 * online, rollSpeed and title in that order; 0x80 marks a new model and 0x100 a full refresh that
 * also attaches the listeners.
 */
package cn.com.pelribex.queuetake.databinding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.main.MainViewModel;
import cn.com.pelribex.queuetake.utils.ScrollTextView;
import cn.com.pelribex.queuetake.utils.ViewSelectUtils;

public class ActivityMainBindingImpl extends ActivityMainBinding
  implements android.databinding.generated.callback.OnClickListener.Listener
{
  private static final IncludedLayouts sIncludes = null;
  /**
   * Views that have ids but no bound expressions, mapped to slots 8 to 14 of the bindings array;
   * slots 0 to 7 hold the root and the bound views.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // etCode 内容变化时写回 viewModel.phone
  private android.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new android.databinding.InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      // Reads the current EditText content; if the model or its phone field is null, the edit is
      // dropped and not stored anywhere.
      String str = android.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
      MainViewModel viewModel = ActivityMainBindingImpl.this.viewModel;

      if (viewModel != null)
      {
        android.databinding.ObservableField<String> phone = viewModel.phone;

        if (phone != null)
        {
          phone.set(str);
        }
      }
    }
  };
  /**
   * Starts with every bit set, and the constructor's invalidateAll then overwrites it with 256;
   * hasPendingBindings reports true while any bit is set.
   */
  private long mDirtyFlags = -1L;
  private final View.OnClickListener btnSubmitOnClickListener;
  // etInput 内容变化时写回 viewModel.peopleCount
  private android.databinding.InverseBindingListener etInputandroidTextAttrChanged = new android.databinding.InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      // Same path as the phone listener, but stores into peopleCount; a null model or field drops
      // the edit.
      String str = android.databinding.adapters.TextViewBindingAdapter.getTextString(etInput);
      MainViewModel viewModel = ActivityMainBindingImpl.this.viewModel;

      if (viewModel != null)
      {
        android.databinding.ObservableField<String> peopleCount = viewModel.peopleCount;

        if (peopleCount != null)
        {
          peopleCount.set(str);
        }
      }
    }
  };
  /**
   * The title TextView at slot 1, which has no public field; it shows viewModel.title.
   */
  private final TextView mboundView1;

static
{
  // Each number must match the slot the super constructor call casts, for example constraintLayout
  // at 8 and rvInput at 14.
  sViewsWithIds.put(R.id.constraintLayout, 8);
  sViewsWithIds.put(R.id.iv_setting, 9);
  sViewsWithIds.put(R.id.imageView3, 10);
  sViewsWithIds.put(R.id.cl_take, 11);
  sViewsWithIds.put(R.id.tv_title, 12);
  sViewsWithIds.put(R.id.linearLayoutCompat, 13);
  sViewsWithIds.put(R.id.rv_input, 14);
}

  public ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root)
  {
    // 15 is the size of the bindings array, slots 0 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slots map to views as follows: 0 is the root clMain, 1 the title TextView, 2 tvTime, 3
    // ivOnline, 4 stvSpeed, 5 etCode, 6 etInput and 7 btnSubmit. The 7 passed as the field count
    // matches local ids 0 to 6.
    super(bindingComponent, root, 7, (Button)bindings[7], (ConstraintLayout)bindings[11], (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[8], (EditText)bindings[6], (EditText)bindings[5], (ImageView)bindings[10], (ImageView)bindings[9], (ImageView)bindings[3], (LinearLayoutCompat)bindings[13], (RecyclerView)bindings[14], (ScrollTextView)bindings[4], null, (TextView)bindings[2], (TextView)bindings[12]);
    // Clears the tag on each bound view once it has been looked up.
    this.btnSubmit.setTag(null);
    this.clMain.setTag(null);
    this.etInput.setTag(null);
    this.etCode.setTag(null);
    this.ivOnline.setTag(null);
    this.mboundView1 = ((TextView)bindings[1]);
    this.mboundView1.setTag(null);
    this.stvSpeed.setTag(null);
    this.tvTime.setTag(null);
    setRootTag(root);
    // Source id 1 reaches _internalCallbackOnClick, which ignores it and always calls takeNumber.
    this.btnSubmitOnClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
    // Schedules the first executeBindings pass, which fills every view and attaches the listeners.
    invalidateAll();
  }

  public void invalidateAll()
  {
    synchronized (this)
    {
      // 256 alone means a full refresh in executeBindings(), since every field mask includes 0x100.
      this.mDirtyFlags = 256L;
    }
    // requestRebind schedules executeBindings rather than running it here.
    requestRebind();
  }

  // 是否有待执行的绑定
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L)
      {
        return true;
      }
      return false;
    }
  }

  @Override
  public void setViewModel(MainViewModel viewModel)
  {
    // The field is written before the bit is set, so the scheduled executeBindings reads the new
    // model.
    this.viewModel = viewModel;
    synchronized (this)
    {
      // 128 makes executeBindings() reread all seven fields from the new model, because every field mask
      // includes 0x80.
      this.mDirtyFlags |= 128L;
    }
    // Notifies observers of this binding of property id 1 before scheduling a rebind.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  // 被观察字段变化时分发到对应的处理方法
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed;
    // These ids must match the updateRegistration(id, field) calls in executeBindings(): 0 peopleCount, 1 currentTime, 2 phone, 3
    // rollingText, 4 online, 5 rollSpeed, 6 title.
    switch (localFieldId)
    {
    case 0:
      changed = onChangeViewModelPeopleCount((android.databinding.ObservableField)object, fieldId);
      break;
    case 1:
      changed = onChangeViewModelCurrentTime((android.databinding.ObservableField)object, fieldId);
      break;
    case 2:
      changed = onChangeViewModelPhone((android.databinding.ObservableField)object, fieldId);
      break;
    case 3:
      changed = onChangeViewModelRollingText((android.databinding.ObservableField)object, fieldId);
      break;
    case 4:
      changed = onChangeViewModelOnline((android.databinding.ObservableBoolean)object, fieldId);
      break;
    case 5:
      changed = onChangeViewModelRollSpeed((android.databinding.ObservableField)object, fieldId);
      break;
    case 6:
      changed = onChangeViewModelTitle((android.databinding.ObservableField)object, fieldId);
      break;
    default:
      // Ids outside 0 to 6 are not tracked by this binding, so nothing is marked dirty.
      changed = false;
      break;
    }
    return changed;
  }

  // 根据脏标记把 viewModel 的数据刷新到视图
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Taking and clearing the flags under the lock means a change that arrives while views are
      // being updated sets fresh bits and gets its own later pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String phoneValue = null;
    android.databinding.ObservableField<String> peopleCountField = null;
    String currentTimeValue = null;
    String peopleCountValue = null;
    // Read once into a local, so the whole pass uses one model even if setViewModel runs
    // meanwhile.
    MainViewModel viewModel = this.viewModel;
    String rollingTextValue;
    int rollSpeedValue;
    boolean onlineValue;
    String titleValue;
    // 0x1FF covers all nine bits; when none is set, every value keeps its default and the masks
    // below stop any view from being touched.
    if ((0x1FFL & dirtyFlags) != 0L)
    {
      // Example: a peopleCount change sets only bit 0x1, so 0x181 matches here while 0x182, 0x184
      // and the other masks do not. Only etInput's text is read and set; the other views keep
      // their content, because the write-out below is gated by the same masks.
      if ((0x181L & dirtyFlags) != 0L)
      {
        if (viewModel != null)
          peopleCountField = viewModel.peopleCount;
        // Registers a listener on the current field under local id 0, replacing any earlier one; a
        // null field removes the registration, so changes are only heard from the current model's
        // fields.
        updateRegistration(0, peopleCountField);
        if (peopleCountField != null)
          peopleCountValue = peopleCountField.get();
      }
      if ((0x182L & dirtyFlags) != 0L)
      {
        android.databinding.ObservableField<String> currentTimeField;
        if (viewModel != null)
          currentTimeField = viewModel.currentTime;
        else
          currentTimeField = null;
        updateRegistration(1, currentTimeField);
        if (currentTimeField != null)
          currentTimeValue = currentTimeField.get();
      }
      if ((0x184L & dirtyFlags) != 0L)
      {
        android.databinding.ObservableField<String> phoneField;
        if (viewModel != null)
          phoneField = viewModel.phone;
        else
          phoneField = null;
        updateRegistration(2, phoneField);
        if (phoneField != null)
          phoneValue = phoneField.get();
      }
      if ((0x188L & dirtyFlags) != 0L)
      {
        android.databinding.ObservableField<String> rollingTextField;
        if (viewModel != null)
          rollingTextField = viewModel.rollingText;
        else
          rollingTextField = null;
        updateRegistration(3, rollingTextField);
        if (rollingTextField != null)
          rollingTextValue = rollingTextField.get();
        else
          rollingTextValue = null;
      }
      else
      {
        rollingTextValue = null;
      }
      if ((0x190L & dirtyFlags) != 0L)
      {
        android.databinding.ObservableBoolean onlineField;
        if (viewModel != null)
          onlineField = viewModel.online;
        else
          onlineField = null;
        updateRegistration(4, onlineField);
        if (onlineField != null)
          onlineValue = onlineField.get();
        else
          onlineValue = false;
      }
      else
      {
        onlineValue = false;
      }
      if ((0x1A0L & dirtyFlags) != 0L)
      {
        android.databinding.ObservableField<Integer> rollSpeedField;
        if (viewModel != null)
          rollSpeedField = viewModel.rollSpeed;
        else
          rollSpeedField = null;
        updateRegistration(5, rollSpeedField);
        // safeUnbox turns a missing model, field or Integer into 0.
        rollSpeedValue = android.databinding.DynamicUtil.safeUnbox(rollSpeedField != null ? rollSpeedField.get() : null);
      }
      else
      {
        rollSpeedValue = 0;
      }
      if ((0x1C0L & dirtyFlags) != 0L)
      {
        android.databinding.ObservableField<String> titleField;
        if (viewModel != null)
          titleField = viewModel.title;
        else
          titleField = null;
        updateRegistration(6, titleField);
        if (titleField != null)
          titleValue = titleField.get();
        else
          titleValue = null;
      }
      else
      {
        titleValue = null;
      }
    }
    else
    {
      titleValue = null;
      rollingTextValue = null;
      rollSpeedValue = 0;
      onlineValue = false;
      peopleCountValue = null;
      currentTimeValue = null;
      phoneValue = null;
    }
    // Only passes that follow invalidateAll attach the click listener and the two text watchers;
    // model changes alone do not reattach them.
    if ((0x100L & dirtyFlags) != 0L)
    {
      btnSubmit.setOnClickListener(btnSubmitOnClickListener);
      // The last argument is the inverse listener, so user edits flow back into peopleCount here
      // and into phone on the next line.
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etInputandroidTextAttrChanged);
      android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(etCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
    }
    if ((0x181L & dirtyFlags) != 0L)
      android.databinding.adapters.TextViewBindingAdapter.setText(etInput, peopleCountValue);
    if ((0x184L & dirtyFlags) != 0L)
      android.databinding.adapters.TextViewBindingAdapter.setText(etCode, phoneValue);
    if ((0x190L & dirtyFlags) != 0L)
      ViewSelectUtils.setViewSelected(ivOnline, onlineValue);
    if ((0x1C0L & dirtyFlags) != 0L)
      android.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, titleValue);
    // When both bits are set in one pass, the speed is applied before the text.
    if ((0x1A0L & dirtyFlags) != 0L)
      stvSpeed.setSpeed(rollSpeedValue);
    if ((0x188L & dirtyFlags) != 0L)
      stvSpeed.setText(rollingTextValue);
    if ((0x182L & dirtyFlags) != 0L)
      android.databinding.adapters.TextViewBindingAdapter.setText(tvTime, currentTimeValue);
  }

  // 点击提交按钮时取号
  @Override
  public final void _internalCallbackOnClick(int sourceId, View view)
  {
    MainViewModel viewModel = this.viewModel;

    if (viewModel != null)
    {
      // With no model set, the click does nothing.
      viewModel.takeNumber();
    }
  }

  /**
   * A phone change sets bit 4, matching the 0x184 mask in executeBindings().
   */
  private boolean onChangeViewModelPhone(android.databinding.ObservableField<String> phone, int fieldId)
  {
    // Only fieldId 0, which an observable reports when its whole value changes, marks the field
    // dirty; returning true lets the framework schedule a rebind.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelOnline(android.databinding.ObservableBoolean online, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        // Bit 0x10, read through the 0x190 mask in executeBindings.
        this.mDirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelPeopleCount(android.databinding.ObservableField<String> peopleCount, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        // Bit 0x1, read through the 0x181 mask in executeBindings.
        this.mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelTitle(android.databinding.ObservableField<String> title, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        // Bit 0x40, read through the 0x1C0 mask, which sets the title TextView.
        this.mDirtyFlags |= 64L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelRollSpeed(android.databinding.ObservableField<Integer> rollSpeed, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        // Bit 0x20, read through the 0x1A0 mask, which calls stvSpeed.setSpeed.
        this.mDirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelRollingText(android.databinding.ObservableField<String> rollingText, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        // Bit 0x8, read through the 0x188 mask, which calls stvSpeed.setText.
        this.mDirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCurrentTime(android.databinding.ObservableField<String> currentTime, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        // Bit 0x2, read through the 0x182 mask, which sets tvTime.
        this.mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
}
