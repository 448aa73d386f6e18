/*
 * Builds the menu's category pages from a list of ItemDetail, creating a CategoryFragment from the
 * category id, name and description at each position. Through BaseFragmentPagerAdapter, the page
 * state handling of FragmentStatePagerAdapter applies.
 */
package com.lanleza.foodmenu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanleza.foodmenu.fragment.CategoryFragment;
import com.lanleza.foodmenu.model.ItemDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One CategoryFragment per ItemDetail, built anew on each getItem call, with the category name as
 * the page title.
 */
public class MenuPagerAdapter extends BaseFragmentPagerAdapter{
    /**
     * The empty list is replaced by the constructor argument.
     */
    private List<ItemDetail> items = new ArrayList<>();

    public MenuPagerAdapter(FragmentManager fm, List<ItemDetail> items){
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int i) {

        CategoryFragment fragment = CategoryFragment.newInstance(items.get(i).getCategoryId(), items.get(i).getCategoryName(), items.get(i).getCategoryDescription());
        // A retained instance survives configuration changes instead of being recreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getCategoryName();
    }
}
