/*
 * Runs MainActivity once under Robolectric on a 1400 by 1800 dp screen against a local YouTube
 * Data API server and lets the main looper advance. It then prints the action bar title and each
 * visible non-empty text in the view tree, indented by depth. main exits with 0 on success and 1
 * otherwise.
 */
package com.telbevan.movie;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.YouTubeDataApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as its host (MyApplication, then MainActivity) against
 * the YouTube Data API stand-in, and prints what the screen shows. Not a test: the README's start
 * command runs it through its main method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1400dp-h1800dp")
public class Start {

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner and the Config qualifiers set up
        // the Android environment for start.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        YouTubeDataApi api = YouTubeDataApi.start();
        // Set before the activity is built, so anything read from youtube.api.base at startup
        // already points at the local server.
        System.setProperty("youtube.api.base", api.getBaseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds give 3 s of main-looper time in 100 ms steps plus 1.5 s of real sleep, in
        // which other threads can answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        print(activity.getWindow().getDecorView(), 0);
        api.stop();
    }

    private static void print(View view, int depth) {
        // A hidden or zero-width view ends the walk there, skipping its whole subtree.
        if (!view.isShown() || view.getWidth() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append(' ');
            }
            System.out.println(line.append(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
