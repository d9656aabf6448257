package com.telbevan.movie;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.YouTubeDataApi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the YouTube Data API stand-in once and points the app at it; helpers to wait and read the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1400dp-h1800dp", shadows = AppTestBase.DeviceAbsSpinner.class)
public abstract class AppTestBase {
    private static YouTubeDataApi api;

    /**
     * Lets AbsSpinner run its own code, as on a device: Robolectric's own shadow reports every
     * setSelection at once, and the layout then reports it a second time.
     */
    @Implements(AbsSpinner.class)
    public static class DeviceAbsSpinner extends ShadowAdapterView<SpinnerAdapter> {
    }

    @Before
    public void startHost() throws Exception {
        if (api == null) {
            api = YouTubeDataApi.start();
        }
        System.setProperty("youtube.api.base", api.getBaseUrl());
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, and lets answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The texts of the shown, laid-out text views under the view, in screen order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown() || view.getWidth() == 0) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static View withText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** The first view under root, root included, that matches, depth first. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
