/* Stand-in for android.arch.lifecycle 1.1.1 (not served by Maven Central), which the support library 28.0.0
 * needs at run time: only the members that the support classes call. */
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
