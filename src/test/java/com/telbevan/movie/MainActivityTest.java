/*
 * Drives MainActivity under Robolectric through AppTestBase's helpers. It checks the first screen,
 * the discover rows filled from the API answers, the genre page a tap opens, and the back and up
 * navigation that return to discover before a second back press finishes the activity. Rows and
 * fragments appear only after loads and fragment transactions, so each check first waits on a
 * condition over what is shown, read as visible text.
 */
package com.telbevan.movie;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevan.movie.fragment.DiscoverFragment;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnTheDiscoverPageWithTheBottomNavigation() {
        MainActivity activity = startMain();
        // The discover fragment is looked up by the literal tag "tdscvr", and discoverShown uses
        // the same literal, so both must follow any change to that tag.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("tdscvr");
        assertTrue(page instanceof DiscoverFragment);
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        assertEquals(3, nav.getMenu().size());
        assertEquals(R.id.navigation_discover, nav.getSelectedItemId());
    }

    @Test
    public void discoverRowsFillFromTheApiInTheirSortOrderAndAGenreOpensItsPage() throws Exception {
        MainActivity activity = startMain();
        RecyclerView rows = activity.findViewById(R.id.list);
        // row returns an empty list while a position has no bound view holder, so the last clause
        // waits until the fourth row, the playlists, is laid out before its text is compared.
        waitFor(() -> row(rows, 0).contains("Turbo Racing") && row(rows, 1).contains("Sword Swallowers")
                && !row(rows, 3).isEmpty());
        // Whole-list equality checks both which five videos a row holds and their order; rows 2
        // and 3 are read with row, so their first entry is the row heading.
        assertEquals(Arrays.asList("Iron Canyon", "Orbit of Echoes", "Sword of the Sands", "The Lost Compass",
                "Turbo Racing"), titles(rows, 0));
        assertEquals(Arrays.asList("Iron Canyon", "Cold Trail", "Wedding Crashers Club", "Mars Colony Nine",
                "Sword Swallowers"), titles(rows, 1));
        assertEquals(Arrays.asList("Genres", "Action", "Adventure", "Comedy", "Drama", "Horror", "Racing", "Sci-Fi",
                "Thriller", "Family"), row(rows, 2));
        assertEquals(Arrays.asList("Playlists", "Best of action", "Family night", "Space and beyond"), row(rows, 3));

        withText(rows, "Action").performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_GENRE) != null
                && texts(activity.findViewById(R.id.frame)).contains("Sword of the Sands"));
        assertEquals("Genre: Action", activity.getSupportActionBar().getTitle());
        // The frame's texts come as title then channel for each video, here two videos of the
        // Action genre.
        assertEquals(Arrays.asList("Iron Canyon", "AdventureFilms Movies", "Sword of the Sands", "AdventureFilms Movies"),
                texts(activity.findViewById(R.id.frame)));
    }

    @Test
    public void backReturnsToDiscoverWhereTheSecondPressFinishes() throws Exception {
        MainActivity activity = startMain();
        BottomNavigationView nav = activity.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_my_video);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_MY_VIDEOS) != null);
        activity.onBackPressed();
        waitFor(() -> discoverShown(activity));
        nav.setSelectedItemId(R.id.navigation_search);
        waitFor(() -> !discoverShown(activity));
        // The up item from the search page must be reported as handled and must also lead back to
        // discover.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        waitFor(() -> discoverShown(activity));

        // On discover the first back press only shows a toast and keeps the activity alive; the
        // second one finishes it.
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static boolean discoverShown(MainActivity activity) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("tdscvr");
        return page != null && page.isVisible();
    }

    private static List<String> row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for an unbound position, mapped to an empty
        // list so callers can keep polling.
        return holder == null ? Collections.<String>emptyList() : texts(holder.itemView);
    }

    /** The video titles of a row: each video shows its definition, title and channel. */
    private static List<String> titles(RecyclerView rows, int position) {
        List<String> titles = new ArrayList<>();
        // Assumes the row at position is already bound, otherwise this throws; only the children
        // the inner list has laid out are counted.
        RecyclerView list = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(texts(list.getChildAt(i).findViewById(R.id.tvVideoTitle)).get(0));
        }
        return titles;
    }
}
