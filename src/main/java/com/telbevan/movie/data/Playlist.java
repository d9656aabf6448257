/*
 * Mutable holder for one playlist's id, title and image URL, filled through setters and read back
 * through getters. Each field stays null until its setter is called.
 */
package com.telbevan.movie.data;

/**
 * One playlist of the channel, as the discover page shows it.
 */
public class Playlist {
    private String playlistId;
    private String title;
    private String playlistImage;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaylistImage() {
        return playlistImage;
    }

    public void setPlaylistImage(String playlistImage) {
        this.playlistImage = playlistImage;
    }
}
