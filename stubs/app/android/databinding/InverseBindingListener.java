// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

/** Told when a view's bound attribute changed, so the binding writes it back into the model. */
public interface InverseBindingListener {
    void onChange();
}
