/*
 * Keeps the main screen's views in step with a MainViewModel and writes user input back into it.
 * Each of the model's seven observables owns one slot and one dirty bit. A change reported through
 * onFieldChange sets that bit, and executeBindings later reads only the flagged observables and
 * pushes their values into the views. The two edit texts feed back through inverse listeners that
 * copy typed text into peopleCount and phone, and the submit button reaches takeNumber through a
 * numbered click callback. Flags are read and written under the object's lock, and each pass
 * clears them before reading values, so a change that arrives mid-pass is kept for the next pass.
 */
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
 * Implements the click listener interface so clickCallback can hand button clicks back to
 * _internalCallbackOnClick.
 */
public class ActivityMainBindingPortImpl extends ActivityMainBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    /**
     * Maps a view id to its index in the bindings array for views found by id rather than by
     * binding tag; indexes 8 to 13 follow the tagged views at 0 to 7.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set on btnSubmit only during a full rebind, so it is attached once per invalidateAll.
     */
    private final View.OnClickListener clickCallback;
    /**
     * Inverse listeners copy edited text from etInput and etCode back into the model; they are
     * attached in executeBindings, not in the constructor.
     */
    private InverseBindingListener etInputandroidTextAttrChanged;
    private InverseBindingListener etCodeandroidTextAttrChanged;
    /**
     * Bits: 1 peopleCount, 2 title, 4 phone, 8 rollingText, 16 online, 32 rollSpeed, 64 currentTime,
     * 128 view model replaced, 256 full rebind. A set bit means the matching views are refreshed
     * on the next executeBindings.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Each number must match the cast applied to that index in the private constructor, for
        // example 8 for the ConstraintLayout and 12 for the RecyclerView.
        sViewsWithIds.put(R.id.constraintLayout, 8);
        sViewsWithIds.put(R.id.iv_setting, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.rv_input, 12);
        sViewsWithIds.put(R.id.linearLayoutCompat, 13);
    }

    public ActivityMainBindingPortImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 14-slot array from the view tree. It must run as an argument of
        // this(), so the private constructor receives the finished array.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingPortImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 7 is the number of observable slots, matching ids 0 to 6 in onFieldChange and
        // updateRegistration; the null after btnSubmit leaves that view field unset for this
        // layout.
        super(bindingComponent, view, 7, (Button) bindings[5], null, (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[8], (EditText) bindings[7], (EditText) bindings[6], (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[2], (LinearLayoutCompat) bindings[13], (RecyclerView) bindings[12], (ScrollTextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[11]);
        this.etInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the text as a String; if the view model or peopleCount is null, the edit
                // is dropped and nothing is stored.
                String text = TextViewBindingAdapter.getTextString(ActivityMainBindingPortImpl.this.etInput);
                MainViewModel mainViewModel = ActivityMainBindingPortImpl.this.viewModel;
                if (mainViewModel != null) {
                    ObservableField<String> peopleCount = mainViewModel.peopleCount;
                    if (peopleCount != null) {
                        peopleCount.set(text);
                    }
                }
            }
        };
        this.etCodeandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Same pattern as the etInput listener, writing to phone instead of peopleCount.
                String text = TextViewBindingAdapter.getTextString(ActivityMainBindingPortImpl.this.etCode);
                MainViewModel mainViewModel = ActivityMainBindingPortImpl.this.viewModel;
                if (mainViewModel != null) {
                    ObservableField<String> phone = mainViewModel.phone;
                    if (phone != null) {
                        phone.set(text);
                    }
                }
            }
        };
        // -1 marks every bit dirty only until invalidateAll below replaces it with 256, which
        // still selects every view group because each mask in executeBindings includes 256.
        this.mDirtyFlags = -1;
        // Clears the tags that mapBindings used to find these views, leaving the tags free for
        // other code.
        this.btnSubmit.setTag(null);
        this.clMain.setTag(null);
        this.etInput.setTag(null);
        this.etCode.setTag(null);
        this.ivOnline.setTag(null);
        this.stvSpeed.setTag(null);
        this.textView.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(view);
        // The 1 comes back as sourceId; only one callback exists, so _internalCallbackOnClick
        // ignores it.
        this.clickCallback = new OnClickListener(this, 1);
        // Runs last so the first rebind sees the listeners and the callback already built.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 256; every view group's
            // mask includes 256, so the next pass still refreshes all of them.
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
        // Reading the field once into a local means the null check and the call use the same
        // object; a click with no view model does nothing.
        MainViewModel mainViewModel = this.viewModel;
        if (mainViewModel != null) {
            mainViewModel.takeNumber();
        }
    }

    @Override
    public void setViewModel(MainViewModel viewModel) {
        // The field is set before bit 128, so the pass it schedules reads the new model. Bit 128
        // is in every group's mask, so all seven observables are re-read and re-registered.
        // notifyPropertyChanged(1) then tells this binding's own listeners about property id 1.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: slot n is the n-th observable in
        // the bits list and sets bit 1 << n, so slot 5 (rollSpeed) sets 32. Returning true asks
        // the base class for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPeopleCount((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelPhone((ObservableField) object, fieldId);
            case 3:
                return onChangeViewModelRollingText((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelOnline((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelRollSpeed((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelCurrentTime((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelPeopleCount(ObservableField<String> field, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit; any other id returns false
        // and schedules nothing. The other six handlers follow the same rule.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> field, int fieldId) {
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

    private boolean onChangeViewModelRollingText(ObservableField<String> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelOnline(ObservableBoolean field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelRollSpeed(ObservableField<Integer> field, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelCurrentTime(ObservableField<String> field, int fieldId) {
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
        synchronized (this) {
            // Copy and clear happen under one lock, so a bit set by another thread after this
            // point survives into the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String phoneValue = null;
        ObservableField<String> peopleCount = null;
        String titleValue = null;
        String peopleCountValue = null;
        // Reads viewModel once so every group in this pass uses the same model.
        MainViewModel mainViewModel = this.viewModel;
        String rollingTextValue;
        int rollSpeedValue;
        boolean onlineValue;
        String currentTimeValue;
        // 511 covers bits 1 through 256. With no bit set, every value keeps its default and no
        // view is touched below.
        if ((511 & dirtyFlags) != 0) {
            // Each mask is 384 (full rebind plus model replaced) plus one field bit: 385 = 256 +
            // 128 + 1 selects peopleCount, and likewise 386 selects title, 388 phone, 392
            // rollingText, 400 online, 416 rollSpeed and 448 currentTime.
            if ((385 & dirtyFlags) != 0) {
                if (mainViewModel != null) {
                    peopleCount = mainViewModel.peopleCount;
                }
                // Moves slot 0's listener onto the current peopleCount, or drops it when the field
                // is null, so later changes arrive through onFieldChange case 0; the other slots
                // repeat this with their own ids.
                updateRegistration(0, peopleCount);
                if (peopleCount != null) {
                    peopleCountValue = peopleCount.get();
                }
            }
            if ((386 & dirtyFlags) != 0) {
                ObservableField<String> title;
                if (mainViewModel != null) {
                    title = mainViewModel.title;
                } else {
                    title = null;
                }
                updateRegistration(1, title);
                if (title != null) {
                    titleValue = title.get();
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
                ObservableField<String> rollingText;
                if (mainViewModel != null) {
                    rollingText = mainViewModel.rollingText;
                } else {
                    rollingText = null;
                }
                updateRegistration(3, rollingText);
                if (rollingText != null) {
                    rollingTextValue = rollingText.get();
                } else {
                    rollingTextValue = null;
                }
            } else {
                rollingTextValue = null;
            }
            if ((400 & dirtyFlags) != 0) {
                ObservableBoolean online;
                if (mainViewModel != null) {
                    online = mainViewModel.online;
                } else {
                    online = null;
                }
                updateRegistration(4, online);
                if (online != null) {
                    onlineValue = online.get();
                } else {
                    onlineValue = false;
                }
            } else {
                onlineValue = false;
            }
            if ((416 & dirtyFlags) != 0) {
                ObservableField<Integer> rollSpeed;
                if (mainViewModel != null) {
                    rollSpeed = mainViewModel.rollSpeed;
                } else {
                    rollSpeed = null;
                }
                updateRegistration(5, rollSpeed);
                // safeUnbox turns a null Integer, from a null model or field, into 0, so the speed
                // falls back to 0 instead of failing on unboxing.
                rollSpeedValue = DynamicUtil.safeUnbox(rollSpeed != null ? rollSpeed.get() : null);
            } else {
                rollSpeedValue = 0;
            }
            if ((448 & dirtyFlags) != 0) {
                ObservableField<String> currentTime;
                if (mainViewModel != null) {
                    currentTime = mainViewModel.currentTime;
                } else {
                    currentTime = null;
                }
                updateRegistration(6, currentTime);
                if (currentTime != null) {
                    currentTimeValue = currentTime.get();
                } else {
                    currentTimeValue = null;
                }
            } else {
                currentTimeValue = null;
            }
        } else {
            currentTimeValue = null;
            rollingTextValue = null;
            rollSpeedValue = 0;
            onlineValue = false;
            peopleCountValue = null;
            titleValue = null;
            phoneValue = null;
        }
        // Listeners are attached only on a full rebind. A new view model (bit 128) needs no
        // reattach, because the inverse listeners and the click handler read viewModel when they
        // fire.
        if ((256 & dirtyFlags) != 0) {
            this.btnSubmit.setOnClickListener(this.clickCallback);
            // The three nulls mean no before, on or after text callbacks; only the inverse
            // listener runs on each edit.
            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, this.etInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, this.etCodeandroidTextAttrChanged);
        }
        if ((385 & dirtyFlags) != 0) {
            // The library setter skips a text equal to what the view already shows, so the write
            // back from etInputandroidTextAttrChanged does not come back into the field as a new
            // edit.
            TextViewBindingAdapter.setText(this.etInput, peopleCountValue);
        }
        if ((388 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.etCode, phoneValue);
        }
        if ((400 & dirtyFlags) != 0) {
            ViewSelectUtils.setViewSelected(this.ivOnline, onlineValue);
        }
        if ((416 & dirtyFlags) != 0) {
            // stvSpeed takes both rollSpeed and rollingText; when both are flagged, the speed is
            // set before the text.
            this.stvSpeed.setSpeed(rollSpeedValue);
        }
        if ((392 & dirtyFlags) != 0) {
            this.stvSpeed.setText(rollingTextValue);
        }
        if ((448 & dirtyFlags) != 0) {
            // currentTimeValue stays null when the model or the field is null, so the view's text
            // is set to null.
            TextViewBindingAdapter.setText(this.textView, currentTimeValue);
        }
        if ((386 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, titleValue);
        }
    }
}
