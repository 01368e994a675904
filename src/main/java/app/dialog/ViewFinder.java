/*
 * Caches the views under rootView by id in a SparseArray, so each id is looked up in the tree at
 * most once once it has been found. getView and setOnClickListener are aliases of findView and
 * setClickListener.
 */
package app.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder of app.dialog.BaseDialog: finds views under the root once and keeps them.
 */
public class ViewFinder {
    public View rootView;
    public SparseArray<View> views = new SparseArray<>();

    public ViewFinder(View rootView) {
        this.rootView = rootView;
    }

    public View findView(int id) {
        View view = views.get(id);
        // A null result is stored too, but get returns null for it again, so an id that was not
        // found is searched for anew on every call.
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public View getView(int id) {
        return findView(id);
    }

    public void setClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findView(id).setOnClickListener(listener);
        }
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        setClickListener(listener, ids);
    }
}
