/*
 * Builds YouTube Data API v3 request URLs limited to one configured channel: a search URL whose
 * sort order depends on the tag passed in, a URL listing the channel's playlists, and a URL
 * listing one playlist's items. getUrl turns the query into a sort order and an optional encoded
 * search term and hands them to generateUrl, which adds the channel id and API key from Constants.
 * All methods are static and share no state.
 */
package com.telbevan.movie.util;

import android.net.Uri;

import com.telbevan.movie.data.Constants;

public class YouTubeChannelUrl {


    /**
     * Each constant's name() is sent verbatim as the API's order value, so renaming a constant
     * changes the request.
     */
    enum SortOrder {
        viewCount,
        rating,
        date,
        relevance,
    }


    private static final String BASE_PLAYLIST_URL = "https://www.googleapis.com/youtube/v3/playlists?part=snippet";
    private static final String BASE_PLAYLIST_ITEM_URL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet";


    public static String getUrl(
            String stringQuery,
            String publishedAfter,
            String maxResults) {

        // A null query gives null instead of a URL, so callers must check the result before using
        // it.
        if (stringQuery == null)
            return null;

        // Popular and Recent tags get their own sort order and no query
        if (stringQuery.equals(Constants.TOP_VIDEO_QUERY)) {

            return generateUrl(
                    null,
                    null,
                    false,
                    maxResults,
                    SortOrder.viewCount,
                    null);

        } else if (stringQuery.equals(Constants.RECENT_VIDEO_QUERY)) {

            return generateUrl(
                    null,
                    publishedAfter,
                    false,
                    maxResults,
                    SortOrder.date,
                    null);


        } else {

            // Other queries are trimmed, URL-encoded and spaced with '+', e.g. " sword fight "
            // becomes "sword+fight".
            return generateUrl(
                    getFormattedStringQuery(stringQuery),
                    publishedAfter,
                    false,
                    maxResults,
                    SortOrder.relevance,
                    null);

        }
    }

    /**
     * Unlike the search URL, maxResults is passed through here, so the caller sets the page size
     * of the playlist listing.
     */
    public static String getPlaylistUrl(String maxResults) {

        String maxResultsUrl = "&maxResults=" + maxResults;
        String apiKeyUrl = "&key=" + Constants.YOUTUBE_API_KEY;
        return BASE_PLAYLIST_URL + "&channelId=" + Constants.CHANNEL_ID
                + maxResultsUrl + apiKeyUrl;
    }

    public static String getPlaylistItemsUrl(String playlistId) {

        String playlistQuery = "&playlistId=" + playlistId;
        // The page size for playlist items is fixed at 50 whatever the caller wants.
        String maxResultsUrl = "&maxResults=" + 50;
        String apiKeyUrl = "&key=" + Constants.YOUTUBE_API_KEY;
        return BASE_PLAYLIST_ITEM_URL + playlistQuery + maxResultsUrl + apiKeyUrl;
    }

    // publishedAfter, highDefinition and maxResults are not used for channel searches
    private static String generateUrl(
            String stringQuery,
            String publishedAfter,
            boolean highDefinition,
            String maxResults,
            SortOrder order,
            SortOrder secondOrder) {

        // A null term drops q entirely, so Popular becomes
        // "...search?part=snippet&type=video&channelId=<id>&order=viewCount&key=<key>".
        String query = stringQuery == null ? "" : "&q=" + stringQuery;
        String type = "&type=video";
        String orderUrl = order == null ? "" : "&order=" + order.name();
        // Every caller here passes null, so this adds nothing; a non-null value would append a
        // second order parameter.
        String secondOrderUrl = secondOrder == null ? "" : "&order=" + secondOrder.name();
        String channelId = "&channelId=" + Constants.CHANNEL_ID;
        String apiKeyUrl = "&key=" + Constants.YOUTUBE_API_KEY;
        return "https://www.googleapis.com/youtube/v3/search?" +
                "part=snippet"
                + query
                + type
                + channelId
                + orderUrl
                + secondOrderUrl
                + apiKeyUrl;

    }


    private static String getFormattedStringQuery(String stringQuery) {

        if (stringQuery == null)
            return null;
        else
            return Uri.encode(stringQuery.trim(), " +").replace(" ", "+");
    }

}
