/* Stand-in for android.arch.lifecycle 1.1.1 (not served by Maven Central), which the support library 28.0.0
 * needs at run time: only the members that the support classes call. */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
