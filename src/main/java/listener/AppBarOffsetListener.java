package listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout offset listener that reports the scrolled distance as a positive offset, and a
 * state: EXPANDED at 0, COLLAPSED from the threshold on, IDLE in between (reported on change).
 */
public abstract class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    public int threshold;
    public State currentState = State.IDLE;

    public AppBarOffsetListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        onOffsetChanged(offset);
        State state = offset == 0 ? State.EXPANDED : (offset >= threshold ? State.COLLAPSED : State.IDLE);
        if (state != currentState) {
            currentState = state;
            onStateChanged(state);
        }
    }

    public abstract void onOffsetChanged(int offset);

    public abstract void onStateChanged(State state);
}
