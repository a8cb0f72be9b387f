package com.LanvoZa.instastorymaker.Smartfragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.LanvoZa.instastorymaker.R;

/**
 * One page of a story: the picture file whose path is kept in the arguments, so it survives the
 * fragment being recreated.
 */
public class PagerFragment extends Fragment {
    static final String PATH = "path";

    public static PagerFragment newInstance(String path) {
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imPage = (ImageView) inflater.inflate(R.layout.fragment_pager, container, false);
        imPage.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString(PATH)));
        return imPage;
    }
}
