/*
 * Follows a tap on the first Top charts video from MainActivity into YouTubeVideoActivity, which
 * the test builds from the captured intent. It then checks the player's loaded video, the watch
 * counter, the banner and the seek buttons. A second test starts the player with no video and
 * feeds it initialization failures.
 */
package com.telbevan.movie.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.telbevan.movie.AppTestBase;
import com.telbevan.movie.MainActivity;
import com.telbevan.movie.R;
import com.telbevan.movie.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YouTubeVideoActivityTest extends AppTestBase {

    @Test
    public void aTappedRowPlaysItsVideoAndTheButtonsSeek() throws Exception {
        MainActivity main = startMain();
        View frame = main.findViewById(R.id.frame);
        waitFor(() -> texts(frame).contains("Turbo Racing"));
        withText(frame, "Top charts").performClick();
        // contains on the list of texts needs an entry equal to "5", not one that merely includes
        // that digit.
        waitFor(() -> texts(frame).contains("5"));
        assertEquals("Top charts", main.getSupportActionBar().getTitle());
        ((RecyclerView) main.findViewById(R.id.list)).getChildAt(0).performClick();

        // The click's intent is only recorded, not run, so the test starts the player itself with
        // that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vidAction01", intent.getStringExtra("VideoId"));
        YouTubeVideoActivity player = Robolectric.buildActivity(YouTubeVideoActivity.class, intent).setup().get();
        waitFor(() -> player.mPlayer != null);
        assertEquals(Collections.singletonList("vidAction01 @ 0 ms"), texts(player.findViewById(R.id.youtube_view)));
        assertEquals(1, AppUtils.getVideoWatchCounter(player));
        assertEquals(1, ((ViewGroup) player.findViewById(R.id.bannerAdLayout)).getChildCount());

        player.findViewById(R.id.btnForward).performClick();
        player.findViewById(R.id.btnForward).performClick();
        // Two forward presses from 0 reach 2520 ms and one backward press returns to 1260, so each
        // press moves the position by 1260 ms here.
        assertEquals(2520, player.mPlayer.getCurrentTimeMillis());
        assertEquals("Fast forward", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.btnBackward).performClick();
        assertEquals(1260, player.mPlayer.getCurrentTimeMillis());
        assertEquals("Fast backward", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAVideoThePlayerStaysEmptyAndFailuresAreShown() throws Exception {
        YouTubeVideoActivity player = Robolectric.buildActivity(YouTubeVideoActivity.class).setup().get();
        waitFor(() -> true);
        // Without a VideoId extra no player is kept and the forward button stays invisible.
        assertNull(player.mPlayer);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.btnForward).getVisibility());

        // The two failure kinds take different paths: INTERNAL_ERROR gives a toast naming the enum
        // value, SERVICE_MISSING a dialog.
        player.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
        assertEquals("Error initializing the YouTube player: INTERNAL_ERROR", ShadowToast.getTextOfLatestToast());
        player.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
