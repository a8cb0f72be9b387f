/*
 * Plays a story as a slideshow: each picture path from Contains.getListPicture becomes a
 * PagerMoreFragment in a ViewPager that a Timer advances every 3 seconds, while an asset MP3
 * plays. A Handler ticks once a second while the screen is visible and stops the music when the
 * count reaches three times the picture count. onStop pauses the tick and the music, onResume
 * restarts both, and onDestroy cancels the timer and releases the player.
 */
package com.LanvoZa.instastorymaker.Smartactivity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.LanvoZa.instastorymaker.Contains;
import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.Smartadapter.SmartViewPagerMoreAdapter;
import com.LanvoZa.instastorymaker.Smartfragment.PagerMoreFragment;
import com.LanvoZa.instastorymaker.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SmartSeeMoreActivity extends AppCompatActivity {

    private ViewPager pager;
    private Handler handler = new Handler();
    int tickCount = 0;
    private SmartViewPagerMoreAdapter adapter;
    private ArrayList<String> listImage = new ArrayList<>();
    MediaPlayer mediaPlayer = new MediaPlayer();
    private  String nameStory="";


    /**
     * Reposts itself every second, and tickCount is not reset between onStop and onResume, so only
     * visible seconds count. For 4 pictures the music stops on tick 12; with no pictures the
     * target is 0 while tickCount starts at 1, so the music is never stopped here.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tickCount++;
            if (tickCount == listImage.size()*3) {
                mediaPlayer.stop();
            }
            handler.postDelayed(runnable, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more);
        pager = findViewById(R.id.pagerMore);
        nameStory = getIntent().getStringExtra("namestory");
        listImage = Contains.getListPicture(this, nameStory);
        setupViewPager(pager);
        playMusic();
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new SmartViewPagerMoreAdapter(getSupportFragmentManager());
        int size = Contains.getListPicture(SmartSeeMoreActivity.this, nameStory).size();
        Log.e("PAGE", size + "");
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PagerMoreFragment fragment = new PagerMoreFragment();
                fragment.setLink(Contains.getListPicture(SmartSeeMoreActivity.this, nameStory).get(i));
                adapter.addFragment(fragment);
            }

            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(false, new ZoomOutPageTransformer());
            // Keeps every page alive, so each fragment is built once and stays ready while the
            // timer flips through them.
            viewPager.setOffscreenPageLimit(size);
            pageSwitcher(3);
        }

    }
    Timer timer;
    int page=0;
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new PageSwitchTask(), 0, seconds * 1000);
    }

    // this is an inner class...
    class PageSwitchTask extends TimerTask {
        /**
         * Runs on the Timer thread and hops to the UI thread to change the pager. With 3 pictures,
         * the runs at 0, 3, 6 and 9 seconds pass page values 0, 1, 2 and 3; the run at 12 seconds
         * finds page at 4 and cancels the timer.
         */
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (page > listImage.size()) {
                        timer.cancel();
                    } else {
                        pager.setCurrentItem(page++);
                    }
                }
            });

        }

    }
    public void playMusic() {

        try {
            // A player already playing is stopped, released and replaced, because setDataSource
            // cannot be called on a player that already has a source.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }

            AssetFileDescriptor descriptor = getAssets().openFd("mp3/betthoven.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int size = 0;
    private boolean paused;

    @Override
    protected void onResume() {

        super.onResume();
        // Music that onStop paused plays on from where it was.
        if (paused) {
            paused = false;
            mediaPlayer.start();
        }
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
        // Recording whether music was playing keeps onResume from calling start on a player that
        // the tick has already stopped.
        paused = mediaPlayer.isPlaying();
        if (paused) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only when setupViewPager found at least one picture.
        if (timer != null) {
            timer.cancel();
        }
        mediaPlayer.release();
    }
}
