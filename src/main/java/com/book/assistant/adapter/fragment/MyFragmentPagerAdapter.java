/*
 * Serves a fixed list of prebuilt fragments to a view pager: the page count is the list size and
 * each position returns the fragment stored at that index, so positions must stay within the list.
 */
package com.book.assistant.adapter.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.book.assistant.ui.fragment.BaseFragment;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<BaseFragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }   //获取指定的页面
}
