// Stands in for the data binding runtime library (not served by any registry).
package android.databinding;

/** Unboxing that turns null into the default value. */
public class DynamicUtil {
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
