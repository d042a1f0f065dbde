/*
 * Reuses AppTest's startApp and open, so the run takes the same launch path and waits for the
 * search before reading titles from the adapter.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import youtube.SearchServer;

/**
 * The README's start command, not a test: runs the app from its launcher activity against the search replacement of
 * stubs/ and prints the titles of the video grid.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // The catalog system property picks another catalog file; without it, stubs/catalog.tsv is
        // used.
        SearchServer server = new SearchServer(Paths.get(System.getProperty("catalog", "stubs/catalog.tsv")));
        VideoActivity.searchUrl = server.searchUrl();
        VideoActivity activity = AppTest.open(AppTest.startApp()).get();
        for (int position = 0; position < activity.adapter.getItemCount(); position++) {
            // Binds a fresh holder for each position because the RecyclerView lays out only the
            // cells that fit, so off-screen titles have no view to read.
            RecyclerView.ViewHolder cell = activity.adapter.createViewHolder(activity.recView, 0);
            activity.adapter.bindViewHolder(cell, position);
            System.out.println(((TextView) cell.itemView.findViewById(R.id.vid_title)).getText());
        }
        server.stop();
    }
}
