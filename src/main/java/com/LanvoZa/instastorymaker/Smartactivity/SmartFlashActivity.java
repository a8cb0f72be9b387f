/*
 * Lists the file names in the asset folder "start" and shows them in a DiscreteScrollView. A
 * SmartShopAdapter wrapped in an InfiniteScrollAdapter makes the carousel scroll without end, and
 * items away from the centre are drawn smaller.
 */
package com.LanvoZa.instastorymaker.Smartactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.Smartadapter.SmartShopAdapter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SmartFlashActivity extends AppCompatActivity implements DiscreteScrollView.OnItemChangedListener {
    private DiscreteScrollView discreteScrollView;
    private InfiniteScrollAdapter<?> infiniteAdapter;
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        discreteScrollView = findViewById(R.id.item_picker);
        String[] paths = {};
        try {
            // If listing throws, paths stays the empty array and the carousel has no items.
            paths = getApplicationContext().getAssets().list("start");
        } catch (IOException e) {
            e.printStackTrace();
        }
        list = new ArrayList<String>(Arrays.asList(paths));
        infiniteAdapter = InfiniteScrollAdapter.wrap(new SmartShopAdapter(list));
        discreteScrollView.setAdapter(infiniteAdapter);
        discreteScrollView.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build());

    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
        // Maps the adapter's unbounded position back to an index into list; the result is not
        // stored.
        infiniteAdapter.getRealPosition(position);
    }
}
