/*
 * Shows a two-column grid of video search results and opens a tapped video in YTPlayer, with
 * banner and interstitial ads along the way. onCreate starts a FetchData task that queries the
 * YouTube Data API on a background thread. Back on the main thread, the task appends the parsed
 * Video items to vidList, the same list the VideoAdapter renders. Each tap goes through action(),
 * which counts taps in the static tapCount and either launches the player directly or first shows
 * an interstitial whose close callback launches the player and resets the count.
 * SplashActivity.video_ads picks the ad path: "fb" uses Audience Network, anything else Google
 * Mobile Ads.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity {

    RecyclerView recView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Shared by reference with the adapter and the click listener, and only appended to, in
     * FetchData.onPostExecute on the main thread; click positions index straight into it.
     */
    List<Object> vidList = new ArrayList<Object>();
    ProgressDialog dialog;
    TextView textView;
    String artist;

    private com.facebook.ads.AdView fbView;
    private AdView adView;
    private com.facebook.ads.InterstitialAd interstitialFb;
    private InterstitialAd interstitialAd;
    ProgressDialog interDialog;
    RelativeLayout Banner;

    /**
     * Static, so the count carries across instances of this activity within the process; it is
     * reset to 0 only after an interstitial is dismissed or closed.
     */
    static int tapCount;
    String vidUrl;
    String key;

    /** The YouTube Data API search address. Runs and tests here point it at the replacement in stubs/. */
    static String searchUrl = "https://www.googleapis.com/youtube/v3/search";

    private static final int INTERSTITIAL_SHOW_PERCENT = 50;
    int randomNum = new Random().nextInt(INTERSTITIAL_SHOW_PERCENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        key = SplashActivity.random_key;
        artist = getResources().getString(R.string.artis);

        // execute() runs onPreExecute synchronously, so the loading dialog appears at once.
        // onPostExecute is posted to the main thread, so it runs after onCreate returns, by which
        // time the adapter below is assigned.
        new FetchData().execute();

        // Preloads the Google interstitial so DisplayVideoInterstitial can show it immediately; on
        // the "fb" path it only initializes the SDK, because loadInterFb loads a fresh ad for each
        // use.
        LoadNewInterstitial();

        Banner = findViewById(R.id.bannerContainer);
        // Only one of fbView and adView is created here, and onDestroy takes the same branch to
        // destroy the one that exists.
        if (SplashActivity.video_ads.equals("fb")) {
            fbView = new com.facebook.ads.AdView(VideoActivity.this, SplashActivity.vid_banner, AdSize.BANNER_HEIGHT_90);
            Banner.addView(fbView);
            fbView.loadAd();
        } else {
            adView = new AdView(this);
            adView.setAdUnitId(SplashActivity.vid_banner);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            AdRequest adRequest = new AdRequest.Builder().build();
            Banner.addView(adView);
            adView.loadAd(adRequest);
        }


        recView = findViewById(R.id.recViewVid);
        recView.setHasFixedSize(true);
        recView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // dpToPx(10) converts 10 dp to pixels for this screen; the span count of 2 must match the
        // GridLayoutManager above for the column math to line up.
        recView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recView.setItemAnimator(new DefaultItemAnimator());
        // The adapter keeps this same list object, so FetchData's addAll followed by
        // notifyDataSetChanged is enough to show results.
        adapter = new VideoAdapter(getApplicationContext(), vidList);

        recView.setAdapter(adapter);

        // Clicks are resolved by position into vidList; vidUrl is kept in a field because the ad
        // callbacks that run later read it to build the player Intent.
        recView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Video video = (Video) vidList.get(position);
                vidUrl = video.getVideo_url();
                action();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * applyDimension multiplies dp by the display density; for example, 10 dp at density 3.0 gives
     * 30.0, which rounds to 30 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Spaces grid cells so that, with includeEdge, the gaps between columns equal the outer
     * margins; without it, gaps appear only between cells.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Assumes items fill columns left to right in adapter order with each item taking one
            // cell, so position modulo spanCount is the column.
            int column = position % spanCount;

            if (includeEdge) {
                // With spanCount 2 and spacing 30: column 0 gets left 30 and right 15, column 1
                // gets left 15 and right 30, so the outer edges are 30 and the middle gap is
                // 15+15=30. Only the first row (position below spanCount) gets a top inset, while
                // every cell gets a bottom one.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // The split is mirrored: with spacing 30, column 0 gets left 0 and right 15,
                // column 1 gets left 15 and right 0. Rows after the first get a top inset and no
                // cell gets a bottom one.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * tapCount is incremented first, so with SplashActivity.adShow of 3 the first two taps open
     * the player directly and the third goes to the interstitial, whose callbacks then launch the
     * player instead of this method.
     */
    public void action() {
        tapCount++;
        if (tapCount >= SplashActivity.adShow) {
            DisplayVideoInterstitial();
        } else {
            Intent intent = new Intent(getApplicationContext(), YTPlayer.class);
            intent.putExtra("url", vidUrl);
            startActivity(intent);
        }
    }

    /**
     * On the Google path each call replaces interstitialAd with a new instance and registers the
     * listener that decides what follows the ad. Closing the ad opens the player with the current
     * vidUrl, preloads the next ad and resets tapCount. A failed load only shows a toast, so the
     * next threshold tap finds no loaded ad in DisplayVideoInterstitial and opens the player
     * directly.
     */
    public void LoadNewInterstitial() {
        if (SplashActivity.video_ads.equals("fb")) {
            AudienceNetworkAds.initialize(this);
        } else {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(SplashActivity.vid_inter);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (!interstitialAd.isLoaded()) {
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        if (interstitialAd.isLoaded()) {
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(getApplicationContext(), YTPlayer.class);
                        intent.putExtra("url", vidUrl);
                        startActivity(intent);
                        LoadNewInterstitial();
                        tapCount = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Toast.makeText(VideoActivity.this, "Interstitial Ads Error.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Serves each interstitial on the "fb" path: a non-cancelable dialog covers the screen while a
     * new ad loads, the ad is shown as soon as it loads, and dismissing it opens the player. On
     * error it closes the dialog and opens the player without resetting tapCount, so the next tap
     * tries an ad again.
     */
    public void loadInterFb() {
        interDialog = new ProgressDialog(this);
        interDialog.setIndeterminate(false);
        interDialog.setCancelable(false);
        interDialog.setMessage("Please wait...");
        interDialog.show();

        // The Intent is built before loading, so the player opens with the vidUrl of the tap that
        // started this load even if the field changes later.
        final Intent intent = new Intent(getApplicationContext(), YTPlayer.class);
        intent.putExtra("url", vidUrl);
        interstitialFb = new com.facebook.ads.InterstitialAd(this, SplashActivity.vid_inter);
        interstitialFb.setAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                startActivity(intent);
                LoadNewInterstitial();
                tapCount = 0;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interDialog.dismiss();
                interstitialFb.destroy();
                startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interDialog.dismiss();
                interstitialFb.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialActivityDestroyed() {

            }
        });
        interstitialFb.loadAd();
    }

    /**
     * Shows an interstitial as soon as one loads and starts FetchData only from the close or error
     * callback, so the list loads after the ad; tapCount is reset only when the ad closes, not on
     * error.
     */
    public void LoadInterFirst() {
        if (SplashActivity.video_ads.equals("fb")) {
            interstitialFb = new com.facebook.ads.InterstitialAd(this, SplashActivity.vid_inter);
            interstitialFb.loadAd();
            interstitialFb.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    interstitialFb.isAdLoaded();
                    interstitialFb.show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    new FetchData().execute();
                    LoadNewInterstitial();
                    tapCount = 0;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    new FetchData().execute();
                    LoadNewInterstitial();
                    interstitialFb.destroy();
                    Toast.makeText(VideoActivity.this, "Interstitial Ads Error.", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(SplashActivity.vid_inter);
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    interstitialAd.isLoaded();
                    interstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    new FetchData().execute();
                    LoadNewInterstitial();
                    tapCount = 0;
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    new FetchData().execute();
                    LoadNewInterstitial();
                    Toast.makeText(VideoActivity.this, "Interstitial Ads Error.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called when the tap threshold is reached. The Google path relies on the ad preloaded by
     * LoadNewInterstitial, whose onAdClosed listener opens the player.
     */
    public void DisplayVideoInterstitial() {
        if (SplashActivity.video_ads.equals("fb")) {
            loadInterFb();
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // With no ad ready the tap goes straight to the player and another load starts;
                // tapCount keeps its value, so the next tap checks for an ad again.
                Intent intent = new Intent(getApplicationContext(), YTPlayer.class);
                intent.putExtra("url", vidUrl);
                startActivity(intent);
                LoadNewInterstitial();
            }
        }
    }

    /**
     * Closes the dialogs and destroys the banner. The video_ads check must mirror onCreate's,
     * because only the matching banner view was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        if (interDialog != null) {
            interDialog.dismiss();
        }
        if (SplashActivity.video_ads.equals("fb")) {
            fbView.destroy();
            fbView = null;
        } else {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Collects results in its own list on the background thread and hands them to vidList only in
     * onPostExecute on the main thread, so the list the adapter reads is changed only on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchData extends AsyncTask<Void, Void, Void> {
        String data = "";
        String title, thumbnail, videoId;
        Video video;
        List<Object> found = new ArrayList<Object>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog = new ProgressDialog(VideoActivity.this);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading video ...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Requests snippet data for videos only, up to 25 results. The query is the artist
                // string with only spaces turned into plus signs, so "two words" becomes
                // "two+words".
                URL url = new URL(searchUrl + "?" +
                        "part=snippet&type=video&q=" + artist.replaceAll(" ", "+") +
                        "&key=" + key + "&maxResults=25");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream inputStream = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line = "";
                // Reads the whole response into data, joining lines with no separator.
                while (line != null) {
                    line = bufferedReader.readLine();
                    data = data + line;
                }
                bufferedReader.close();
                try {
                    JSONObject jobj = new JSONObject(data);
                    JSONArray jary = jobj.getJSONArray("items");

                    // Each item supplies snippet.title, snippet.thumbnails.medium.url and
                    // id.videoId. A missing key throws JSONException, which ends the loop, but
                    // items already added to found are kept.
                    for (int i = 0; i < jary.length(); i++) {
                        JSONObject obj = jary.getJSONObject(i).getJSONObject("snippet");
                        title = obj.getString("title");
                        thumbnail = obj.getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                        videoId = jary.getJSONObject(i).getJSONObject("id").getString("videoId");

                        video = new Video(title, videoId, thumbnail);
                        found.add(video);
                        Log.d("Video Title", title);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // After a URL or network failure found stays empty, so onPostExecute adds nothing and
            // only dismisses the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Appends rather than replaces, so each FetchData run, including one started from
            // LoadInterFirst, adds its results after any already listed.
            vidList.addAll(found);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }

}
