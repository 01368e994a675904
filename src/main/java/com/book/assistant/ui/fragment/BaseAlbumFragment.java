/*
 * Adds lazy loading to BaseFragment: lazyLoad runs once the fragment is reported visible and its
 * activity has been created, in whichever order those arrive. onActivityCreated and
 * setUserVisibleHint each record their flag and call tryLazyLoad. tryLazyLoad sets dataLoaded, so
 * later calls skip loading unless forced.
 */
package com.book.assistant.ui.fragment;

import android.os.Bundle;

public abstract class BaseAlbumFragment extends BaseFragment {

    public abstract void lazyLoad();

    public boolean lazyLoadIfReady() {
        return tryLazyLoad(false);
    }


    public boolean dataLoaded;
    public boolean visibleToUser;
    public boolean activityCreated;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreated = true;
        this.lazyLoadIfReady();
    }

    // Loads once the fragment is visible and its activity exists; forceLoad allows loading again
    public boolean tryLazyLoad(boolean forceLoad) {
        // For example, if the fragment is visible, the activity exists and dataLoaded is false, it
        // loads and returns true. The same call again returns false unless forceLoad is true.
        boolean shouldLoad = this.visibleToUser && this.activityCreated && (!this.dataLoaded || forceLoad);
        if (shouldLoad) {
            this.lazyLoad();
            // Set after lazyLoad returns. If lazyLoad throws, dataLoaded stays false.
            this.dataLoaded = true;
            return true;
        } else {
            return false;
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded after super and before the check. A hidden page stores false, so the check
        // fails and nothing loads.
        this.visibleToUser = isVisibleToUser;
        this.lazyLoadIfReady();
    }
}
