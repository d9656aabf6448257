package com.telbevan.movie.util;

import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.YouTubeVideo;

import java.util.List;

/**
 * Picks the URL builder: in YouTuber mode searches stay within the channel (YouTubeChannelUrl),
 * otherwise they cover all of YouTube (YouTubeUrl).
 */
public class URLUtils {

    public static String getUrl(String query, String publishedAfter, String maxResults) {
        if (Constants.YOUTUBER_MODE) {
            return YouTubeChannelUrl.getUrl(query, publishedAfter, maxResults);
        }
        return YouTubeUrl.getUrl(query, publishedAfter, maxResults);
    }

    public static String getUrl(List<YouTubeVideo> videos) {
        return YouTubeUrl.getUrl(videos);
    }

    public static String getPlaylistUrl() {
        return YouTubeChannelUrl.getPlaylistUrl(Constants.MAX_RESULT_PLAYLIST);
    }

    public static String getPlaylistItemsUrl(String playlistId) {
        return YouTubeChannelUrl.getPlaylistItemsUrl(playlistId);
    }
}
