/*
 * Robolectric tests that drive MainActivity against the API server that AppTestBase starts, and
 * check what the screen shows. startWithDiscover waits until the discover rows show known titles.
 * The tests then search, open a playlist, toggle a favourite through a row's options dialog, and
 * share a video. Answers arrive asynchronously, so every check first goes through waitFor, which
 * runs the main looper until the condition holds.
 */
package com.telbevan.movie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevan.movie.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListPagesTest extends AppTestBase {

    /** Starts MainActivity and waits for the discover page's rows to fill. */
    private static MainActivity startWithDiscover() throws InterruptedException {
        MainActivity activity = startMain();
        // Waits until all three titles appear among the shown texts under the frame, which means
        // the cached or fresh answers have been drawn.
        waitFor(() -> texts(activity.findViewById(R.id.frame)).containsAll(
                Arrays.asList("Turbo Racing", "Sword Swallowers", "Family night")));
        return activity;
    }

    private static View firstTopVideo(MainActivity activity) {
        // The activity lookup finds the outer rows list first, depth first. Row 0 is TopCharts, so
        // child 0 of its inner list is the first top video.
        RecyclerView rows = activity.findViewById(R.id.list);
        return ((RecyclerView) rows.getChildAt(0).findViewById(R.id.list)).getChildAt(0);
    }

    private static void pickOption(View row, int option) {
        // The more-options button opens an AlertDialog. Index 1 toggles the favourite and index 2
        // shares, as in the video_options array.
        row.findViewById(R.id.ivMoreOption).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
    }

    private static SearchView searchView(View decor) {
        return (SearchView) find(decor, view -> view instanceof SearchView);
    }

    @Test
    public void searchFindsVideosByAWordOfTheirTitle() throws Exception {
        MainActivity activity = startMain();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
        View decor = activity.getWindow().getDecorView();
        // The SearchView lives in the action bar, so it is looked for under the decor view, not
        // the frame, once the menu exists.
        waitFor(() -> searchView(decor) != null);
        assertEquals("Search", activity.getSupportActionBar().getTitle());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Confirms that showKeyboard opened the soft keyboard along with the expanded SearchView.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        View frame = activity.findViewById(R.id.frame);
        searchView(decor).setQuery("sword", true);
        waitFor(() -> !texts(frame).isEmpty());
        // Texts come in pairs of title then channel, one pair per found video.
        assertEquals(Arrays.asList("Sword of the Sands", "AdventureFilms Movies", "Sword Swallowers",
                "AdventureFilms Movies"), texts(frame));
        searchView(decor).setQuery("nothing matches", true);
        // A query with no results empties the list, because showVideos clears it before adding.
        waitFor(() -> texts(frame).isEmpty());
    }

    @Test
    public void aPlaylistOpensItsRankedVideos() throws Exception {
        MainActivity activity = startWithDiscover();
        ((View) withText(activity.findViewById(R.id.frame), "Best of action").getParent()).performClick();
        // The rank "3" appears only once the third item is drawn.
        waitFor(() -> texts(activity.findViewById(R.id.frame)).contains("3"));
        assertEquals("Best of action", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("1", "Iron Canyon", "AdventureFilms Movies", "2", "Sword of the Sands",
                "AdventureFilms Movies", "3", "Turbo Racing", "AdventureFilms Movies"),
                texts(activity.findViewById(R.id.frame)));
    }

    @Test
    public void theFavouriteOptionTogglesAndTheFavouriteShowsInMyVideos() throws Exception {
        MainActivity activity = startWithDiscover();
        // Picking the option three times checks that it toggles: added, removed, added again, with
        // the store read back after each pick.
        pickOption(firstTopVideo(activity), 1);
        waitFor(() -> AppUtils.getFev(activity) != null && AppUtils.getFev(activity).size() == 1);
        assertEquals("Favourites updated", ShadowToast.getTextOfLatestToast());
        pickOption(firstTopVideo(activity), 1);
        waitFor(() -> AppUtils.getFev(activity).isEmpty());
        pickOption(firstTopVideo(activity), 1);
        waitFor(() -> AppUtils.getFev(activity).size() == 1);

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my_video);
        waitFor(() -> texts(activity.findViewById(R.id.frame)).contains("Iron Canyon"));
        assertEquals("My videos", activity.getSupportActionBar().getTitle());
        // The favourite row shows duration, definition label, title and channel, in that screen
        // order.
        assertEquals(Arrays.asList("1 hr 52 min", "HD", "Iron Canyon", "AdventureFilms Movies"), texts(activity.findViewById(R.id.frame)));
    }

    @Test
    public void theShareOptionOffersTheWatchUrl() throws Exception {
        MainActivity activity = startWithDiscover();
        pickOption(firstTopVideo(activity), 2);
        // A condition that is always true runs the looper once, so the share click is processed
        // before the started intent is read.
        waitFor(() -> true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, which carries the watch URL
        // as text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=vidAction01", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
