// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Base of the generated bindings: finds the layout's views, watches the observables the binding
 * reads and runs executeBindings on the main thread when one of them changes.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    private final Observable[] observed;
    private final FieldCallback[] fieldCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };
    private boolean pendingRebind;
    private boolean executing;
    private ViewDataBinding containingBinding;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Observable[localFieldCount];
        this.fieldCallbacks = new FieldCallback[localFieldCount];
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract void invalidateAll();

    public View getRoot() {
        return root;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** An included layout's binding: its rebinds run as part of this binding's. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Watches the observable in slot localFieldId instead of the one before; null stops watching. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = observed[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(fieldCallbacks[localFieldId]);
        }
        observed[localFieldId] = observable;
        fieldCallbacks[localFieldId] = null;
        if (observable != null) {
            fieldCallbacks[localFieldId] = new FieldCallback(this, localFieldId);
            observable.addOnPropertyChangedCallback(fieldCallbacks[localFieldId]);
        }
        return true;
    }

    /** Schedules one executePendingBindings on the main thread; callable from any thread. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    /** Applies pending changes to the views now (main thread). */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        executeBindings();
        executing = false;
    }

    /**
     * Slot 0 is the root; views tagged "binding_N" go to slot N, views whose id is in viewsWithIds
     * to that slot, and the root of an included layout ("layout.../name_0") is bound to its own
     * binding, which goes to the slot given by includes.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : "";
        if (!isRoot && includes != null && text.startsWith("layout") && text.endsWith("_0")) {
            String name = text.substring(text.indexOf('/') + 1, text.length() - 2);
            for (int i = 0; i < includes.layouts.length; i++) {
                for (int k = 0; includes.layouts[i] != null && k < includes.layouts[i].length; k++) {
                    if (includes.layouts[i][k].equals(name)) {
                        bindings[includes.indexes[i][k]] = DataBindingUtil.bind(bindingComponent, view, includes.layoutIds[i][k]);
                        return;
                    }
                }
            }
        }
        int index = -1;
        if (isRoot) {
            index = 0;
        } else if (text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Which included layouts (by name) sit below the view in each slot, their slots and layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /** Holds its binding weakly, so a long-lived view model does not keep old screens alive. */
    private static class FieldCallback extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;

        FieldCallback(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding target = binding.get();
            if (target == null) {
                sender.removeOnPropertyChangedCallback(this);
            } else if (target.onFieldChange(localFieldId, sender, propertyId)) {
                target.requestRebind();
            }
        }
    }
}
