/*
 * Binds Video items from a list owned by the caller to grid cells, each showing a thumbnail loaded
 * by Glide and a title. The adapter keeps the list reference it is given, so the owner changes the
 * contents and calls notifyDataSetChanged to refresh the grid.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Object> videoList;

    public VideoAdapter(Context context, List<Object> videoList) {
        this.context = context;
        this.videoList = videoList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // Every list element must be a Video, or this cast throws ClassCastException.
        Video video = (Video) videoList.get(position);
        Glide.with(context).load(video.getVideo_thumbnail()).asBitmap().into(viewHolder.videoImage);
        viewHolder.videoTitle.setText(video.getVideo_title());

    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so items the owner appends are counted once it notifies the
        // adapter.
        return videoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView videoImage;
        public TextView videoTitle;

        public ViewHolder(View view){
            super(view);
            videoImage = view.findViewById(R.id.vid_image);
            videoTitle = view.findViewById(R.id.vid_title);
        }
    }

}
