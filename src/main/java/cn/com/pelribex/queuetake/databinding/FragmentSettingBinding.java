/*
 * Connects the printer settings screen to a SettingPrintViewModel in both directions. Calling
 * setViewModel, or changing any of the model's seven ObservableFields, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then copies and clears those bits under the lock and
 * re-reads only the fields whose bits are set. It also re-registers listeners on those fields and
 * pushes text, visibility and selected state into the views. Edits to tvRemoteName and
 * tvPrinterName flow back into printModeText and printerName through two InverseBindingListeners,
 * and a click on btnSave reaches testPrint through mCallback1.
 */
package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.setting.SettingPrintViewModel;
import cn.com.pelribex.queuetake.utils.ViewSelectUtils;

/**
 * Binds SettingPrintViewModel to the printer settings screen. Dirty bits: 0x1 serverPrintFlag, 0x2
 * printerName, 0x4 printerConnected, 0x8 printModeText, 0x10 printerAddress, 0x20 phoneNeedFlag,
 * 0x40 versionText, 0x80 the view model itself, 0x100 full invalidate. Each expression's mask is
 * its field bit plus 0x80 and 0x100, e.g. 0x181 for serverPrintFlag.
 */
public class FragmentSettingBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

  private static final IncludedLayouts sIncludes = null;
  /**
   * Maps the ids of views with no expression to slots 10 to 22. Slots 1 to 9 hold the bound views,
   * found by their binding tags, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView4, 10);
    sViewsWithIds.put(R.id.cl_remote, 11);
    sViewsWithIds.put(R.id.iv_printer_remote, 12);
    sViewsWithIds.put(R.id.textView3, 13);
    sViewsWithIds.put(R.id.linearLayoutCompat2, 14);
    sViewsWithIds.put(R.id.cl_printer, 15);
    sViewsWithIds.put(R.id.iv_printer, 16);
    sViewsWithIds.put(R.id.iv_ip, 17);
    sViewsWithIds.put(R.id.rg_paper, 18);
    sViewsWithIds.put(R.id.rb_printer_width80, 19);
    sViewsWithIds.put(R.id.rb_printer_width58, 20);
    sViewsWithIds.put(R.id.textView5, 21);
    sViewsWithIds.put(R.id.constraintLayout2, 22);
  }
  // views
  public final Button btnSave;
  public final ConstraintLayout clIp;
  public final ConstraintLayout clPrinter;
  public final ConstraintLayout clRemote;
  public final ConstraintLayout clContent;
  public final Group group;
  public final ImageView ivIp;
  public final ImageView ivStatus;
  public final ImageView ivPrinter;
  public final ImageView ivPrinterRemote;
  public final LinearLayoutCompat linearLayoutCompat;
  private final ConstraintLayout root;
  private final ConstraintLayout clPort;
  public final RadioButton rbWidth58;
  public final RadioButton rbWidth80;
  public final RadioGroup rgPaper;
  public final TextView textView3;
  public final TextView textView4;
  public final TextView textView5;
  public final TextView tvPrinterStatus;
  public final TextView tvRemoteName;
  public final TextView tvPrinterName;
  public final TextView tvPrinterAddress;
  // variables
  private SettingPrintViewModel mViewModel;
  // listeners
  private final View.OnClickListener mCallback1;

  /**
   * Stays all ones until the constructor's invalidateAll narrows it to 0x100.
   */
  private long mDirtyFlags = -1L;

  public FragmentSettingBinding(DataBindingComponent bindingComponent, View root) {
    // Seven observable slots, local field ids 0 to 6. They match the cases of onFieldChange and
    // the updateRegistration calls in executeBindings.
    super(bindingComponent, root, 7);
    // 23 slots in all: the root, nine bound views and thirteen views found by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    this.btnSave = (Button) bindings[7];
    // Only the bound views, in slots 0 to 9, have their binding tag cleared once mapped. Views
    // found by id are left as they are.
    this.btnSave.setTag(null);
    this.clIp = (ConstraintLayout) bindings[3];
    this.clIp.setTag(null);
    this.clPrinter = (ConstraintLayout) bindings[15];
    this.clRemote = (ConstraintLayout) bindings[11];
    this.clContent = (ConstraintLayout) bindings[22];
    this.group = (Group) bindings[8];
    this.group.setTag(null);
    this.ivIp = (ImageView) bindings[17];
    this.ivStatus = (ImageView) bindings[6];
    this.ivStatus.setTag(null);
    this.ivPrinter = (ImageView) bindings[16];
    this.ivPrinterRemote = (ImageView) bindings[12];
    this.linearLayoutCompat = (LinearLayoutCompat) bindings[14];
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.clPort = (ConstraintLayout) bindings[5];
    this.clPort.setTag(null);
    this.rbWidth58 = (RadioButton) bindings[20];
    this.rbWidth80 = (RadioButton) bindings[19];
    this.rgPaper = (RadioGroup) bindings[18];
    this.textView3 = (TextView) bindings[13];
    this.textView4 = (TextView) bindings[10];
    this.textView5 = (TextView) bindings[21];
    this.tvPrinterStatus = (TextView) bindings[9];
    this.tvPrinterStatus.setTag(null);
    this.tvRemoteName = (TextView) bindings[2];
    this.tvRemoteName.setTag(null);
    this.tvPrinterName = (TextView) bindings[4];
    this.tvPrinterName.setTag(null);
    this.tvPrinterAddress = (TextView) bindings[1];
    this.tvPrinterAddress.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
    // rebind dirty flags
    invalidateAll();
  }

  /**
    * Marks every binding expression dirty and schedules a rebind.
    */
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of ORing is enough, because 0x100 alone selects every expression in
      // executeBindings as well as the listener setup.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  /**
   * True from construction until the first executeBindings, and true again after any field change,
   * setViewModel or invalidateAll.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // localFieldId is the slot given to updateRegistration, so case 3, for example, is
    // printModeText. An unknown slot returns false, and then the base class requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeServerPrintFlag((ObservableField<Boolean>) variable, fieldId);
      case 1 :
        return onChangePrinterName((ObservableField<String>) variable, fieldId);
      case 2 :
        return onChangePrinterConnected((ObservableField<Boolean>) variable, fieldId);
      case 3 :
        return onChangePrintModeText((ObservableField<String>) variable, fieldId);
      case 4 :
        return onChangePrinterAddress((ObservableField<String>) variable, fieldId);
      case 5 :
        return onChangePhoneNeedFlag((ObservableField<Boolean>) variable, fieldId);
      case 6 :
        return onChangeVersionText((ObservableField<String>) variable, fieldId);
    }
    return false;
  }
  private boolean onChangeServerPrintFlag(ObservableField<Boolean> ObservableFieldServerPrintFlag, int fieldId) {
    // fieldId 0 is what ObservableField.set reports for a new value. Any other id returns false,
    // so nothing is marked or rebound.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePrinterName(ObservableField<String> ObservableFieldPrinterName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePrinterConnected(ObservableField<Boolean> ObservableFieldPrinterConnected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePrintModeText(ObservableField<String> ObservableFieldPrintModeText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePrinterAddress(ObservableField<String> ObservableFieldPrinterAddress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePhoneNeedFlag(ObservableField<Boolean> ObservableFieldPhoneNeedFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Every handler ORs its bit, so several changes before one pass share a single executeBindings.
   * For example, printerName followed by versionText leaves 0x42.
   */
  private boolean onChangeVersionText(ObservableField<String> ObservableFieldVersionText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and then clearing under the lock means a change that arrives during the pass sets a
    // bit for the next rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<Boolean> mViewModelServerPrintFlag = null;
    // mViewModel is read without the lock here and in the callbacks. Copying it into a local keeps
    // every null check and read in one pass on the same object, even if setViewModel runs
    // meanwhile.
    SettingPrintViewModel viewModel = this.mViewModel;
    String mViewModelPrinterNameGet = null;
    int mViewModelServerPrintFlagViewGONEViewVISIBLE = 0;
    String mViewModelVersionTextGet;
    boolean mViewModelPhoneNeedFlagGet;
    String mViewModelPrinterAddressGet;
    String mViewModelPrintModeTextGet;
    int mViewModelPrinterConnectedViewVISIBLEViewGONE;

    // 0x1ff covers every field bit, the model bit and the full bit. If none of them is set, the
    // else branch just gives each output a default.
    if ((dirtyFlags & 0x1ffL) != 0) {
        if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.serverPrintFlag
                    mViewModelServerPrintFlag = viewModel.serverPrintFlag;
                }
                // Registering slot 0 moves the listener onto the current model's field. With no
                // model this passes null, and the listener on the old field is dropped.
                updateRegistration(0, mViewModelServerPrintFlag);

                // A null field or null value unboxes to false. So serverPrintFlag true gives
                // View.GONE for group, while false or absent gives View.VISIBLE, the inverse of
                // printerConnected below.
                boolean mViewModelServerPrintFlagGet = DynamicUtil.safeUnbox(mViewModelServerPrintFlag != null ? mViewModelServerPrintFlag.get() : null);
            if((dirtyFlags & 0x181L) != 0) {
                if(mViewModelServerPrintFlagGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read viewModel.serverPrintFlag.get() ? View.GONE : View.VISIBLE
                mViewModelServerPrintFlagViewGONEViewVISIBLE = mViewModelServerPrintFlagGet ? View.GONE : View.VISIBLE;
        }
        // Trace: setting a new printerName gives dirty 0x2, and 0x2 & 0x182 is nonzero, so only
        // this block and the tvPrinterName write run. A null model or field leaves the name null,
        // which clears the text.
        if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<String> mViewModelPrinterName;
                if (viewModel != null) {
                    // read viewModel.printerName
                    mViewModelPrinterName = viewModel.printerName;
                } else {
                    mViewModelPrinterName = null;
                }
                // Slot 1 follows printerName. After a model swap, updates to the old model's
                // printerName no longer set 0x2.
                updateRegistration(1, mViewModelPrinterName);

                if (mViewModelPrinterName != null) {
                    // read viewModel.printerName.get()
                    mViewModelPrinterNameGet = mViewModelPrinterName.get();
                }
        }
        // printerConnected true shows clIp and clPort. False or null hides both with GONE, so they
        // take no space.
        if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<Boolean> mViewModelPrinterConnected;
                if (viewModel != null) {
                    // read viewModel.printerConnected
                    mViewModelPrinterConnected = viewModel.printerConnected;
                } else {
                    mViewModelPrinterConnected = null;
                }
                updateRegistration(2, mViewModelPrinterConnected);

                // read viewModel.printerConnected.get().booleanValue()
                boolean mViewModelPrinterConnectedGet = DynamicUtil.safeUnbox(mViewModelPrinterConnected != null ? mViewModelPrinterConnected.get() : null);
            if((dirtyFlags & 0x184L) != 0) {
                if(mViewModelPrinterConnectedGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read viewModel.printerConnected.get().booleanValue() ? View.VISIBLE : View.GONE
                mViewModelPrinterConnectedViewVISIBLEViewGONE = mViewModelPrinterConnectedGet ? View.VISIBLE : View.GONE;
        } else {
                // Used only when 0x184 is clear, and then the visibility writes below, which test
                // the same mask, are skipped.
                mViewModelPrinterConnectedViewVISIBLEViewGONE = 0;
        }
        // printModeText is the value tvRemoteName shows, and the inverse listener on tvRemoteName
        // writes back into this same field.
        if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<String> mViewModelPrintModeText;
                if (viewModel != null) {
                    // read viewModel.printModeText
                    mViewModelPrintModeText = viewModel.printModeText;
                } else {
                    mViewModelPrintModeText = null;
                }
                updateRegistration(3, mViewModelPrintModeText);

                if (mViewModelPrintModeText != null) {
                    // read viewModel.printModeText.get()
                    mViewModelPrintModeTextGet = mViewModelPrintModeText.get();
                } else {
                    mViewModelPrintModeTextGet = null;
                }
        } else {
                mViewModelPrintModeTextGet = null;
        }
        if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> mViewModelPrinterAddress;
                if (viewModel != null) {
                    // read viewModel.printerAddress
                    mViewModelPrinterAddress = viewModel.printerAddress;
                } else {
                    mViewModelPrinterAddress = null;
                }
                updateRegistration(4, mViewModelPrinterAddress);

                if (mViewModelPrinterAddress != null) {
                    // read viewModel.printerAddress.get()
                    mViewModelPrinterAddressGet = mViewModelPrinterAddress.get();
                } else {
                    mViewModelPrinterAddressGet = null;
                }
        } else {
                mViewModelPrinterAddressGet = null;
        }
        // phoneNeedFlag is passed as a boolean to ViewSelectUtils.setViewSelected for ivStatus; a
        // null field or value reads as false.
        if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<Boolean> mViewModelPhoneNeedFlag;
                if (viewModel != null) {
                    // read viewModel.phoneNeedFlag
                    mViewModelPhoneNeedFlag = viewModel.phoneNeedFlag;
                } else {
                    mViewModelPhoneNeedFlag = null;
                }
                updateRegistration(5, mViewModelPhoneNeedFlag);

                // read viewModel.phoneNeedFlag.get().booleanValue()
                mViewModelPhoneNeedFlagGet = DynamicUtil.safeUnbox(mViewModelPhoneNeedFlag != null ? mViewModelPhoneNeedFlag.get() : null);
        } else {
                mViewModelPhoneNeedFlagGet = false;
        }
        // versionText feeds tvPrinterStatus, not a view named for the version.
        if ((dirtyFlags & 0x1c0L) != 0) {
                ObservableField<String> mViewModelVersionText;
                if (viewModel != null) {
                    // read viewModel.versionText
                    mViewModelVersionText = viewModel.versionText;
                } else {
                    mViewModelVersionText = null;
                }
                updateRegistration(6, mViewModelVersionText);

                if (mViewModelVersionText != null) {
                    // read viewModel.versionText.get()
                    mViewModelVersionTextGet = mViewModelVersionText.get();
                } else {
                    mViewModelVersionTextGet = null;
                }
        } else {
                mViewModelVersionTextGet = null;
        }
    } else {
        // Reached only when the pass starts with no bits set. None of the writes below run then,
        // so these defaults exist only to satisfy definite assignment.
        mViewModelPrinterConnectedViewVISIBLEViewGONE = 0;
        mViewModelServerPrintFlagViewGONEViewVISIBLE = 0;
        mViewModelVersionTextGet = null;
        mViewModelPhoneNeedFlagGet = false;
        mViewModelPrinterNameGet = null;
        mViewModelPrinterAddressGet = null;
        mViewModelPrintModeTextGet = null;
    }
    // The click listener and text watchers are attached only when 0x100 is set, which only
    // invalidateAll does. A setViewModel call sets only 0x80 and leaves them in place. They still
    // reach the new model because they read mViewModel when they fire.
    if ((dirtyFlags & 0x100L) != 0) {
        // mCallback1 is built in the constructor with source id 1, and its clicks arrive at
        // _internalCallbackOnClick.
        this.btnSave.setOnClickListener(mCallback1);
        // Only the after-text hook is set, so each edit writes the text back into
        // viewModel.printModeText. That flags 0x8 and sets the same text again;
        // TextViewBindingAdapter.setText leaves unchanged text alone, which ends the loop.
        TextViewBindingAdapter.setTextWatcher(this.tvRemoteName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, remoteNameTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.tvPrinterName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, printerNameTextAttrChanged);
    }
    // Both containers share one visibility value, so they always show and hide together.
    if ((dirtyFlags & 0x184L) != 0) {
        this.clIp.setVisibility(mViewModelPrinterConnectedViewVISIBLEViewGONE);
        this.clPort.setVisibility(mViewModelPrinterConnectedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        this.group.setVisibility(mViewModelServerPrintFlagViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {
        ViewSelectUtils.setViewSelected(this.ivStatus, mViewModelPhoneNeedFlagGet);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {
        // A null versionText, whether from no model or from an empty field, leaves tvPrinterStatus
        // empty.
        TextViewBindingAdapter.setText(this.tvPrinterStatus, mViewModelVersionTextGet);
    }
    if ((dirtyFlags & 0x188L) != 0) {
        TextViewBindingAdapter.setText(this.tvRemoteName, mViewModelPrintModeTextGet);
    }
    if ((dirtyFlags & 0x182L) != 0) {
        TextViewBindingAdapter.setText(this.tvPrinterName, mViewModelPrinterNameGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {
        TextViewBindingAdapter.setText(this.tvPrinterAddress, mViewModelPrinterAddressGet);
    }
  }
  // Inverse Binding Event Handlers
  private InverseBindingListener remoteNameTextAttrChanged = new InverseBindingListener() {
      // Runs from the watcher on tvRemoteName after each text change and stores the current text
      // in printModeText. With no model or no field it does nothing, so edits made before
      // setViewModel never reach a model.
      @Override
      public void onChange() {
          // Inverse of viewModel.printModeText
          //         is viewModel.printModeText.set((java.lang.String) callbackArg_0)
          String callbackArg_0 = TextViewBindingAdapter.getTextString(tvRemoteName);
          // localize variables for thread safety
          SettingPrintViewModel viewModel = mViewModel;
          if (viewModel != null) {
              ObservableField<String> viewModelPrintModeText = viewModel.printModeText;
              if (viewModelPrintModeText != null) {
                  viewModelPrintModeText.set(callbackArg_0);
              }
          }
      }
  };
  /**
   * Same write-back, from tvPrinterName into printerName. The set marks 0x2 and requests a rebind,
   * which writes the same text to tvPrinterName again.
   */
  private InverseBindingListener printerNameTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of viewModel.printerName
          //         is viewModel.printerName.set((java.lang.String) callbackArg_0)
          String callbackArg_0 = TextViewBindingAdapter.getTextString(tvPrinterName);
          // localize variables for thread safety
          SettingPrintViewModel viewModel = mViewModel;
          if (viewModel != null) {
              ObservableField<String> viewModelPrinterName = viewModel.printerName;
              if (viewModelPrinterName != null) {
                  viewModelPrinterName.set(callbackArg_0);
              }
          }
      }
  };
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    SettingPrintViewModel viewModel = mViewModel;
    // sourceId is not checked, because mCallback1 with id 1 is the only callback created and it is
    // set only on btnSave. Clicks before setViewModel, or after it is given null, do nothing.
    if (viewModel != null) {
        viewModel.testPrint();
    }
  }
  /**
   * Sets 0x80, which every expression mask contains, so all seven fields are re-read and
   * re-registered against the new model. Passing null drops the old listeners, blanks the texts,
   * hides clIp and clPort, shows group and sets ivStatus unselected.
   */
  public void setViewModel(SettingPrintViewModel ViewModel) {
      this.mViewModel = ViewModel;
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
  }
  /**
   * Uses whatever DataBindingComponent is set as the default in DataBindingUtil.
   */
  public static FragmentSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflated with no parent, so the caller adds the root to a container.
    View root = inflater.inflate(R.layout.fragment_setting, null, false);
    return bind(root, bindingComponent);
  }

  public static FragmentSettingBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag check ties the view to fragment_setting. A view from any other layout throws here
    // rather than failing on a cast in the constructor.
    if (!"layout/fragment_setting_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentSettingBinding(bindingComponent, view);
  }
}
