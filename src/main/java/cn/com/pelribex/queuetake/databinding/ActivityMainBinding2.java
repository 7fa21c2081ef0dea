package cn.com.pelribex.queuetake.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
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

/**
 * Binds the main screen to a MainViewModel. Seven observable fields drive views one way, two edit
 * texts write back into the view model, and the submit button calls the view model.
 */
public class ActivityMainBinding2 extends ActivityMainBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickCallback;
    private InverseBindingListener inputTextCallback;
    private InverseBindingListener titleTextCallback;
    /**
     * Bits: 1 peopleCount, 2 name, 4 phone, 8 text, 16 enabled, 32 speed, 64 status, 128 view
     * model replaced, 256 full rebind. A set bit means the matching views are refreshed on the
     * next executeBindings.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The values are slots in the bindings array that mapBindings fills. Slots 8 to 13 are
        // found by view id, so they must not collide with the tagged slots 0 to 7 and must stay
        // below the array size of 14.
        sViewsWithIds.put(R.id.constraintLayout, 8);
        sViewsWithIds.put(R.id.iv_setting, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.rv_input, 12);
        sViewsWithIds.put(R.id.linearLayoutCompat, 13);
    }

    public ActivityMainBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 7 is the number of observable slots. It must cover the registration ids 0 to 6 used
        // in executeBindings and onFieldChange.
        super(bindingComponent, view, 7, (Button) bindings[5], null, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[8], (EditText) bindings[7], (EditText) bindings[6], (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[2], (LinearLayoutCompat) bindings[13], (RecyclerView) bindings[12], (ScrollTextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[11]);
        // Writes the edit text back into peopleCount. If the view model or that field is null, the
        // edit is dropped rather than stored.
        this.inputTextCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(ActivityMainBinding2.this.etInput);
                MainViewModel mainViewModel = ActivityMainBinding2.this.viewModel;
                boolean present = true;
                if (mainViewModel == null) {
                    present = false;
                }
                if (present) {
                    ObservableField<String> peopleCount = mainViewModel.peopleCount;
                    if (peopleCount != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        peopleCount.set(text);
                    }
                }
            }
        };
        // Writes etCode back into phone, with the same drop when the view model or field is null.
        this.titleTextCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(ActivityMainBinding2.this.etCode);
                MainViewModel mainViewModel = ActivityMainBinding2.this.viewModel;
                boolean present = true;
                if (mainViewModel == null) {
                    present = false;
                }
                if (present) {
                    ObservableField<String> phone = mainViewModel.phone;
                    if (phone != null) {
                        present = true;
                    } else {
                        present = false;
                    }
                    if (present) {
                        phone.set(text);
                    }
                }
            }
        };
        // invalidateAll below overwrites this, so the first pass runs with only the full-rebind
        // bit set.
        this.mDirtyFlags = -1;
        // Removes the layout tags that mapBindings used to find these views; only the root gets a
        // binding tag.
        this.btnSubmit.setTag(null);
        this.clMain.setTag(null);
        this.etInput.setTag(null);
        this.etCode.setTag(null);
        this.ivOnline.setTag(null);
        this.stvSpeed.setTag(null);
        this.textView.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(view);
        // The 1 is the source id passed back to _internalCallbackOnClick. The listener is attached
        // to the button only during a full rebind.
        this.clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only bit 256. Every update mask includes that bit, so all views are refreshed and the
     * listeners are attached.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256;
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
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        MainViewModel mainViewModel = this.viewModel;
        if ((mainViewModel == null ? false : true)) {
            mainViewModel.takeNumber();
        }
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPeopleCount((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelName((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelPhone((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelText((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelSpeed((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelStatus((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, a change of the whole observable, marks the bit; other ids are ignored. The
     * handlers below follow the same rule, each with its own bit.
     */
    private boolean onChangeViewModelPeopleCount(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelName(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelPhone(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelSpeed(ObservableField<Integer> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelStatus(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock, so a change arriving during this pass sets a fresh bit
        // and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String phoneValue = null;
        ObservableField<String> peopleCount = null;
        String nameValue = null;
        String peopleCountValue = null;
        MainViewModel mainViewModel = this.viewModel;
        String textValue;
        int speedValue;
        boolean enabledValue;
        String statusValue;
        // 511 is the union of all nine bits. Each inner mask is one field bit plus 128 and 256,
        // e.g. 385 = 1 + 128 + 256 for peopleCount.
        if ((511 & dirtyFlags) != 0) {
            if ((385 & dirtyFlags) != 0) {
                if (mainViewModel != null) {
                    peopleCount = mainViewModel.peopleCount;
                }
                // Registering null drops the listener on the previous field, so after the view
                // model is replaced, the old one no longer triggers updates.
                updateRegistration(0, peopleCount);
                if (peopleCount != null) {
                    peopleCountValue = peopleCount.get();
                }
            }
            if ((386 & dirtyFlags) != 0) {
                ObservableField<String> name;
                if (mainViewModel != null) {
                    name = mainViewModel.title;
                } else {
                    name = null;
                }
                updateRegistration(1, name);
                if (name != null) {
                    nameValue = name.get();
                }
            }
            if ((388 & dirtyFlags) != 0) {
                ObservableField<String> phone;
                if (mainViewModel != null) {
                    phone = mainViewModel.phone;
                } else {
                    phone = null;
                }
                updateRegistration(2, phone);
                if (phone != null) {
                    phoneValue = phone.get();
                }
            }
            if ((392 & dirtyFlags) != 0) {
                ObservableField<String> text;
                if (mainViewModel != null) {
                    text = mainViewModel.rollingText;
                } else {
                    text = null;
                }
                updateRegistration(3, text);
                if (text != null) {
                    textValue = text.get();
                } else {
                    textValue = null;
                }
            } else {
                textValue = null;
            }
            if ((400 & dirtyFlags) != 0) {
                ObservableBoolean enabled;
                if (mainViewModel != null) {
                    enabled = mainViewModel.online;
                } else {
                    enabled = null;
                }
                updateRegistration(4, enabled);
                if (enabled != null) {
                    enabledValue = enabled.get();
                } else {
                    enabledValue = false;
                }
            } else {
                enabledValue = false;
            }
            if ((416 & dirtyFlags) != 0) {
                ObservableField<Integer> speed;
                if (mainViewModel != null) {
                    speed = mainViewModel.rollSpeed;
                } else {
                    speed = null;
                }
                updateRegistration(5, speed);
                // A null field or a null value becomes 0.
                speedValue = DynamicUtil.safeUnbox(speed != null ? speed.get() : null);
            } else {
                speedValue = 0;
            }
            if ((448 & dirtyFlags) != 0) {
                ObservableField<String> status;
                if (mainViewModel != null) {
                    status = mainViewModel.currentTime;
                } else {
                    status = null;
                }
                updateRegistration(6, status);
                if (status != null) {
                    statusValue = status.get();
                } else {
                    statusValue = null;
                }
            } else {
                statusValue = null;
            }
        } else {
            statusValue = null;
            textValue = null;
            speedValue = 0;
            enabledValue = false;
            peopleCountValue = null;
            nameValue = null;
            phoneValue = null;
        }
        // Listeners are attached only on a full rebind, not on every field change.
        if ((256 & dirtyFlags) != 0) {
            this.btnSubmit.setOnClickListener(this.clickCallback);
            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, this.inputTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, this.titleTextCallback);
        }
        if ((385 & dirtyFlags) != 0) {
            // setText leaves the view alone when the text is unchanged, which keeps the write-back
            // listener from feeding the same value back in a loop.
            TextViewBindingAdapter.setText(this.etInput, peopleCountValue);
        }
        if ((388 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.etCode, phoneValue);
        }
        if ((400 & dirtyFlags) != 0) {
            ViewSelectUtils.setViewSelected(this.ivOnline, enabledValue);
        }
        if ((416 & dirtyFlags) != 0) {
            this.stvSpeed.setSpeed(speedValue);
        }
        if ((392 & dirtyFlags) != 0) {
            this.stvSpeed.setText(textValue);
        }
        if ((448 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textView, statusValue);
        }
        if ((386 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, nameValue);
        }
    }
}
