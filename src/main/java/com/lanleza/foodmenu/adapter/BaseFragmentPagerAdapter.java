/*
 * Keeps a map from page position to the fragment currently attached there, while subclasses supply
 * getItem and getCount. instantiateItem records the fragment the superclass returns, and
 * destroyItem drops the entry before the superclass tears the page down, so the map holds only
 * live pages.
 */
package com.lanleza.foodmenu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm){
        super(fm);
        fragments = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        Fragment frag = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, frag);
        return frag;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
