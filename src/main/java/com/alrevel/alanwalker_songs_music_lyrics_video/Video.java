/*
 * Holds three strings set by the constructor and read through getters. The fields are neither
 * final nor private, so other classes in this package can still change them.
 */
package com.alrevel.alanwalker_songs_music_lyrics_video;

/**
 * One search result: its title, its video id and the URL of its thumbnail.
 */
public class Video {

    String video_title;
    String video_url;
    String video_thumbnail;

    public Video(String video_title, String video_url, String video_thumbnail) {
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_thumbnail = video_thumbnail;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }
}
