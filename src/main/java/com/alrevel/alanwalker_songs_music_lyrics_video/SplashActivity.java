/*
 * Runs once at launch. It copies the ad settings and one randomly chosen YouTube key from
 * resources into static fields, then replaces itself with VideoActivity. The other screens read
 * these fields, so they hold values only after this activity has been created.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * The app's start. Sets the settings that the other screens read from the app's resources, with
 * one YouTube API key picked at random, then opens VideoActivity.
 */
public class SplashActivity extends AppCompatActivity {

    public static String random_key;
    public static String video_ads;
    public static String vid_banner;
    public static String vid_inter;
    public static int adShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] keys = getResources().getStringArray(R.array.youtube_keys);
        // nextInt(length) gives each index from 0 to length-1 with equal chance; an empty array
        // would make nextInt throw.
        random_key = keys[new Random().nextInt(keys.length)];
        video_ads = getString(R.string.video_ads);
        vid_banner = getString(R.string.vid_banner);
        vid_inter = getString(R.string.vid_inter);
        adShow = getResources().getInteger(R.integer.ad_show);

        startActivity(new Intent(this, VideoActivity.class));
        finish();
    }
}
