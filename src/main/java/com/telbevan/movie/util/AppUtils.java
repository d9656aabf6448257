/*
 * Gathers static helpers for the app: parsing JSON responses into YouTubeVideo and Playlist lists,
 * keeping favourites and cached responses through PrefUtil, sorting cached top and recent lists,
 * building search strings and date bounds, counting watched videos for ads, and small UI and
 * network checks. Cached lists are read from preferences as raw JSON strings and run through the
 * same parsers used for live responses. An absent entry therefore yields an empty list instead of
 * an error. Favourites are stored as a Gson-serialised list under PREF_FEV, newest first.
 */
package com.telbevan.movie.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.api.services.youtube.model.SearchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telbevan.movie.R;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.Video;
import com.telbevan.movie.data.YouTubeVideo;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    public static final String fb_reward_video  = "YOUR_PLACEMENT_ID";
    public static final String fb_interstitial      = "VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static final String fb_banner            = "VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static final String nativeads            = "VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";

    public static final boolean UnitytestMode       = false;
    public static final String UnityGameID          = "YOUR_UNITY_GAME_ID";
    public static final String UnityInterstitialAd  = "Adventure_Movies_App";
    public static final String UnityBanner          = "Adventure_Movies_App_Banner";

    /**
     * Swaps f into R.id.frame under the given tag, with a fade. commitAllowingStateLoss lets this
     * run after the activity saved its state without throwing, but the change can then be lost on
     * restore; invalidateOptionsMenu asks for the menu to be rebuilt for the new fragment.
     */
    public static void openFragment(AppCompatActivity a, String tag, Fragment f) {
        AppUtils.Log("open fragment : " + tag);
        FragmentManager supportManager = a.getSupportFragmentManager();
        FragmentTransaction transaction = supportManager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame, f, tag);
        transaction.commitAllowingStateLoss();
        a.invalidateOptionsMenu();
    }

    /**
     * All app logging goes through the single debug tag YouTubeApp.
     */
    public static void Log(String msg) {
        Log.d("YouTubeApp", msg);
    }

    /**
     * Toggles a video in favourites and returns whether the write committed. Videos match by
     * videoId: a stored match is removed, otherwise the new video goes to index 0 so the list
     * stays newest first. Returning right after the remove stops the for-each loop from going on
     * over the changed list, which would throw ConcurrentModificationException.
     */
    public static boolean setFev(Context context, YouTubeVideo video) {
        String videosJson = PrefUtil.get(context, PrefUtil.PREF_FEV, "");
        Log("videosJson " + videosJson);
        List<YouTubeVideo> videos = toList(videosJson);
        // Gson returns null for the empty default stored before any favourite exists.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        for (YouTubeVideo v : videos) {
            if (v.getVideoId().equals(video.getVideoId())) {
                videos.remove(v);
                return PrefUtil.save(context, PrefUtil.PREF_FEV, toJson(videos));
            }
        }
        videos.add(0, video);
        return PrefUtil.save(context, PrefUtil.PREF_FEV, toJson(videos));
    }

    /**
     * May return null when no favourites were ever saved, since Gson parses the empty default to
     * null; callers must handle that.
     */
    public static List<YouTubeVideo> getFev(Context context) {
        String videosJson = PrefUtil.get(context, PrefUtil.PREF_FEV, "");
        Log("videosJson " + videosJson);
        return toList(videosJson);
    }

    /**
     * With nothing cached, the parser yields an empty list, which the sorter returns unchanged.
     */
    public static List<YouTubeVideo> getTopVideos(Context context) {
        String prefVideosStr = getTopVideoResponseRawData(context);
        List<YouTubeVideo> videos = parseVideoDetailsResponse(prefVideosStr);
        return getSortedTopVideoList(videos);
    }

    public static List<YouTubeVideo> getRecentVideos(Context context) {
        String prefVideosStr = getRecentVideoResponseRawData(context);
        List<YouTubeVideo> videos = parseVideoDetailsResponse(prefVideosStr);
        return getSortedRecentVideoList(videos);
    }

    public static List<Playlist> getPlaylistList(Context context) {
        String prefPlayList = getPlaylistResponseRawData(context);
        return parsePlaylistResponse(prefPlayList);
    }

    private static String getTopVideoResponseRawData(Context context) {
        return PrefUtil.get(context, PrefUtil.PREF_TOP_VIDEOS, "");
    }

    private static String getRecentVideoResponseRawData(Context context) {
        return PrefUtil.get(context, PrefUtil.PREF_RECENT_VIDEOS, "");
    }

    private static String getPlaylistResponseRawData(Context context) {
        return PrefUtil.get(context, PrefUtil.PREF_PLAYLIST, "");
    }

    public static String toJson(List<YouTubeVideo> videos) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(videos);
    }

    public static List<YouTubeVideo> toList(String videoJson) {
        Gson gson = new GsonBuilder().create();
        // The TypeToken carries the element type so Gson rebuilds YouTubeVideo objects rather than
        // generic maps.
        Type listType = new TypeToken<List<YouTubeVideo>>() {
        }.getType();
        return gson.fromJson(videoJson, listType);
    }

    /**
     * Maps search results from the Java client model into Video objects, taking the default, high
     * and medium thumbnail URLs. Any exception, such as a missing snippet or thumbnail, drops all
     * results and returns null, unlike the JSON parsers below.
     */
    public static List<Video> parseResponse(List<SearchResult> results) {
        List<Video> videos = new ArrayList<>();
        try {
            for (SearchResult result : results) {
                Video video = new Video(result.getId().getVideoId(),
                        result.getSnippet().getTitle(),
                        result.getSnippet().getDescription(),
                        result.getSnippet().getPublishedAt().getValue() + "",
                        result.getSnippet().getChannelId(),
                        result.getSnippet().getChannelTitle(),
                        result.getSnippet().getThumbnails().getDefault().getUrl(),
                        result.getSnippet().getThumbnails().getHigh().getUrl(),
                        result.getSnippet().getThumbnails().getMedium().getUrl());
                AppUtils.Log("video.toString(): " + video.toString());
                videos.add(video);
            }
            Log.d("", "videos size = " + videos.size());
            return videos;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a search response: each item has its id at id.videoId and its text in snippet, and
     * the medium thumbnail is used. A JSONException stops parsing and returns what was read, so a
     * malformed third item yields two videos and unparseable input yields none.
     */
    public static List<YouTubeVideo> parseResponse(String response) {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray ja = object.getJSONArray("items");
            for (int i = 0; i < ja.length(); i++) {
                YouTubeVideo video = new YouTubeVideo();
                JSONObject jO = ja.getJSONObject(i);
                video.setVideoId(jO.getJSONObject("id").getString("videoId"));
                video.setTitle(jO.getJSONObject("snippet").getString("title"));
                video.setDesc(jO.getJSONObject("snippet").getString("description"));
                video.setChannelName(jO.getJSONObject("snippet").getString("channelTitle"));
                video.setPublishedDate(jO.getJSONObject("snippet").getString("publishedAt"));
                video.setThumbUrl(jO.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                videos.add(video);
            }
            AppUtils.Log("videos size = " + videos.size());
            return videos;
        } catch (JSONException e) {
            e.printStackTrace();
            return videos;
        }
    }

    /**
     * Same pattern for playlist items, where the id sits at snippet.resourceId.videoId and each
     * video also records its playlistId.
     */
    public static List<YouTubeVideo> parsePlaylistItemResponse(String response) {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray ja = object.getJSONArray("items");
            for (int i = 0; i < ja.length(); i++) {
                YouTubeVideo video = new YouTubeVideo();
                JSONObject jO = ja.getJSONObject(i);
                JSONObject snippet = jO.getJSONObject("snippet");
                video.setVideoId(snippet.getJSONObject("resourceId").getString("videoId"));
                video.setTitle(snippet.getString("title"));
                video.setDesc(snippet.getString("description"));
                video.setChannelName(snippet.getString("channelTitle"));
                video.setPlaylistId(snippet.getString("playlistId"));
                video.setPublishedDate(snippet.getString("publishedAt"));
                video.setThumbUrl(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                videos.add(video);
            }
            Log.d("", "videos size = " + videos.size());
            return videos;
        } catch (JSONException e) {
            e.printStackTrace();
            return videos;
        }
    }

    /**
     * Parses a details response, where id is a plain string and each item must also carry
     * contentDetails and statistics. An item lacking any read field ends parsing with a
     * JSONException, so only earlier items are returned. Counts arrive as strings and go through
     * Long.parseLong.
     */
    public static List<YouTubeVideo> parseVideoDetailsResponse(String response) {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray ja = object.getJSONArray("items");
            AppUtils.Log("ja size: " + ja.length());
            for (int i = 0; i < ja.length(); i++) {
                YouTubeVideo video = new YouTubeVideo();
                JSONObject jO = ja.getJSONObject(i);
                video.setVideoId(jO.getString("id"));
                JSONObject snippet = jO.getJSONObject("snippet");
                JSONObject contentDetails = jO.getJSONObject("contentDetails");
                JSONObject statistics = jO.getJSONObject("statistics");
                video.setTitle(snippet.getString("title"));
                video.setChannelName(snippet.getString("channelTitle"));
                video.setPublishedDate(snippet.getString("publishedAt"));
                video.setThumbUrl(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                video.setVideoDuration(contentDetails.getString("duration"));
                video.setDefinition(contentDetails.getString("definition"));
                video.setViews(Long.parseLong(statistics.getString("viewCount")));
                video.setLikes(Long.parseLong(statistics.getString("likeCount")));
                videos.add(video);
            }
            AppUtils.Log("videos size = " + videos.size());
            return videos;
        } catch (JSONException e) {
            e.printStackTrace();
            return videos;
        }
    }

    /**
     * Reads each playlist's id, title and medium thumbnail; on a JSONException the playlists read
     * so far are returned.
     */
    public static List<Playlist> parsePlaylistResponse(String response) {
        List<Playlist> playlists = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(response);
            JSONArray ja = object.getJSONArray("items");
            AppUtils.Log("ja size: " + ja.length());
            for (int i = 0; i < ja.length(); i++) {
                Playlist playlist = new Playlist();
                JSONObject jO = ja.getJSONObject(i);
                playlist.setPlaylistId(jO.getString("id"));
                JSONObject snippet = jO.getJSONObject("snippet");
                playlist.setTitle(snippet.getString("title"));
                playlist.setPlaylistImage(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                playlists.add(playlist);
            }
            AppUtils.Log("playlists size = " + playlists.size());
            return playlists;
        } catch (JSONException e) {
            e.printStackTrace();
            return playlists;
        }
    }

    /**
     * Always returns a new empty list; the context is not read.
     */
    public static List<Playlist> getPlayList(Context context) {
        return new ArrayList<>();
    }

    /**
     * Nine fixed genres in display order, each using one colour resource for all three colour
     * arguments; genre_type_9 comes sixth with colorGenre6, ahead of genre_type_6.
     */
    public static List<Genre> getGenreList(Context context) {
        List<Genre> genres = new ArrayList<>();
        genres.add(new Genre(context.getString(R.string.genre_type_1), R.color.colorGenre1, R.color.colorGenre1, R.color.colorGenre1));
        genres.add(new Genre(context.getString(R.string.genre_type_2), R.color.colorGenre2, R.color.colorGenre2, R.color.colorGenre2));
        genres.add(new Genre(context.getString(R.string.genre_type_3), R.color.colorGenre3, R.color.colorGenre3, R.color.colorGenre3));
        genres.add(new Genre(context.getString(R.string.genre_type_4), R.color.colorGenre4, R.color.colorGenre4, R.color.colorGenre4));
        genres.add(new Genre(context.getString(R.string.genre_type_5), R.color.colorGenre5, R.color.colorGenre5, R.color.colorGenre5));
        genres.add(new Genre(context.getString(R.string.genre_type_9), R.color.colorGenre6, R.color.colorGenre6, R.color.colorGenre6));
        genres.add(new Genre(context.getString(R.string.genre_type_6), R.color.colorGenre7, R.color.colorGenre7, R.color.colorGenre7));
        genres.add(new Genre(context.getString(R.string.genre_type_7), R.color.colorGenre8, R.color.colorGenre8, R.color.colorGenre8));
        genres.add(new Genre(context.getString(R.string.genre_type_8), R.color.colorGenre9, R.color.colorGenre9, R.color.colorGenre9));
        return genres;
    }

    /**
     * Scales by densityDpi / 160 (DENSITY_DEFAULT): on a 480 dpi screen the factor is 3, so 10 dp
     * becomes 30 px; convertPixelsToDp divides by the same factor.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null or zero length; a whitespace-only string counts as not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.equals("") || str.length() == 0;
    }

    /**
     * Matches sport or racing case-insensitively anywhere in the keyword, so "Motor Racing"
     * becomes "Motor Racing video game"; any other keyword gets APP_MAIN_KEYWORD after a space.
     */
    public static String getGenreSearchStr(String keyword) {
        if (keyword == null)
            return null;
        if (keyword.toLowerCase().contains("sport") || keyword.toLowerCase().contains("racing"))
            return keyword + " video game";
        return keyword + " " + Constants.APP_MAIN_KEYWORD;
    }

    /**
     * The case-sensitive contains check keeps an already-built query such as RECENT_VIDEO_QUERY
     * from getting the suffix twice.
     */
    public static String getSearchStr(String keyword) {
        if (keyword == null)
            return null;
        if (keyword.contains(Constants.APP_MAIN_KEYWORD))
            return keyword;
        return keyword + " " + Constants.APP_MAIN_KEYWORD;
    }

    /**
     * Goes back one year and two days from the current local date and appends a fixed T00:00:00Z
     * time part to the yyyy-MM-dd date.
     */
    public static String getPublishedAfter() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        cal.add(Calendar.DATE, -2);
        return dateFormat.format(cal.getTime()) + "T" + "00:00:00Z";
    }

    /**
     * shouldForceUpdate returns true until this stores true, since it reads the flag with default
     * false.
     */
    public static void setYouTuberMode(Context context) {
        PrefUtil.save(context, PrefUtil.PREF_YOUTUBER_MODE, true);
    }

    /**
     * The counter is stored as an int, so VIDEO_WATCH_COUNTER must only be written through the int
     * overload of PrefUtil.save.
     */
    public static void increaseVideoWatchingCounter(Context context) {
        PrefUtil.save(context, "VIDEO_WATCH_COUNTER", getVideoWatchCounter(context) + 1);
    }

    public static int getVideoWatchCounter(Context context) {
        return PrefUtil.get(context, "VIDEO_WATCH_COUNTER", 0);
    }

    /**
     * True when the counter is a multiple of 5: at 0 before any video is counted, then after the
     * 5th, 10th and so on.
     */
    public static boolean shouldShowRewardAd(Context context) {
        return getVideoWatchCounter(context) % 5 == 0;
    }

    /**
     * Collections.sort is stable, so the later sort by likes sets the final order and the sort by
     * views only orders videos that likes treat as equal. The list is sorted in place and the same
     * instance is returned; null or empty input comes back as is.
     */
    public static List<YouTubeVideo> getSortedTopVideoList(List<YouTubeVideo> list) {
        if (list == null || list.size() == 0)
            return list;
        Collections.sort(list, new YouTubeVideo.SortByViews());
        Collections.sort(list, new YouTubeVideo.SortByLikes());
        int i = 0;
        for (YouTubeVideo v : list) {
            AppUtils.Log("Sorted YouTubeVideo #" + i + ": " + v.toString());
            i++;
        }
        return list;
    }

    /**
     * Same two-pass scheme: definition is the primary key and likes break ties.
     */
    public static List<YouTubeVideo> getSortedRecentVideoList(List<YouTubeVideo> list) {
        if (list == null || list.size() == 0)
            return list;
        Collections.sort(list, new YouTubeVideo.SortByLikes());
        Collections.sort(list, new YouTubeVideo.SortByDefinition());
        int i = 0;
        for (YouTubeVideo v : list) {
            AppUtils.Log("Sorted YouTubeVideo #" + i + ": " + v.toString());
            i++;
        }
        return list;
    }

    /**
     * A network that is still connecting counts as available; isDeviceOnline below requires a full
     * connection.
     */
    public static boolean hasInternet(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null)
            return false;

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean hasInternet = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            hasInternet = true;
        }
        return hasInternet;
    }

    public static boolean shouldForceUpdate(Context context) {
        return !PrefUtil.get(context, PrefUtil.PREF_YOUTUBER_MODE, false);
    }

    /**
     * Splits milliseconds into h:mm:ss with "--" for the hour under one hour: 3725000 gives
     * 1:02:05, 65000 gives --:01:05.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return (hours == 0 ? "--:" : hours + ":") + String.format("%02d:%02d", minutes,
                seconds);
    }

    private boolean isDeviceOnline(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = (connMgr != null) ? connMgr.getActiveNetworkInfo() : null;
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Does nothing when the input method service is unavailable.
     */
    public static void showKeyboard(SearchView searchView, Context context) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null)
            mgr.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
    }
}
