package com.LanvoZa.instastorymaker.Smartfragment;

import android.os.Bundle;

/**
 * One page of the slideshow, given its picture by setLink before it is added.
 */
public class PagerMoreFragment extends PagerFragment {

    public void setLink(String link) {
        Bundle args = new Bundle();
        args.putString(PATH, link);
        setArguments(args);
    }
}
