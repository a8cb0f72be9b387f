/*
 * Edits one named story: the name comes in as the "namestory" extra, and on every resume the
 * story's pictures are reloaded with Contains.getListPicture and rebuilt into a ViewPager of
 * PagerFragment pages, or into an empty-state layout when there are none. A horizontal frame list,
 * filled from the asset folder "frame", opens SmartEditActivity with the tapped template. Toolbar
 * buttons open the frame panel, a save dialog (whole story or current page), a delete dialog and
 * SmartSeeMoreActivity. indexPage, kept current by the pager listener, is the shared cursor that
 * save-page and delete act on, and a delete can rewrite the story's cover through StoryModify.
 */
package com.LanvoZa.instastorymaker.Smartactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanvoZa.instastorymaker.Contains;
import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.SmartAdmobController;
import com.LanvoZa.instastorymaker.Smartadapter.SmartFrameAdapter;
import com.LanvoZa.instastorymaker.Smartadapter.SmartViewPagerAdapter;
import com.LanvoZa.instastorymaker.Smartdata.Story;
import com.LanvoZa.instastorymaker.Smartfragment.PagerFragment;
import com.LanvoZa.instastorymaker.StoryModify;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SmartEditStoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvFrame;
    private SmartFrameAdapter frameAdapter;
    private ArrayList<String> listFrame;
    /**
     * Page image paths of the current story. The list is replaced on each onResume, and the delete
     * handler keeps it in step with the pager.
     */
    private ArrayList<String> listImage;
    private ImageView imBack, imAdd, imSee, imSave, imCloseLy, imDel;
    private TextView tvNameStory, tvChoose;
    private RelativeLayout lyEmpty, layoutFrame;
    private Dialog dialog, dialogDel;
    private ViewPager pager;
    private SmartViewPagerAdapter pagerAdapter;
    private Story mStory;
    /**
     * Position of the page shown in the pager. It is reset to 0 on each rebuild and updated by
     * onPageSelected, then used as the index into listImage by savePage and the delete handler.
     */
    private int indexPage;
    /**
     * Overwritten in onCreate by the intent extra. If the extra is missing, getStringExtra returns
     * null, and that null is what the rest of the screen uses.
     */
    private String nameStory = "";
    private StoryModify modify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_story);
        // init must run first, because addFrame below and setupViewPager in onResume use the views
        // it binds.
        init();
        nameStory = getIntent().getStringExtra("namestory");
        addFrame();
        tvNameStory.setText(nameStory);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "logo/SF-UI-Display-Light.otf");
        tvNameStory.setTypeface(typeface);
        modify = new StoryModify(SmartEditStoryActivity.this);
        // The story is looked up once here. The delete handler changes its image and writes it
        // back through this same modify instance.
        mStory = modify.getStoryByName(nameStory);

    }


    /**
     * Builds a smart-banner AdView with the ads_bnr unit and adds it to the given layout at once.
     * The layout is made visible only when an ad loads; a failed load leaves its visibility as it
     * was.
     */
    public void Banner(final RelativeLayout Ad_Layout, Context context){
        AdView mAdView = new AdView(context);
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
            public void onAdFailedToLoad(int errorCode) {

            }
        });
    }

    /**
     * Binds the views, sets the label font, and routes the six buttons to this activity's onClick.
     */
    private void init() {
        pager = findViewById(R.id.pager);
        tvNameStory = findViewById(R.id.tvNameStory);
        imCloseLy = findViewById(R.id.imCLoseLy);
        imBack = findViewById(R.id.imBack);
        imAdd = findViewById(R.id.imAdd);
        imSee = findViewById(R.id.imSee);
        imSave = findViewById(R.id.imSave);
        rvFrame = findViewById(R.id.rvFrame);
        layoutFrame = findViewById(R.id.layoutFrame);
        imDel = findViewById(R.id.imDel);
        tvChoose = findViewById(R.id.tvChoose);
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/SF-UI-Display-Regular.otf");
        tvChoose.setTypeface(typeface1);
        lyEmpty = findViewById(R.id.lyEmpty);
        imSave.setOnClickListener(this);
        imSee.setOnClickListener(this);
        imAdd.setOnClickListener(this);
        imDel.setOnClickListener(this);
        imCloseLy.setOnClickListener(this);
        imBack.setOnClickListener(this);
    }

    /**
     * Rebuilds the pager from listImage from scratch, so any earlier adapter is discarded. A fresh
     * adapter gets one PagerFragment per path. With an empty list, the pager and the see and
     * delete buttons are hidden, save becomes invisible but keeps its space, and the empty layout
     * shows.
     */
    private void setupViewPager() {
        if (listImage.size() > 0) {
            pager.setVisibility(View.VISIBLE);
            imSave.setVisibility(View.VISIBLE);
            lyEmpty.setVisibility(View.GONE);
            imSee.setVisibility(View.VISIBLE);
            imDel.setVisibility(View.VISIBLE);
            pagerAdapter = new SmartViewPagerAdapter(getSupportFragmentManager());
            int size = listImage.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    pagerAdapter.addFragment(PagerFragment.newInstance(listImage.get(i)));
                }
                pager.setAdapter(pagerAdapter);
                // An offscreen limit equal to the page count keeps every page fragment alive. For
                // example, 5 pages keep up to 5 neighbours on each side, so no page is recreated
                // while swiping.
                pager.setOffscreenPageLimit(size);
                pager.setCurrentItem(0);
                // Set directly because the listener is only attached below, so it cannot report
                // this initial position.
                indexPage = 0;
                pager.setClipToPadding(false);
                // Padding of 200 px on each side, with clipToPadding off, lets the neighbouring
                // pages show at the edges, spaced 120 px apart.
                pager.setPadding(200, 0, 200, 0);
                pager.setPageMargin(120);
                // Drops the listener of the previous call, so only one keeps indexPage.
                pager.clearOnPageChangeListeners();
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        indexPage = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        } else {
            pager.setVisibility(View.GONE);
            lyEmpty.setVisibility(View.VISIBLE);
            imSee.setVisibility(View.GONE);
            imDel.setVisibility(View.GONE);
            imSave.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        listImage = Contains.getListPicture(this, nameStory);
        setupViewPager();
    }

    /**
     * Lists the file names in the asset folder "frame" and shows them in a horizontal list. If
     * listing throws, paths stays the empty array and the list shows nothing.
     */
    private void addFrame() {
        String[] paths = {};
        try {
            paths = getApplicationContext().getAssets().list("frame");
        } catch (IOException e) {
            e.printStackTrace();
        }
        listFrame = new ArrayList<String>(Arrays.asList(paths));
        frameAdapter = new SmartFrameAdapter(SmartEditStoryActivity.this, listFrame);
        rvFrame.setLayoutManager(new LinearLayoutManager(SmartEditStoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rvFrame.setAdapter(frameAdapter);
        frameAdapter.setOnItemClickedListener(new SmartFrameAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(String s) {
                // Below Android M, storage permission is granted at install time, so the editor
                // opens directly. From M on, it opens only when WRITE_EXTERNAL_STORAGE is already
                // granted. Otherwise SmartStartActivity.PERMISSIONS are requested and this tap
                // opens nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Intent intent = new Intent(SmartEditStoryActivity.this, SmartEditActivity.class);
                    // The tapped item's string goes out as "template", and the current story name
                    // goes out with it.
                    intent.putExtra("template", s);
                    intent.putExtra("namestory", nameStory);
                    startActivityForResult(intent, 1);
                    // The frame panel is hidden once the editor has been started.
                    layoutFrame.setVisibility(View.GONE);
                    SmartAdmobController.adFullScreen(getBaseContext(),2,1);
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(SmartStartActivity.PERMISSIONS, 0);
                    } else {
                        Intent intent = new Intent(SmartEditStoryActivity.this, SmartEditActivity.class);
                        intent.putExtra("template", s);
                        intent.putExtra("namestory", nameStory);
                        startActivityForResult(intent, 1);
                        layoutFrame.setVisibility(View.GONE);
                        SmartAdmobController.adFullScreen(getBaseContext(),2,1);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imBack:
                finish();
                break;
            case R.id.imAdd:
                // The panel is made visible before the slide-up starts, so the animation is seen.
                layoutFrame.setVisibility(View.VISIBLE);
                animationUp(layoutFrame);
                break;
            case R.id.imCLoseLy:
                layoutFrame.setVisibility(View.GONE);
                animationDown(layoutFrame);
                break;
            case R.id.imSave:
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_save);
                // Not cancelable, so only the three buttons handled by lsSave close it.
                dialog.setCancelable(false);
                TextView tvStory = dialog.findViewById(R.id.tvStory);
                ImageView imClose = dialog.findViewById(R.id.imClose);
                TextView tvPage = dialog.findViewById(R.id.tvPage);
                tvPage.setOnClickListener(lsSave);
                tvStory.setOnClickListener(lsSave);
                imClose.setOnClickListener(lsSave);
                dialog.show();
                break;
            case R.id.imDel:
                dialogDel = new Dialog(this);
                dialogDel.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDel.setContentView(R.layout.dialog_delete);
                // Not cancelable, so only the buttons handled by lsDel close it.
                dialogDel.setCancelable(false);
                TextView tvNo = dialogDel.findViewById(R.id.tvNo);
                TextView tvYes = dialogDel.findViewById(R.id.tvYes);
                ImageView imClose1 = dialogDel.findViewById(R.id.imClose);
                imClose1.setOnClickListener(lsDel);
                tvNo.setOnClickListener(lsDel);
                tvYes.setOnClickListener(lsDel);
                dialogDel.show();
                break;
            case R.id.imSee:
                Intent intent = new Intent(this, SmartSeeMoreActivity.class);
                intent.putExtra("namestory", nameStory);
                // The current page count is passed along with the name as "size".
                intent.putExtra("size", listImage.size());
                startActivity(intent);
                SmartAdmobController.adFullScreen(getBaseContext(),2,3);
                break;

        }
    }

    /**
     * Handles the delete dialog. "Yes" deletes the file of the page at indexPage and fixes the
     * cover if needed. It then drops the page from listImage and the adapter and rebuilds the
     * pager, which returns the view to page 0.
     */
    private View.OnClickListener lsDel = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imClose:
                    dialogDel.dismiss();
                    break;
                case R.id.tvYes:
                    dialogDel.dismiss();
                    SmartAdmobController.adFullScreen(getBaseContext(),2,1);
                    // The file is deleted while indexPage still points at the same path in
                    // listImage.
                    deleteDir(listImage.get(indexPage));
                    // Deleting the last page makes the previous page the story's cover
                    if (indexPage == listImage.size() - 1) {
                        if (listImage.size() > 1) {
                            mStory.setImage(listImage.get(listImage.size() - 2));
                        } else {
                            mStory.setImage("");
                        }
                        modify.updateStory(mStory);
                    }
                    // Removal must come after the cover lookup above, which reads the list at its
                    // old size.
                    listImage.remove(indexPage);
                    pagerAdapter.remove(indexPage);
                    setupViewPager();
                    break;
                case R.id.tvNo:
                    dialogDel.dismiss();
                    break;

            }
        }
    };
    /**
     * Handles the save dialog. tvStory saves every page and tvPage saves only the page at
     * indexPage. Both then dismiss the dialog, show a toast and request a full-screen ad.
     */
    private View.OnClickListener lsSave = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imClose:
                    dialog.dismiss();
                    break;
                case R.id.tvStory:
                    saveStory();
                    dialog.dismiss();
                    Toast.makeText(SmartEditStoryActivity.this, "OK", Toast.LENGTH_LONG).show();
                    SmartAdmobController.adFullScreen(getBaseContext(),2,1);
                    break;
                case R.id.tvPage:
                    savePage();
                    dialog.dismiss();
                    Toast.makeText(SmartEditStoryActivity.this, "OK", Toast.LENGTH_LONG).show();
                    SmartAdmobController.adFullScreen(getBaseContext(),2,1);
                    break;
            }
        }
    };

    private void saveStory() {
        // Every page is saved in list order.
        for (String imagePath : listImage) {
            // Each path is turned into a Bitmap by Contains.getListBitmap and handed to
            // Contains.createDirectoryAndSaveFile, which decides where it is written.
            Bitmap bitmap = Contains.getListBitmap(this, imagePath);
            Contains.createDirectoryAndSaveFile(bitmap, SmartEditStoryActivity.this);
        }
    }

    private void savePage() {
        // Uses indexPage, so it saves the page currently shown in the pager.
        Bitmap bitmap = Contains.getListBitmap(this, listImage.get(indexPage));
        Contains.createDirectoryAndSaveFile(bitmap, SmartEditStoryActivity.this);
    }


    /**
     * File.delete removes a file, or a directory only when it is empty. Its boolean result is not
     * used here.
     */
    public void deleteDir(String pathString) {
        File dirPath = new File(pathString);
        dirPath.delete();
    }

    private void animationUp(View v) {
        // Slides the view up from 500 px below its place to its place over 400 ms.
        Animation animation = new TranslateAnimation(0, 0, 500, 0);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }

    private void animationDown(View v) {
        // Moves the view from its place to 500 px below it over 400 ms, the reverse of
        // animationUp.
        Animation animation = new TranslateAnimation(0, 0, 0, 500);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(animation);
    }

}
