/*
 * Shows the stories held by StoryModify in a two-column grid. It lets the user create a story
 * under a unique name and open it in SmartEditStoryActivity, or delete one after a long-press
 * confirmation. The story list is read in onCreate and again in onResume through updateRvStory,
 * and the duplicate-name check in the create dialog compares against that list. A long press
 * stores the story's id and name in idSt and nameStory, and the delete dialog's listener reads
 * them back when the user confirms.
 */
package com.LanvoZa.instastorymaker.Smartactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LanvoZa.instastorymaker.Contains;
import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.SmartAdmobController;
import com.LanvoZa.instastorymaker.Smartadapter.StoryAdapter;
import com.LanvoZa.instastorymaker.Smartdata.Story;
import com.LanvoZa.instastorymaker.StoryModify;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class SmartMainActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvHistory;
    private ImageView imAdd;
    private LinearLayout lyNull;
    private StoryAdapter adapter;
    /**
     * Snapshot of all stories; updateRvStory replaces it on each call, so the name check sees
     * stories created or deleted since the last resume.
     */
    private ArrayList<Story> listStory = new ArrayList<>();
    private StoryModify modify;
    private Dialog dialog;
    private TextView tvCreate;
    private EditText edNameStory;
    private ImageView imClose;
    private Dialog dialogDel;
    /**
     * idSt and nameStory hold the last long-pressed story; lsDel passes the id to deleteStory and
     * the name to Contains.getListPicture.
     */
    private String nameStory;
    private int idSt;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout bnnr = findViewById(R.id.bnr);
        Banner(bnnr, SmartMainActivity.this);

        initView();
        imAdd.setOnClickListener(this);
        lyNull.setOnClickListener(this);
        modify = new StoryModify(this);
        listStory = modify.getAllStory();
    }

    private void initView() {
        imAdd = findViewById(R.id.imAdd);
        rvHistory = findViewById(R.id.rvHistory);
        lyNull = findViewById(R.id.lyNull);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imAdd:
                showDialog();
                break;
            case R.id.lyNull:
                showDialog();
                break;
        }
    }

    /**
     * Builds a new dialog on every call with a transparent window background, so only the
     * dialog_name layout draws. Because setCancelable(false) blocks back and outside taps, imClose
     * and tvCreate are the only ways to close it.
     */
    private void showDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_name);
        dialog.setCancelable(false);
        edNameStory = dialog.findViewById(R.id.edNameStory);
        imClose = dialog.findViewById(R.id.imClose);
        tvCreate = dialog.findViewById(R.id.tvCreate);

        imClose.setOnClickListener(lsDialog);
        tvCreate.setOnClickListener(lsDialog);
        dialog.show();
    }

    private View.OnClickListener lsDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imClose:
                    SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
                    dialog.dismiss();
                    break;
                case R.id.tvCreate:
                    // Counts stories whose name equals the typed text exactly, with case kept and
                    // nothing trimmed, so "Trip" and "trip " are different names; any count above
                    // zero rejects the name with a toast and a 500 ms vibration.
                    int existCount = 0;
                    String nameSt = edNameStory.getText().toString();
                    SmartAdmobController.adFullScreen(getBaseContext(), 2, 2);
                    // An empty field takes the else branch and the dialog stays open; a single
                    // space has length 1 and passes.
                    if (nameSt.length() > 0) {
                        for (Story st : listStory) {//check name exist ?
                            if (st.getName().equals(nameSt)) {
                                existCount += 1;
                            }
                        }
                        if (existCount > 0) {
                            Toast.makeText(SmartMainActivity.this, "Select other name", Toast.LENGTH_LONG).show();
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(500);
                        } else {//create story
                            // The story is stored with the typed name and an empty second value
                            // before the editor opens, so it already exists when the editor gets
                            // that name in the "namestory" extra.
                            modify.addStory(new Story(nameSt, ""));
                            Intent intentStory = new Intent(SmartMainActivity.this, SmartEditStoryActivity.class);
                            intentStory.putExtra("namestory", nameSt);
                            startActivity(intentStory);
                            dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(SmartMainActivity.this, "No name selected", Toast.LENGTH_LONG).show();
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                    }

                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, not only in onCreate, makes stories added in the editor or removed by
        // lsDel show as soon as this screen is back in front.
        updateRvStory();
    }

    /**
     * Builds a new adapter on every call and switches between two states. With at least one story,
     * the grid and imAdd show; with none, only the lyNull placeholder shows, and tapping it opens
     * the same create dialog as imAdd.
     */
    private void updateRvStory() {
        listStory = modify.getAllStory();
        if (listStory.size() > 0) {
            lyNull.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            imAdd.setVisibility(View.VISIBLE);
            adapter = new StoryAdapter(SmartMainActivity.this, listStory);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SmartMainActivity.this, 2);
            rvHistory.setAdapter(adapter);
            rvHistory.setLayoutManager(gridLayoutManager);
            adapter.setOnItemClickedListener(new StoryAdapter.OnItemClickedListener() {
                @Override
                public void onItemClick(String name) {
                    Intent intenEdit = new Intent(SmartMainActivity.this, SmartEditStoryActivity.class);
                    intenEdit.putExtra("namestory", name);
                    startActivity(intenEdit);
                }
            });
            adapter.setOnItemLongClickListener(new StoryAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(int id, String name) {
                    // Kept in fields because lsDel runs later, after the user answers, and cannot
                    // reach this callback's arguments.
                    idSt = id;
                    nameStory = name;
                    dialogDel = new Dialog(SmartMainActivity.this);
                    dialogDel.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogDel.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogDel.setContentView(R.layout.dialog_delete);
                    dialogDel.setCancelable(false);
                    // imClose now points at the delete dialog's close button; lsDel matches it by
                    // the shared R.id.imClose id.
                    imClose = dialogDel.findViewById(R.id.imClose);
                    TextView tvNo = dialogDel.findViewById(R.id.tvNo);
                    TextView tvYes = dialogDel.findViewById(R.id.tvYes);
                    imClose.setOnClickListener(lsDel);
                    tvNo.setOnClickListener(lsDel);
                    tvYes.setOnClickListener(lsDel);
                    dialogDel.show();
                    return false;
                }
            });

        } else {
            lyNull.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
            imAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Every button dismisses the dialog, but only tvYes goes on: it removes the story by idSt,
     * deletes each picture path returned for nameStory, then rebuilds the grid, which falls back
     * to the placeholder after the last story.
     */
    private View.OnClickListener lsDel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imClose) {
                dialogDel.dismiss();
            } else if (id == R.id.tvNo) {
                dialogDel.dismiss();
            } else if (id == R.id.tvYes) {
                dialogDel.dismiss();
                modify.deleteStory(idSt);
                ArrayList<String> listd = Contains.getListPicture(SmartMainActivity.this, nameStory);
                for (String s : listd) {
                    deleteDir(s);
                }
                updateRvStory();
            }
        }
    };

    /**
     * File.delete removes a file or an empty directory and reports the outcome as a boolean, which
     * is not read here.
     */
    public void deleteDir(String pathDir) {
        File dir = new File(pathDir);
        dir.delete();
    }

    /**
     * Creates the banner in code, loads it and adds it to the given container; the container
     * becomes visible only from onAdLoaded, so after a failed load it keeps the visibility the
     * layout gave it.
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
