/*
 * Builds HTTP GET requests for video searches, video details, playlists and playlist items, and
 * queues them on the shared Volley queue from VolleyUtils. Each public method gets a StringRequest
 * from a private builder, which asks URLUtils for the URL and attaches the caller's listener. The
 * method then enqueues the request. The call returns at once, and the raw response body reaches
 * the listener later. Failures are only logged under the tag "error"; the caller's listener is not
 * invoked for them, so callers get no callback when a request fails.
 */
package com.telbevan.movie.apiUtil;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.URLUtils;
import com.telbevan.movie.util.VolleyUtils;

import java.util.List;

public class SearchUtils {
    /**
     * Every request goes through this one queue, obtained from the context; the queue sends it and
     * hands the string body to the listener.
     */
    private static void addToRequestQueue(Context context, StringRequest stringRequest) {
        VolleyUtils.getInstance(context).add(stringRequest);
    }

    /**
     * getSearchStr turns the genre name into a search phrase, appending APP_MAIN_KEYWORD unless it
     * is already present. The request asks for up to MAX_RESULT_VIDEO results with no date bound.
     */
    public static void getSearchVideosRequest(Context context, String genreName, Response.Listener<String> listener) {
        String keyword = AppUtils.getSearchStr(genreName);
        StringRequest stringRequest = getStringRequest(keyword, null, Constants.MAX_RESULT_VIDEO, listener);
        addToRequestQueue(context, stringRequest);
    }

    /**
     * Adds a publishedAfter bound from getPublishedAfter, about one year and two days back, so
     * only newer videos match the fixed recent query.
     */
    public static void searchRecentVideos(Context context, Response.Listener<String> listener) {
        StringRequest stringRequest = getStringRequest(Constants.RECENT_VIDEO_QUERY, AppUtils.getPublishedAfter(),
                Constants.MAX_RESULT_VIDEO, listener);
        addToRequestQueue(context, stringRequest);
    }

    /**
     * Takes a video list, such as one AppUtils.parseResponse built from a search response;
     * URLUtils.getUrl(List) turns it into the details URL.
     */
    public static void searchRecentVideosDetails(Context context, List<YouTubeVideo> videos, Response.Listener<String> listener) {
        StringRequest stringRequest = getStringRequestForVideoDetail(videos, listener);
        addToRequestQueue(context, stringRequest);
    }

    /**
     * Same search shape as the genre search but with TOP_VIDEO_QUERY and no date bound; the URL is
     * logged before queueing.
     */
    public static void searchTopVideos(Context context, Response.Listener<String> listener) {
        StringRequest stringRequest = getStringRequest(Constants.TOP_VIDEO_QUERY, null, Constants.MAX_RESULT_VIDEO, listener);
        AppUtils.Log("searchTopVideos url : " + stringRequest.getUrl());
        addToRequestQueue(context, stringRequest);
    }

    public static void searchTopVideosDetails(Context context, List<YouTubeVideo> videos, Response.Listener<String> listener) {
        StringRequest stringRequest = getStringRequestForVideoDetail(videos, listener);
        AppUtils.Log("searchTopVideosDetails url : " + stringRequest.getUrl());
        addToRequestQueue(context, stringRequest);
    }

    public static void searchPlaylist(Context context, Response.Listener<String> listener) {
        StringRequest stringRequest = getStringRequestForPlaylist(listener);
        addToRequestQueue(context, stringRequest);
    }

    public static void searchPlaylistItems(Context context, String playlistId, Response.Listener<String> listener) {
        StringRequest stringRequest = getStringRequestForPlaylistItems(playlistId, listener);
        addToRequestQueue(context, stringRequest);
    }

    /**
     * afterDate may be null, as the genre and top searches pass it; maxResult is a string count
     * such as MAX_RESULT_VIDEO.
     */
    private static StringRequest getStringRequest(String keyword, String afterDate, String maxResult, Response.Listener<String> listener) {
        String url = URLUtils.getUrl(keyword, afterDate, maxResult);
        AppUtils.Log("YouTubeUrl.getUrl = " + url);
        return new StringRequest(Request.Method.GET,
                url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });
    }

    private static StringRequest getStringRequestForPlaylist(Response.Listener<String> listener) {
        String url = URLUtils.getPlaylistUrl();
        AppUtils.Log("YouTubeUrl.plalist url = " + url);
        return new StringRequest(Request.Method.GET,
                url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });
    }

    private static StringRequest getStringRequestForPlaylistItems(String id, Response.Listener<String> listener) {
        String url = URLUtils.getPlaylistItemsUrl(id);
        AppUtils.Log("YouTubeUrl.plalist Items url = " + url);
        return new StringRequest(Request.Method.GET,
                url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });
    }

    /**
     * The null check guards only the size log; a null list is still passed on to URLUtils.getUrl.
     */
    private static StringRequest getStringRequestForVideoDetail(List<YouTubeVideo> videos, Response.Listener<String> listener) {
        AppUtils.Log("videos " + videos);
        if (videos != null)
            AppUtils.Log("videos size: " + videos.size());
        String url = URLUtils.getUrl(videos);
        AppUtils.Log("YouTubeUrl.getUrl = " + url);
        return new StringRequest(Request.Method.GET,
                url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
            }
        });
    }
}
