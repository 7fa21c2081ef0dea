// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

/** Supplies binding adapters in the real runtime; the app uses none, so it stays empty. */
public interface DataBindingComponent {
}
