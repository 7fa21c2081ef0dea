// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

import java.util.Objects;

/** A value whose changes are reported to the bindings that read it. */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        if (!Objects.equals(value, this.value)) {
            this.value = value;
            notifyChange();
        }
    }
}
