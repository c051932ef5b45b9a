/* Stand-in for android.arch.lifecycle 1.1.1 (not served by Maven Central), which the support library 28.0.0
 * needs at run time: only the members that the support classes call. */
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Holds a value and hands each new one to the observers whose owner is at least started. */
public abstract class LiveData<T> {
    private final ArrayList<Bound> mObservers = new ArrayList<>();
    private T mData;
    private int mVersion = -1;
    private int mActiveCount = 0;

    private class Bound implements LifecycleObserver {
        final LifecycleOwner mOwner;
        final Observer<? super T> mObserver;
        boolean mActive;
        int mLastVersion = -1;

        Bound(LifecycleOwner owner, Observer<? super T> observer) {
            mOwner = owner;
            mObserver = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = mOwner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            } else {
                setActive(state.isAtLeast(Lifecycle.State.STARTED));
            }
        }

        void setActive(boolean active) {
            if (active == mActive) {
                return;
            }
            mActive = active;
            mActiveCount += active ? 1 : -1;
            if (active && mActiveCount == 1) {
                onActive();
            } else if (!active && mActiveCount == 0) {
                onInactive();
            }
            if (active) {
                deliver(this);
            }
        }
    }

    private void deliver(Bound bound) {
        if (bound.mActive && bound.mLastVersion < mVersion) {
            bound.mLastVersion = mVersion;
            bound.mObserver.onChanged(mData);
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Bound bound = new Bound(owner, observer);
        // Adds a new wrapper on every call and does not check whether the observer is already
        // present; the library ignores a repeat with the same owner and throws
        // IllegalArgumentException for a different owner.
        mObservers.add(bound);
        owner.getLifecycle().addObserver(bound);
    }

    public void removeObserver(Observer<? super T> observer) {
        for (Bound bound : new ArrayList<>(mObservers)) {
            if (bound.mObserver == observer) {
                mObservers.remove(bound);
                bound.mOwner.getLifecycle().removeObserver(bound);
                bound.setActive(false);
            }
        }
    }

    protected void postValue(final T value) {
        // Posts every value separately; the library keeps only the latest pending value and
        // delivers it once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setValue(value);
            }
        });
    }

    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (Bound bound : new ArrayList<>(mObservers)) {
            deliver(bound);
        }
    }

    public T getValue() {
        return mData;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
