/*
 * Keeps one data-set observable for registered observers and a separately settable single observer
 * field, and supplies default hooks that subclasses can override. Removing an item forwards to a
 * View overload that does nothing here, and every item reports its position as unchanged.
 */
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unused")
public abstract class BasePagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    // Forwards to the deprecated View overload
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItemView(container, position, object);
    }

    @Deprecated
    public void destroyItemView(View container, int position, Object object) {
    }

    public int getItemPosition(Object item) {
        return POSITION_UNCHANGED;
    }

    /**
     * The assignment is made while holding this adapter's monitor.
     */
    public void setObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public DataSetObserver observer;

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    /**
     * getItemPosition returns this value for every item.
     */
    public static final int POSITION_UNCHANGED = -1;
}
