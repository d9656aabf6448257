/*
 * Builds YouTube Data API v3 request URLs over all of YouTube: keyword searches limited to long
 * videos, and a videos lookup for a list of already found results. For a search, getUrl picks the
 * search term and sort order from the tag passed in, encodes free text with
 * getFormattedStringQuery, and passes the parts to generateUrl. The list overload builds its own
 * URL, asking for snippet, contentDetails and statistics so that search hits can be filled in with
 * durations and counts. Everything is static, with no shared state.
 */
package com.telbevan.movie.util;

import android.net.Uri;
import android.util.Log;

import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.YouTubeVideo;

import java.util.List;

public class YouTubeUrl {

    enum SortOrder {
        viewCount,
        rating,
        date,
        relevance,
    }

    /**
     * Unlike the channel variant, every branch sends a q term; the two tags search
     * Constants.APP_MAIN_KEYWORD as given, without encoding.
     */
    public static String getUrl(
            String stringQuery,
            String publishedAfter,
            String maxResults) {

        if (stringQuery == null)
            return null;

        // Popular and Recent tags search a fixed query with their own sort order
        if(stringQuery.equals(Constants.TOP_VIDEO_QUERY)){
                    // Popular drops publishedAfter and sorts by view count; only Recent narrows
                    // by date and sorts newest first.
                    return generateUrl(
                            Constants.APP_MAIN_KEYWORD,
                            null,
                            false,
                            maxResults,
                            SortOrder.viewCount,
                            null);

        } else if(stringQuery.equals(Constants.RECENT_VIDEO_QUERY)){
                    return generateUrl(
                            Constants.APP_MAIN_KEYWORD,
                            publishedAfter,
                            false,
                            maxResults,
                            SortOrder.date,
                            null);


        } else {

            // Free text is sorted by relevance and keeps publishedAfter, so a caller-supplied date
            // still narrows the results.
            return generateUrl(
                    getFormattedStringQuery(stringQuery),
                    publishedAfter,
                    false,
                    maxResults,
                    SortOrder.relevance,
                    null);

        }
    }

    public static String getUrl(List<YouTubeVideo> youTubeVideoList) {
        // Null or empty input gives null, so no request is built with an empty id list.
        if (youTubeVideoList == null || youTubeVideoList.size()==0) {
            return null;
        }

        String videos = "";
        // Ids are joined with a comma after each one, e.g. ids "a" and "b" give "id=a,b,".
        for (YouTubeVideo youTubeVideo: youTubeVideoList) {
            videos += youTubeVideo.getVideoId() + ",";
        }

        String apiKeyUrl = "&key=" + Constants.YOUTUBE_API_KEY;
        // id follows '?' because it is the first parameter; part and the key follow with '&'.
        String idUrl = "?id=" + videos;

        String urlWithoutKey = "https://www.googleapis.com/youtube/v3/videos" +
                idUrl + "&part=snippet,contentDetails,statistics";

        // the API key is left out of the log
        Log.d("YouTubeApp", "getUrl " + urlWithoutKey);

        return urlWithoutKey + apiKeyUrl;
    }

    private static String generateUrl(
            String stringQuery,
            String publishedAfter,
            boolean highDefinition,
            String maxResults,
            SortOrder order,
            SortOrder secondOrder) {

        String query = "&q=" + stringQuery;
        String type = "&type=video";
        // Every search is limited to long videos; the high-definition filter appears only when
        // highDefinition is true, and every caller here passes false.
        String durationUrl = "&videoDuration=long";
        String definitionUrl = highDefinition ? "&videoDefinition=high" : "";
        String orderUrl = order == null ? "" : "&order=" + order.name();
        String secondOrderUrl = secondOrder == null ? "" : "&order=" + secondOrder.name();
        // A null maxResults or publishedAfter drops that parameter, so the Popular URL carries no
        // date filter.
        String maxResultsUrl = maxResults == null ? "" : "&maxResults=" + maxResults;
        String publishedAfterUrl = publishedAfter == null ? "" : "&publishedAfter=" + publishedAfter;
        String apiKeyUrl = "&key=" + Constants.YOUTUBE_API_KEY;
        return "https://www.googleapis.com/youtube/v3/search?" +
                "part=snippet"
                + query
                + type
                + durationUrl
                + definitionUrl
                + orderUrl
                + secondOrderUrl
                + maxResultsUrl
                + publishedAfterUrl
                + apiKeyUrl;

    }


    private static String getFormattedStringQuery(String stringQuery) {

        if (stringQuery == null)
            return null;
        else
            return Uri.encode(stringQuery.trim(), " +").replace(" ", "+");
    }
}
