package com.LanvoZa.instastorymaker.Smartadapter;

import android.support.v4.app.FragmentManager;

/**
 * The slideshow's pages, in the order added.
 */
public class SmartViewPagerMoreAdapter extends SmartViewPagerAdapter {

    public SmartViewPagerMoreAdapter(FragmentManager fm) {
        super(fm);
    }
}
