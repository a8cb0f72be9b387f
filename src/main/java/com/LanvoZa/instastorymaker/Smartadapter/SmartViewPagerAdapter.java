package com.LanvoZa.instastorymaker.Smartadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a story, in the order added. A state adapter removes the fragments of a replaced
 * adapter, so a new adapter never shows a page left over from the old one.
 */
public class SmartViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> listFragment = new ArrayList<>();

    public SmartViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    public void addFragment(Fragment fragment) {
        listFragment.add(fragment);
    }

    public void remove(int position) {
        listFragment.remove(position);
        notifyDataSetChanged();
    }
}
