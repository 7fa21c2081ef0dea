// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

/** A boolean whose changes are reported to the bindings that read it. */
public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
