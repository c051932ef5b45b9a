/* Stand-in for android.arch.lifecycle 1.1.1 (not served by Maven Central), which the support library 28.0.0
 * needs at run time: only the members that the support classes call. */
package android.arch.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
    private final ArrayList<LifecycleObserver> mObservers = new ArrayList<>();
    private final LifecycleOwner mOwner;
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        mOwner = provider;
    }

    public void markState(State state) {
        mState = state;
    }

    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                mState = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                mState = State.STARTED;
                break;
            case ON_RESUME:
                mState = State.RESUMED;
                break;
            case ON_DESTROY:
                mState = State.DESTROYED;
                break;
        }
        for (LifecycleObserver observer : new ArrayList<>(mObservers)) {
            observer.onStateChanged(mOwner, event);
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        mObservers.add(observer);
        // Sends ON_ANY once on adding; the library's registry instead replays each event from
        // ON_CREATE up to the current state.
        observer.onStateChanged(mOwner, Event.ON_ANY);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }
}
