/*
 * Checks AppUtils and URLUtils under Robolectric with hand-made data. It covers the three JSON
 * parsers when one item of three is broken, the two list sorts, the favourites kept through a
 * Context, search-string building and the request URLs. Test JSON is written with single quotes,
 * and withBrokenMiddle turns one template into items a, b and c.
 */
package com.telbevan.movie.util;

import android.content.Context;

import com.telbevan.movie.data.YouTubeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static YouTubeVideo video(String id, String definition, long views, long likes) {
        YouTubeVideo video = new YouTubeVideo();
        video.setVideoId(id);
        video.setDefinition(definition);
        video.setViews(views);
        video.setLikes(likes);
        return video;
    }

    private static List<String> ids(List<YouTubeVideo> videos) {
        List<String> ids = new ArrayList<>();
        for (YouTubeVideo video : videos) {
            ids.add(video.getVideoId());
        }
        return ids;
    }

    /** Three items of the given JSON (single quotes for double), the middle one broken by the change. */
    private static String withBrokenMiddle(String item, String from, String to) {
        // With from "likeCount" and to "x", item b loses its likeCount key while a and c keep it;
        // with from and to both empty, b is unchanged, since replacing "" with "" changes nothing,
        // which gives the valid control case.
        String json = "{'items':[" + item.replace("ID", "a") + "," + item.replace("ID", "b").replace(from, to) + ","
                + item.replace("ID", "c") + "]}";
        // Quotes are swapped last so templates and the from and to arguments can all be written in
        // single quotes.
        return json.replace('\'', '"');
    }

    @Test
    public void parsersKeepTheItemsBeforeABrokenOne() {
        String snippet = "'title':'T','description':'D','channelTitle':'C','publishedAt':'P','playlistId':'L',"
                + "'thumbnails':{'medium':{'url':'U'}}";
        String details = "{'id':'ID','snippet':{" + snippet + "},'contentDetails':{'duration':'PT1H','definition':'hd'},"
                + "'statistics':{'viewCount':'5','likeCount':'2'}}";
        // Only a survives: the parser stops at b and drops c, although c is valid.
        assertEquals(Arrays.asList("a"), ids(AppUtils.parseVideoDetailsResponse(withBrokenMiddle(details, "likeCount", "x"))));
        assertEquals(3, AppUtils.parseVideoDetailsResponse(withBrokenMiddle(details, "", "")).size());

        String playlistItem = "{'snippet':{'resourceId':{'videoId':'ID'}," + snippet + "}}";
        assertEquals(Arrays.asList("a"), ids(AppUtils.parsePlaylistItemResponse(withBrokenMiddle(playlistItem, "resourceId", "x"))));

        String searchResult = "{'id':{'videoId':'ID'},'snippet':{" + snippet + "}}";
        assertEquals(Arrays.asList("a"), ids(AppUtils.parseResponse(withBrokenMiddle(searchResult, "medium", "x"))));
        assertEquals(0, AppUtils.parseResponse("").size());
    }

    @Test
    public void topVideosSortByLikesThenViewsAndRecentOnesHdFirstThenLikes() {
        List<YouTubeVideo> top = new ArrayList<>(Arrays.asList(video("a", "hd", 1, 10), video("b", "sd", 5, 10),
                video("c", "sd", 0, 20)));
        // Likes come first: c has 20 and leads; a and b tie at 10 and b wins on 5 views to 1,
        // giving c, b, a, with definition ignored.
        assertEquals(Arrays.asList("c", "b", "a"), ids(AppUtils.getSortedTopVideoList(top)));
        List<YouTubeVideo> recent = new ArrayList<>(Arrays.asList(video("a", "sd", 0, 50), video("b", "hd", 0, 1),
                video("c", "hd", 0, 9)));
        // HD comes first: b and c are hd and are ordered by likes, 9 before 1; a comes last
        // despite 50 likes because it is sd.
        assertEquals(Arrays.asList("c", "b", "a"), ids(AppUtils.getSortedRecentVideoList(recent)));
    }

    @Test
    public void setFevAddsNewestFirstAndRemovesAVideoGivenAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is stored the result is null, not an empty list.
        assertNull(AppUtils.getFev(context));
        assertTrue(AppUtils.setFev(context, video("a", "hd", 0, 0)));
        AppUtils.setFev(context, video("b", "hd", 0, 0));
        assertEquals(Arrays.asList("b", "a"), ids(AppUtils.getFev(context)));
        // A new object whose id is already stored removes the stored entry, so setFev toggles by
        // id rather than by object identity.
        AppUtils.setFev(context, video("a", "hd", 0, 0));
        assertEquals(Arrays.asList("b"), ids(AppUtils.getFev(context)));
    }

    @Test
    public void searchStringsAddTheMainKeywordOnce() {
        assertEquals("sword AdventureFilms+movies", AppUtils.getSearchStr("sword"));
        // The keyword is not added again when the text already holds it.
        assertEquals("Action AdventureFilms+movies", AppUtils.getSearchStr("Action AdventureFilms+movies"));
        assertNull(AppUtils.getSearchStr(null));
        // Action gets the main keyword, while Racing and Sports get "video game" instead.
        assertEquals("Action AdventureFilms+movies", AppUtils.getGenreSearchStr("Action"));
        assertEquals("Racing video game", AppUtils.getGenreSearchStr("Racing"));
        assertEquals("Sports video game", AppUtils.getGenreSearchStr("Sports"));
    }

    @Test
    public void urlUtilsHandsSearchesAndPlaylistsToTheChannelBuilderAndDetailsToTheVideosBuilder() {
        assertEquals(YouTubeChannelUrl.getUrl("Popular+AdventureFilms+movies", null, "50"),
                URLUtils.getUrl("Popular+AdventureFilms+movies", null, "50"));
        // The space in the search string is sent as '+'; only prefixes are compared, so the key
        // value is not tested.
        assertTrue(URLUtils.getUrl("sword AdventureFilms+movies", null, "50").startsWith(
                "https://www.googleapis.com/youtube/v3/search?part=snippet&q=sword+AdventureFilms+movies&type=video"
                        + "&channelId=UC6X8Fqgeksi6pcEruIW0DTQ&order=relevance&key="));
        // Each id is followed by a comma, leaving a trailing one after b.
        assertTrue(URLUtils.getUrl(Arrays.asList(video("a", "hd", 0, 0), video("b", "hd", 0, 0))).startsWith(
                "https://www.googleapis.com/youtube/v3/videos?id=a,b,&part=snippet,contentDetails,statistics&key="));
        assertTrue(URLUtils.getPlaylistUrl().startsWith("https://www.googleapis.com/youtube/v3/playlists?part=snippet"
                + "&channelId=UC6X8Fqgeksi6pcEruIW0DTQ&maxResults=50&key="));
        assertTrue(URLUtils.getPlaylistItemsUrl("PL1").startsWith("https://www.googleapis.com/youtube/v3/playlistItems"
                + "?part=snippet&playlistId=PL1&maxResults=50&key="));
    }
}
