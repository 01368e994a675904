/*
 * Serves a fixed set of album fragments to a ViewPager, one page per fragment.
 */
package com.book.assistant.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.book.assistant.ui.fragment.BaseAlbumFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewAdapter<T extends BaseAlbumFragment> extends FragmentStatePagerAdapter {
    public List<T> fragments;

    public AlbumPreviewAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        fragments = new ArrayList<>();
        // The list is copied, so later changes to the caller's list do not change the page count.
        fragments.addAll(list);
    }

    @Override
    public int getCount() {
        // Returns 0 when there is no list at all.
        return null == fragments ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance that was passed in; the state adapter may save and restore it as
        // pages scroll off screen.
        return fragments.get(position);
    }
}
