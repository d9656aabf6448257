/*
 * One list page of videos, whose source depends on the tag given to newInstance. onCreate reads
 * the tag, page id and title from the arguments. onCreateView builds a YouTubeVideoAdapter over
 * the fragment's own mVideos and calls loadVideos, which uses the cache, a genre search, a
 * playlist's items or the saved favourites. Every source ends in showVideos, which refills mVideos
 * in place and notifies the adapter. The search page adds a SearchView whose submissions run the
 * same search, and requestVideos is shared with DiscoverFragment to refresh the top and recent
 * caches.
 */
package com.telbevan.movie.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.telbevan.movie.MainActivity;
import com.telbevan.movie.R;
import com.telbevan.movie.adapter.YouTubeVideoAdapter;
import com.telbevan.movie.apiUtil.SearchUtils;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One list page of videos. The page tag (MainActivity.TAG_*) picks where the list comes from; the
 * page id is the genre search or the playlist id.
 */
public class VideoListFragment extends Fragment {
    /**
     * Keys into the arguments Bundle, written by newInstance and read in onCreate.
     */
    private static final String ARG_TAG = "tag";
    private static final String ARG_PAGE_ID = "pageId";
    private static final String ARG_TITLE = "title";

    private String mTag;
    private String mPageId;
    private String mTitle;
    /**
     * The adapter holds this exact list for its lifetime, so it is only cleared and refilled.
     */
    private final List<YouTubeVideo> mVideos = new ArrayList<>();
    private YouTubeVideoAdapter mAdapter;
    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onFragmentInteraction(YouTubeVideo video);

        void onFragmentInteraction(Playlist playlist);
    }

    /**
     * The values go into the arguments Bundle, so they are restored when the system recreates the
     * fragment.
     */
    public static VideoListFragment newInstance(String tag, String pageId, String title) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putString(ARG_PAGE_ID, pageId);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Searches the top or the recent videos (by the cache key), asks for the found videos' details
     * and caches that raw answer under the key before it calls onSaved.
     */
    static void requestVideos(final Context context, final String prefKey, final Runnable onSaved) {
        // Any key other than PREF_TOP_VIDEOS takes the recent-videos path.
        final boolean top = PrefUtil.PREF_TOP_VIDEOS.equals(prefKey);
        // The chain is: search, parse the found videos, request their details, save the raw
        // details answer under prefKey, then run onSaved. Saving comes first because onSaved
        // callers read from the cache.
        final Response.Listener<String> onDetails = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PrefUtil.save(context, prefKey, response);
                onSaved.run();
            }
        };
        Response.Listener<String> onSearch = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The search answer is parsed only to build the details request; it is not cached
                // itself.
                List<YouTubeVideo> videos = AppUtils.parseResponse(response);
                if (top) {
                    SearchUtils.searchTopVideosDetails(context, videos, onDetails);
                } else {
                    SearchUtils.searchRecentVideosDetails(context, videos, onDetails);
                }
            }
        };
        if (top) {
            SearchUtils.searchTopVideos(context, onSearch);
        } else {
            SearchUtils.searchRecentVideos(context, onSearch);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getArguments().getString(ARG_TAG);
        mPageId = getArguments().getString(ARG_PAGE_ID);
        mTitle = getArguments().getString(ARG_TITLE);
        // Only the search page gets an options menu, which holds the SearchView.
        setHasOptionsMenu(MainActivity.TAG_SEARCH.equals(mTag));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new YouTubeVideoAdapter(getActivity(), mVideos, mTag, mListener);
        list.setAdapter(mAdapter);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(mTitle);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // This runs after mAdapter is set, because showVideos notifies it, possibly right away
        // from the cache.
        loadVideos(getActivity());
        return list;
    }

    private void loadVideos(final Context context) {
        // mTag must not be null, since a switch on a null String throws NullPointerException.
        // Unmatched tags, the search tag among them, reach default and leave the list empty until
        // a query is submitted.
        switch (mTag) {
            case MainActivity.TAG_TOP:
            case MainActivity.TAG_LATEST:
                final boolean top = MainActivity.TAG_TOP.equals(mTag);
                final Runnable showCached = new Runnable() {
                    @Override
                    public void run() {
                        showVideos(top ? AppUtils.getTopVideos(context) : AppUtils.getRecentVideos(context));
                    }
                };
                // The cache is shown first, and the network is asked only when the cache gave
                // nothing. A filled cache is therefore not refreshed from this page.
                showCached.run();
                if (mVideos.isEmpty()) {
                    requestVideos(context, top ? PrefUtil.PREF_TOP_VIDEOS : PrefUtil.PREF_RECENT_VIDEOS, showCached);
                }
                break;
            case MainActivity.TAG_GENRE:
                search(context, mPageId);
                break;
            case MainActivity.TAG_PLAYLIST:
                // The page id is the playlist id here, and the answer goes through the
                // playlist-item parser rather than parseResponse.
                SearchUtils.searchPlaylistItems(context, mPageId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showVideos(AppUtils.parsePlaylistItemResponse(response));
                    }
                });
                break;
            case MainActivity.TAG_MY_VIDEOS:
                // Favourites come from local storage with no request.
                showVideos(AppUtils.getFev(context));
                break;
            default:
        }
    }

    private void search(Context context, String query) {
        SearchUtils.getSearchVideosRequest(context, query, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showVideos(AppUtils.parseResponse(response));
            }
        });
    }

    /**
     * A null list empties the page, for example when no favourites were ever saved.
     */
    private void showVideos(List<YouTubeVideo> videos) {
        mVideos.clear();
        if (videos != null) {
            mVideos.addAll(videos);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The SearchView opens expanded, and showKeyboard below brings up the soft keyboard with
        // it.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submission replaces the whole list. Returning true marks the submission as
                // handled.
                search(getActivity(), query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling, so searches run only on
                // submit.
                return false;
            }
        });
        AppUtils.showKeyboard(searchView, getActivity());
    }
}
