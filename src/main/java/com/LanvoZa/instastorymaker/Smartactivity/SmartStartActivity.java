/*
 * Landing screen that asks for storage and vibrate permissions, shows a looping carousel of the
 * images in the "start" asset folder, and opens SmartMainActivity. The carousel reports each
 * centred item to onCurrentItemChanged, which maps it to a real list index and tints one of seven
 * indicator images to match. onResume shows lyStart when StoryModify has any story and imAdd when
 * it has none; both open the same screen and trigger a full-screen ad. Back leaves only once the
 * rate dialog reports a rating.
 */
package com.LanvoZa.instastorymaker.Smartactivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.SmartAdmobController;
import com.LanvoZa.instastorymaker.Smartadapter.SmartShopAdapter;
import com.LanvoZa.instastorymaker.StoryModify;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import company.librate.RateDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SmartStartActivity extends AppCompatActivity implements DiscreteScrollView.OnItemChangedListener {

    private DiscreteScrollView discreteScrollView;
    private InfiniteScrollAdapter infiniteAdapter;
    private RateDialog rateDialog;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Requested together with request code 0 only on API 23 and later, where these permissions are
     * granted at run time.
     */
    public static final String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.VIBRATE};
    private Intent startIntent;
    private RelativeLayout lyStart;
    private ViewPager pager;
    private ImageView imAdd;
    private ImageView image1, image2, image3, image4, image5, image6, image7;
    private ImageView imShow1, imShow2, imShow3, imShow4, imShow5, imShow6, imShow7;
    private TextView tvPolicy;
    private StoryModify modify;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        RelativeLayout bnnr = findViewById(R.id.bnr);
        Banner(bnnr, SmartStartActivity.this);

        // The RelativeLayout with id imStart serves as the button shown when stories already
        // exist.
        lyStart = findViewById(R.id.imStart);
        tvPolicy = findViewById(R.id.tvPolicy);
        pager = findViewById(R.id.pager);
        imAdd = findViewById(R.id.imAdd);
        discreteScrollView = findViewById(R.id.item_picker);
        modify = new StoryModify(this);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);
        image5 = findViewById(R.id.image5);
        image6 = findViewById(R.id.image6);
        image7 = findViewById(R.id.image7);
        rateDialog = new RateDialog(this, "", true);
        // Kept so that, once storage access is granted, the intent that started this screen can be
        // launched again.
        startIntent = getIntent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS, 0);
        }
        lyStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SmartStartActivity.this, SmartMainActivity.class));
                // The list screen is started before the ad call; lyStart and imAdd do the same
                // thing, and only their visibility differs.
                SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
            }
        });
        imAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SmartStartActivity.this, SmartMainActivity.class));
                SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
            }
        });
        SpannableString s = new SpannableString(tvPolicy.getText());
        // The span end is exclusive, so for a 6-character text it covers indices 0 to 4 and the
        // last character stays without underline.
        s.setSpan(new UnderlineSpan(), 0, s.length() - 1, 0);
        tvPolicy.setText(s);
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts as an empty array, so a failed asset listing gives an empty carousel rather than
        // a null list.
        String[] items = new String[0];
        try {
            items = getApplicationContext().getAssets().list("start");
        } catch (IOException e) {
            e.printStackTrace();
        }
        list = new ArrayList<>(Arrays.asList(items));
        discreteScrollView.addOnItemChangedListener(this);
        // InfiniteScrollAdapter wraps the adapter so scrolling loops past either end; the
        // positions it reports lie in its own enlarged range, which is why onCurrentItemChanged
        // converts them.
        infiniteAdapter = InfiniteScrollAdapter.wrap(new SmartShopAdapter(list));
        discreteScrollView.setAdapter(infiniteAdapter);
        // Items away from the centre shrink to 80% of their size.
        discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //se co quyen
            if (ContextCompat.checkSelfPermission(SmartStartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(SmartStartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(startIntent);
            }
        } else {
            Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
        // Turns the looped adapter position back into an index into list, so the indicator follows
        // the actual asset, not the wrapped position.
        int count = infiniteAdapter.getRealPosition(position);
        checkPosition(count);
    }

    @Override
    public void onBackPressed() {
        // Back exits only when rateDialog.isRate() is true; otherwise the rate dialog is shown and
        // the screen stays open.
        if (rateDialog.isRate()) {
            super.onBackPressed();
        } else {
            rateDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so once the first story is created and the user returns,
        // lyStart replaces imAdd.
        if (modify.getAllStory().size() > 0) {
            lyStart.setVisibility(View.VISIBLE);
            imAdd.setVisibility(View.GONE);
        } else {
            imAdd.setVisibility(View.VISIBLE);
            lyStart.setVisibility(View.GONE);
        }
    }

    /**
     * Indices 0 to 6 tint image1 to image7: the matching one gets colorSb and the other six get
     * textSTicker, so real position 2 highlights image3. Any other index, from an eighth asset on,
     * falls to default and keeps the previous tints.
     */
    private void checkPosition(int ps) {
        switch (ps) {
            case 0:
                image1.setColorFilter(getResources().getColor(R.color.colorSb));
                image2.setColorFilter(getResources().getColor(R.color.textSTicker));
                image3.setColorFilter(getResources().getColor(R.color.textSTicker));
                image4.setColorFilter(getResources().getColor(R.color.textSTicker));
                image5.setColorFilter(getResources().getColor(R.color.textSTicker));
                image6.setColorFilter(getResources().getColor(R.color.textSTicker));
                image7.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;  //0

            case 1:

                image2.setColorFilter(getResources().getColor(R.color.colorSb));
                image1.setColorFilter(getResources().getColor(R.color.textSTicker));
                image3.setColorFilter(getResources().getColor(R.color.textSTicker));
                image4.setColorFilter(getResources().getColor(R.color.textSTicker));
                image5.setColorFilter(getResources().getColor(R.color.textSTicker));
                image6.setColorFilter(getResources().getColor(R.color.textSTicker));
                image7.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;//1

            case 2:

                image3.setColorFilter(getResources().getColor(R.color.colorSb));
                image2.setColorFilter(getResources().getColor(R.color.textSTicker));
                image1.setColorFilter(getResources().getColor(R.color.textSTicker));
                image4.setColorFilter(getResources().getColor(R.color.textSTicker));
                image5.setColorFilter(getResources().getColor(R.color.textSTicker));
                image6.setColorFilter(getResources().getColor(R.color.textSTicker));
                image7.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;//2
            case 3:

                image4.setColorFilter(getResources().getColor(R.color.colorSb));
                image2.setColorFilter(getResources().getColor(R.color.textSTicker));
                image3.setColorFilter(getResources().getColor(R.color.textSTicker));
                image1.setColorFilter(getResources().getColor(R.color.textSTicker));
                image5.setColorFilter(getResources().getColor(R.color.textSTicker));
                image6.setColorFilter(getResources().getColor(R.color.textSTicker));
                image7.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;//3
            case 4:

                image5.setColorFilter(getResources().getColor(R.color.colorSb));
                image2.setColorFilter(getResources().getColor(R.color.textSTicker));
                image3.setColorFilter(getResources().getColor(R.color.textSTicker));
                image4.setColorFilter(getResources().getColor(R.color.textSTicker));
                image1.setColorFilter(getResources().getColor(R.color.textSTicker));
                image6.setColorFilter(getResources().getColor(R.color.textSTicker));
                image7.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;//4
            case 5:
                image6.setColorFilter(getResources().getColor(R.color.colorSb));
                image2.setColorFilter(getResources().getColor(R.color.textSTicker));
                image3.setColorFilter(getResources().getColor(R.color.textSTicker));
                image4.setColorFilter(getResources().getColor(R.color.textSTicker));
                image5.setColorFilter(getResources().getColor(R.color.textSTicker));
                image1.setColorFilter(getResources().getColor(R.color.textSTicker));
                image7.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;// 5
            case 6:

                image7.setColorFilter(getResources().getColor(R.color.colorSb));
                image2.setColorFilter(getResources().getColor(R.color.textSTicker));
                image3.setColorFilter(getResources().getColor(R.color.textSTicker));
                image4.setColorFilter(getResources().getColor(R.color.textSTicker));
                image5.setColorFilter(getResources().getColor(R.color.textSTicker));
                image6.setColorFilter(getResources().getColor(R.color.textSTicker));
                image1.setColorFilter(getResources().getColor(R.color.textSTicker));
                break;
            default:
                break;

        }
    }

    /**
     * Same banner setup as in SmartMainActivity: the ad view is added at once, but its container
     * is only made visible from onAdLoaded, and a failed load changes nothing.
     */
    public void Banner(final RelativeLayout Ad_Layout, Context base) {
        final AdView mAdView = new AdView(base);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.ads_bnr));
        AdRequest adre = new AdRequest.Builder().build();
        mAdView.loadAd(adre);
        Ad_Layout.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Ad_Layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int i) {


            }
        });
    }
}
