/*
 * Hosts the app's bottom navigation and swaps pages in by fragment tag through
 * AppUtils.openFragment: the discover page is a DiscoverFragment, and every other page is a
 * VideoListFragment built from a tag, a page id and a title. Fragments report taps back through
 * the onFragmentInteraction overloads, which either open another video list page or start the
 * YouTube player activity. Back presses lead to the discover page before the activity can close.
 * onCreate also starts Unity Ads and a banner that is placed into the banner layout when it loads
 * and requested again on error.
 */
package com.telbevan.movie;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telbevan.movie.activity.YouTubeVideoActivity;
import com.telbevan.movie.adapter.DiscoverItemsAdapter;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.fragment.DiscoverFragment;
import com.telbevan.movie.fragment.VideoListFragment;
import com.telbevan.movie.util.AppUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class MainActivity extends AppCompatActivity implements VideoListFragment.OnFragmentInteractionListener,
        DiscoverFragment.DiscoverFragmentListener {

    /**
     * Each page tag is used twice: as the fragment's tag when it is shown, and as the page type
     * passed to VideoListFragment.newInstance.
     */
    public static final String TAG_TOP = "topPage";
    public static final String TAG_LATEST = "latestPage";
    public static final String TAG_PLAYLIST = "playlistPage";
    public static final String TAG_GENRE = "genrePage";
    public static final String TAG_SEARCH = "searchPage";
    /**
     * Counts back presses on the discover page for this activity instance. It is only ever
     * incremented, in onBackPressed.
     */
    private int backPressCount;
    public static final String TAG_MY_VIDEOS = "myFev";
    private final String TAG = "NativeAdActivity".getClass().getSimpleName();
    BottomNavigationView mNav;
    private String GameID = "YOUR_GAME_ID";
    private boolean testMode = true;
    private String bannerAdPlacement = "banner";
    /**
     * Assigned only in loadInterstitial and null until then; showInterstitialAds checks for null
     * before using it.
     */
    InterstitialAd interstitialFBAd;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_discover:
                    openDiscoverPage();
                    return true;
                case R.id.navigation_search:
                    openSearchPage();
                    return true;
                case R.id.navigation_my_video:
                    openMyVideoPage();
                    return true;
                // Any other item id also opens the discover page and still reports the item as
                // handled.
                default:
                    openDiscoverPage();
                    break;
            }
            return true;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeView, because it looks up the navigation view by
        // id.
        setContentView(R.layout.activity_main);
        //App Initialize
        initializeView();

        UnityAds.initialize(this, AppUtils.UnityGameID, AppUtils.UnitytestMode);
        // The listener is registered before loadBanner so the loaded callback can place the banner
        // view.
        UnityBanners.setBannerListener(new UnityBannerListener());
        UnityBanners.loadBanner(this, AppUtils.UnityBanner);

    }

    private void initializeView(){
        mNav = findViewById(R.id.navigation);
        mNav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Starts the activity with the discover tab selected.
        mNav.setSelectedItemId(R.id.navigation_discover);
        mNav.offsetTopAndBottom(50);

    }

    private void openMyVideoPage() {
        openVideoListPage(TAG_MY_VIDEOS, null, getString(R.string.title_my_videos));
    }
    private void openSearchPage() {
        openVideoListPage(TAG_SEARCH, null, getString(R.string.title_search));
    }

    private void openDiscoverPage() {
        AppUtils.openFragment(this, Constants.TAG_DISCOVER, DiscoverFragment.newInstance());
    }

    private void loadYouTubeVideoActivity(String videoId){

        Intent intent = new Intent(this, YouTubeVideoActivity.class);
        intent.putExtra(YouTubeVideoActivity.ARG_VIDEO_ID,videoId);
        startActivity(intent);
        // The player is started first; the interstitial then appears only if one has already
        // loaded, and otherwise nothing extra happens.
        showInterstitialAds();
    }

    @Override
    public void onBackPressed() {

        Fragment discoverFragment = getSupportFragmentManager().findFragmentByTag(Constants.TAG_DISCOVER);
        if ( discoverFragment != null && discoverFragment.isVisible()){
            // The first back press on the discover page only shows a hint, and a later one
            // finishes the activity; the counter is never lowered, so after the first hint every
            // back press on discover closes the activity.
            if ( backPressCount == 0){
                backPressCount++;
                showToast(getString(R.string.press_again));
            }else {
                finish();
            }
        } else {
            // Off the discover page, back switches the tab to discover, and the navigation
            // listener then opens that page instead of leaving the activity.
            mNav.setSelectedItemId(R.id.navigation_discover);
        }

    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(YouTubeVideo video) {

        loadYouTubeVideoActivity(video.getVideoId());
    }

    @Override
    public void onFragmentInteraction(Genre genre) {
        // The page id is the search string AppUtils builds from the genre title, and the title is
        // prefixed, e.g. a genre titled "Action" gives the title "Genre: Action".
        openVideoListPage(TAG_GENRE,
                AppUtils.getGenreSearchStr(genre.getTitle()),
                "Genre: " + genre.getTitle());
    }

    @Override
    public void onFragmentInteraction(Playlist playlist) {
        openVideoListPage(TAG_PLAYLIST, playlist.getPlaylistId(), playlist.getTitle());
    }

    @Override
    public void onFragmentInteraction(DiscoverItemsAdapter.RowType rowType) {
        // TopCharts maps to the top page titled "Top charts"; every other row type maps to the
        // latest page titled "Latest releases". Both pass an empty page id.
        openVideoListPage(rowType == DiscoverItemsAdapter.RowType.TopCharts ?
                        TAG_TOP : TAG_LATEST, "" ,
                rowType == DiscoverItemsAdapter.RowType.TopCharts ?
                        "Top charts" : "Latest releases");
    }

    private void openVideoListPage(String tag, String pageId, String title) {
        AppUtils.openFragment(this, tag, VideoListFragment.newInstance(tag, pageId, title));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button behaves exactly like the back button; other items return
        // false so default menu handling can continue.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            AppUtils.Log("Item Click");
            return false;
        }
    }

    //Interstitial Ad Starts Here - NOT IN USE
    private void loadInterstitial() {

        interstitialFBAd = new InterstitialAd(this, AppUtils.fb_interstitial);
        InterstitialAdListener interstitialFBAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // The ad is shown as soon as it finishes loading, so each call to loadInterstitial
                // shows at most one ad on its own.
                if (interstitialFBAd != null && interstitialFBAd.isAdLoaded()) {
                    interstitialFBAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so it only receives callbacks for this
        // load.
        interstitialFBAd.loadAd(interstitialFBAd.buildLoadAdConfig().withAdListener(interstitialFBAdListener).build());

    }
    //Show FB Interstitial
    public void showInterstitialAds()
    {
        // Does nothing if no interstitial was created or if it has not finished loading.
        if (interstitialFBAd != null && interstitialFBAd.isAdLoaded())
        {
            interstitialFBAd.show();
        }
    }
    //Interstitial Ad ends Here

    //Banner Ad - NOT IN USE
    private void loadBannerAds(){
        // R.id.adView has to be a LinearLayout.
        LinearLayout adContainer = findViewById(R.id.adView);
        // Instantiate an AdView object.
        AdView adView = new AdView(this, AppUtils.fb_banner, AdSize.BANNER_HEIGHT_50);
        // Request an ad
        adView.loadAd();
        // Add the ad view to your activity layout
        adContainer.addView(adView);
    }

    //Banner
    private class UnityBannerListener implements IUnityBannerListener {

        /**
         * Instances are created in onCreate and passed to UnityBanners.setBannerListener.
         */
        UnityBannerListener(){

        }
        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            //Add banner to view.
            ((ViewGroup)findViewById(R.id.bannerAdLayout)).removeView(view);
            ((ViewGroup)findViewById(R.id.bannerAdLayout)).addView(view);
        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
        }

        @Override
        public void onUnityBannerShow(String placementId) {
        }

        @Override
        public void onUnityBannerClick(String placementId) {
        }

        @Override
        public void onUnityBannerHide(String placementId) {
        }

        @Override
        public void onUnityBannerError(String message) {
            //Retry loading the banner
            UnityBanners.loadBanner(MainActivity.this, AppUtils.UnityBanner);
        }
    }
}
