/*
 * Lets the user tint a picture by laying a colored overlay over it, rotate or mirror the picture,
 * and save the result as a JPEG in the app cache. The picture comes in the "customimage" extra as
 * a file path or a content URI. Decoding waits until lyRs has been laid out, so setParamslayout
 * can size the container to the picture's aspect ratio. The shared fields bmImage, width, height
 * and params carry that state into the rotate button. The save button and the back key both open
 * one dialog, and its Yes button writes the file and returns an entry of the cache folder listing
 * as "result".
 */
package com.LanvoZa.instastorymaker.Smartactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.LanvoZa.instastorymaker.Contains;
import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.SmartAdmobController;
import com.LanvoZa.instastorymaker.Smartadapter.SmartEffectAdapter;
import com.LanvoZa.instastorymaker.Smartdata.Blend;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class SmartCustomImageActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private RecyclerView rvBlend;
    private SmartEffectAdapter adapter;
    /**
     * The picture currently shown; rotate and mirror replace it with a new bitmap, so each later
     * action works on the edited version.
     */
    private Bitmap bmImage;
    private ArrayList<Blend> listBlend = new ArrayList<>();
    private ImageView imMain, cancle;
    private ImageView imBlend;
    private SeekBar seekBar;
    private ImageView imSave, imRotate, imMirror;
    private RelativeLayout lyRs;
    private String strImage;
    /**
     * The size of lyRs, measured once after the first layout; every refit measures against these
     * values, not against the container's current size.
     */
    private int width, height;
    /**
     * The same LayoutParams object lyRs holds, so changing its width or height and then calling
     * requestLayout resizes the container.
     */
    private RelativeLayout.LayoutParams params;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
        setContentView(R.layout.activity_custom_image);
        rvBlend = findViewById(R.id.rvBlend);
        imMain = findViewById(R.id.imMain);
        cancle = findViewById(R.id.cancle);
        imBlend = findViewById(R.id.imBlend);
        seekBar = findViewById(R.id.seekbar);
        imSave = findViewById(R.id.imSave);
        imRotate = findViewById(R.id.imRotate);
        imMirror = findViewById(R.id.imMirror);
        // The activity itself receives seek bar changes through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
        imSave.setOnClickListener(lsClick);


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
        imRotate.setOnClickListener(lsClick);
        imMirror.setOnClickListener(lsClick);
        lyRs = findViewById(R.id.lyRs);
        // The overlay starts at 64/255, about 25% opacity, on the same scale that
        // onProgressChanged uses.
        imBlend.setAlpha(64f / 255);
        params = (RelativeLayout.LayoutParams) lyRs.getLayoutParams();
        // The extra must be present, because calling contains on a null string throws a
        // NullPointerException.
        strImage = getIntent().getStringExtra("customimage");
        if (strImage.contains("cache")) {                   //Neu Image lay trong cache
            // The posted task runs after the view is attached and laid out, so lyRs.getWidth and
            // getHeight return real sizes rather than zero.
            lyRs.post(new Runnable() {
                @Override
                public void run() {
                    bmImage = BitmapFactory.decodeFile(strImage);
                    // A picture that cannot be read closes the screen as cancelled, so the
                    // editor keeps its cell.
                    if (bmImage == null) {
                        setResult(RESULT_CANCELED, new Intent());
                        finish();
                        return;
                    }
                    // Stores the measured container size before the first fit; later rotations
                    // reuse these numbers.
                    width = lyRs.getWidth();
                    height = lyRs.getHeight();
                    setParamslayout(bmImage);
                    imMain.setImageBitmap(bmImage);
                }
            });
        } else {
            // A value without "cache" is treated as a content URI and read through the content
            // resolver.
            lyRs.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An unreadable URI throws IOException, which closes the screen as
                        // cancelled in the same way an undecodable cache file does.
                        bmImage = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), Uri.parse(strImage));
                    } catch (IOException e) {
                        e.printStackTrace();
                        setResult(RESULT_CANCELED, new Intent());
                        finish();
                        return;
                    }
                    width = lyRs.getWidth();
                    height = lyRs.getHeight();
                    setParamslayout(bmImage);
                    imMain.setImageBitmap(bmImage);
                }
            });

        }
        // Fills a horizontal strip with the blend entries; tapping one chooses the overlay color.
        listBlend = Contains.getListBlend(this);
        adapter = new SmartEffectAdapter(this, listBlend);
        rvBlend.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        rvBlend.setAdapter(adapter);
        adapter.setOnItemClickedListener(new SmartEffectAdapter.OnItemClickedListener() {
            @Override
            public void onItemClick(int pos) {
                // The seek bar is shown on the first pick, so opacity can only be changed after a
                // color is chosen.
                seekBar.setVisibility(View.VISIBLE);
                // Positions 1 to 18 map to the color resources mcolor1 to mcolor18. Position 0 and
                // any higher position match no case and leave the previous color in place.
                switch (pos) {
                    case 1:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor1));
                        break;
                    case 2:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor2));
                        break;
                    case 3:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor3));
                        break;
                    case 4:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor4));
                        break;
                    case 5:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor5));
                        break;
                    case 6:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor6));
                        break;
                    case 7:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor7));
                        break;
                    case 8:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor8));
                        break;
                    case 9:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor9));
                        break;
                    case 10:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor10));
                        break;
                    case 11:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor11));
                        break;
                    case 12:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor12));
                        break;
                    case 13:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor13));
                        break;
                    case 14:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor14));
                        break;
                    case 15:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor15));
                        break;
                    case 16:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor16));
                        break;
                    case 17:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor17));
                        break;
                    case 18:
                        imBlend.setBackgroundColor(getResources().getColor(R.color.mcolor18));
                        break;
                }

            }
        });
    }

    /**
     * One listener for the save, rotate and mirror buttons, which chooses the action by view id.
     */
    private View.OnClickListener lsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imSave:
                    showDialogSave(false);
                    break;
                case R.id.imRotate:
                    // A 90° turn swaps the picture's width and height, so the container is
                    // refitted. For example, 2000x1000 becomes 1000x2000 and then fits by height
                    // rather than by width.
                    bmImage = Contains.rotateImage(bmImage, 90);
                    imMain.setImageBitmap(bmImage);
                    setParamslayout(bmImage);
                    break;
                case R.id.imMirror:
                    // Mirroring keeps the dimensions, so no refit is needed.
                    bmImage = Contains.mirrorImage(bmImage);
                    imMain.setImageBitmap(bmImage);
                    break;
            }
        }
    };

    /**
     * finishActivity is true only when the back key opens the dialog. In that case No also leaves
     * the screen with RESULT_CANCELED; from the save button, No only closes the dialog. Because
     * the dialog cannot be cancelled, only its buttons can close it.
     */
    private void showDialogSave(final boolean finishActivity) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save_detail);
        dialog.setCancelable(false);
        ImageView imageView = dialog.findViewById(R.id.imClose);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishActivity) {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                }
                dialog.dismiss();
            }
        });
        // The close icon and Yes share lsSave, which tells them apart by id.
        imageView.setOnClickListener(lsSave);
        tvYes.setOnClickListener(lsSave);
        dialog.show();

    }

    /**
     * The close icon only requests an ad. Yes saves, and on success returns the file and finishes.
     * Both then fall through to dismiss.
     */
    private View.OnClickListener lsSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.imClose:
                    SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
                    break;
                case R.id.tvYes:
                    // When the save fails, a toast is shown and the break still reaches dismiss,
                    // so the user stays in the editor with the picture unchanged.
                    if (!saveImageBitmap()) {
                        Toast.makeText(SmartCustomImageActivity.this, "Save failed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ArrayList<String> arrayList = Contains.getListPicture(SmartCustomImageActivity.this, "customimage");
                    Intent intent = new Intent();
                    // Returns the last entry of the "customimage" listing, the file just saved.
                    intent.putExtra("result", arrayList.get(arrayList.size() - 1));
                    setResult(RESULT_OK, intent);
                    finish();
                    // The ad is requested after finish, so it appears over whichever screen comes
                    // next.
                    SmartAdmobController.adFullScreen(getBaseContext(), 2, 1);
                    break;

            }
            // Runs for every branch, including after a successful finish, so the dialog never
            // outlives the activity's window.
            dialog.dismiss();

        }
    };

    @Override
    public void onBackPressed() {
        // The back key never leaves the screen directly; it asks first through the save dialog,
        // whose No button cancels the screen.
        showDialogSave(true);
    }

    /**
     * Captures lyRs as it is drawn, including the picture and the overlay at its current color and
     * opacity. It writes that image at JPEG quality 100 into the customimage folder under the
     * cache directory. The file name is the current time in milliseconds, with no extension. Any
     * exception while writing returns false.
     */
    public boolean saveImageBitmap() {
        lyRs.setDrawingCacheEnabled(true);
        lyRs.buildDrawingCache();
        Bitmap mBitmap = lyRs.getDrawingCache();
        String cacheDirectory = getCacheDir().getAbsolutePath();
        OutputStream outStream = null;
        File file = new File(cacheDirectory + "/customimage");
        // Creates the folder on the first save.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            outStream = new FileOutputStream(new File
                    (file, "" + Calendar.getInstance().getTimeInMillis() + ""));
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    outStream);
            outStream.flush();
            outStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the stream even when compress or flush throws; closing a stream that is
            // already closed has no effect.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fits the container inside the measured width and height while keeping the picture's aspect
     * ratio. In a 1080x1920 area, a 2000x1000 picture is relatively wider, so the width becomes
     * 1080 and the height becomes 1080*1000/2000 = 540. Multiplying before dividing keeps the
     * integer rounding to a single step at the end.
     */
    private void setParamslayout(Bitmap bitmap) {
        if (ratio(bitmap)) {
            params.width = width;
            params.height = width * bitmap.getHeight() / bitmap.getWidth();
            lyRs.requestLayout();
        } else {
            params.height = height;
            params.width = height * bitmap.getWidth() / bitmap.getHeight();
            lyRs.requestLayout();
        }
    }

    /**
     * True when the picture is wider relative to the container than it is tall, which means its
     * width is the limiting side.
     */
    private boolean ratio(Bitmap bitmap) {
        return (float) bitmap.getWidth() / width > (float) bitmap.getHeight() / height;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Opacity is progress divided by 255: 0 hides the overlay and 255 makes it fully opaque.
        imBlend.setAlpha((float) progress / 255);
    }

    /**
     * The interface requires this method; touch start needs no action.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The interface requires this method; touch end needs no action, since opacity is already set
     * during the drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Builds a request, loads an interstitial for the given unit id, and shows it as soon as it
     * has loaded. Any exception thrown while setting this up is swallowed, so a failure here never
     * reaches the caller.
     */
    public void Google_Interstitial_Ads(Context context, final String Ad_Id)
    {
        try {
           final AdRequest adRequest = new AdRequest.Builder().build();

            final InterstitialAd interstitialAds = new InterstitialAd(context);
            interstitialAds.setAdUnitId(Ad_Id);
            interstitialAds.loadAd(adRequest);
            interstitialAds.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAds.show();

                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        } catch (Exception e) {

        }

    }
}
