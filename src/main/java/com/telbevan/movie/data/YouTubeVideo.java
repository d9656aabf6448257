/*
 * Mutable bean for one video as the lists show it: id, texts, channel, date, thumbnail, duration,
 * definition, playlist id and the view and like counts. The counts have setters but no getters.
 * Only the three nested comparators read them, through the private fields of the enclosing class.
 * The comparators order lists by most views, by most likes, or with "hd" videos first.
 */
package com.telbevan.movie.data;

import java.util.Comparator;

/**
 * One video as the lists show it and as the favourites store it through Gson.
 */
public class YouTubeVideo {
    private String videoId;
    private String title;
    private String desc;
    private String channelName;
    private String publishedDate;
    private String thumbUrl;
    private String videoDuration;
    private String definition;
    private String playlistId;
    /**
     * Both counts default to 0 when never set, so such videos sort last under SortByViews and
     * SortByLikes.
     */
    private long views;
    private long likes;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    @Override
    public String toString() {
        // desc, thumbUrl and playlistId are left out of this text.
        return "YouTubeVideo{videoId=" + videoId + ", title=" + title + ", channelName=" + channelName
                + ", publishedDate=" + publishedDate + ", videoDuration=" + videoDuration + ", definition="
                + definition + ", views=" + views + ", likes=" + likes + "}";
    }

    /** Most viewed first. */
    public static class SortByViews implements Comparator<YouTubeVideo> {
        @Override
        public int compare(YouTubeVideo a, YouTubeVideo b) {
            // The arguments are swapped to get descending order. Example: a with 10 views and b
            // with 500 gives Long.compare(500, 10) = 1, so a sorts after b. Long.compare avoids
            // the overflow that subtracting two longs could cause.
            return Long.compare(b.views, a.views);
        }
    }

    /** Most liked first. */
    public static class SortByLikes implements Comparator<YouTubeVideo> {
        @Override
        public int compare(YouTubeVideo a, YouTubeVideo b) {
            // Same descending order as SortByViews, applied to likes.
            return Long.compare(b.likes, a.likes);
        }
    }

    /** High definition ("hd") before any other. */
    public static class SortByDefinition implements Comparator<YouTubeVideo> {
        @Override
        public int compare(YouTubeVideo a, YouTubeVideo b) {
            // Boolean.compare puts false before true, so passing b's flag first moves "hd" to the
            // front. Example: a "hd" and b "sd" gives compare(false, true) = -1, so a sorts first.
            // A null definition counts as not hd, because equalsIgnoreCase is called on the
            // literal.
            return Boolean.compare("hd".equalsIgnoreCase(b.definition), "hd".equalsIgnoreCase(a.definition));
        }
    }
}
