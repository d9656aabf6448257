/*
 * Shows the discover page through one DiscoverItemsAdapter built over three lists the fragment
 * owns, plus the genre list from AppUtils. onCreateView fills those lists from cached answers and
 * redraws at once. With a connection, it also starts three requests for top videos, recent videos
 * and playlists; each saves its answer and reruns the same showCached runnable, so the page
 * redraws from the cache after every answer. The listener comes from the host in onAttach and is
 * passed to the adapter.
 */
package com.telbevan.movie.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.telbevan.movie.R;
import com.telbevan.movie.adapter.DiscoverItemsAdapter;
import com.telbevan.movie.apiUtil.SearchUtils;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover page: top charts, latest releases, genres and the channel's playlists. It shows the
 * cached answers at once and refreshes them from the API when online.
 */
public class DiscoverFragment extends Fragment {

    /**
     * These lists are final and only cleared and refilled, because the adapter holds these same
     * objects. Assigning new lists would leave the adapter showing the old ones.
     */
    private final List<YouTubeVideo> mTopVideos = new ArrayList<>();
    private final List<YouTubeVideo> mRecentVideos = new ArrayList<>();
    private final List<Playlist> mPlaylists = new ArrayList<>();
    private DiscoverItemsAdapter mAdapter;
    private DiscoverFragmentListener mListener;

    /**
     * Extends the list-page listener so that one host handles videos, playlists, genres and
     * row-title taps.
     */
    public interface DiscoverFragmentListener extends VideoListFragment.OnFragmentInteractionListener {
        void onFragmentInteraction(Genre genre);

        void onFragmentInteraction(DiscoverItemsAdapter.RowType rowType);
    }

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, mListener stays null and the adapter
        // ignores taps.
        if (context instanceof DiscoverFragmentListener) {
            mListener = (DiscoverFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(context));
        // onAttach runs before onCreateView, so the listener is already known when it is handed to
        // the adapter here.
        mAdapter = new DiscoverItemsAdapter(context, mTopVideos, mRecentVideos, AppUtils.getGenreList(context),
                mPlaylists, mListener);
        list.setAdapter(mAdapter);
        // The host must be an AppCompatActivity with a support action bar, or this cast or the
        // calls below fail.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.app_name);
        actionBar.setDisplayHomeAsUpEnabled(false);

        final Runnable showCached = new Runnable() {
            @Override
            public void run() {
                replace(mTopVideos, AppUtils.getTopVideos(context));
                replace(mRecentVideos, AppUtils.getRecentVideos(context));
                replace(mPlaylists, AppUtils.getPlaylistList(context));
                mAdapter.notifyDataSetChanged();
            }
        };
        // The cache is shown first, so the page has content offline and before any answer arrives.
        showCached.run();
        // Offline, only the cached content is shown and no request is made.
        if (AppUtils.hasInternet(context)) {
            VideoListFragment.requestVideos(context, PrefUtil.PREF_TOP_VIDEOS, showCached);
            VideoListFragment.requestVideos(context, PrefUtil.PREF_RECENT_VIDEOS, showCached);
            SearchUtils.searchPlaylist(context, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    PrefUtil.save(context, PrefUtil.PREF_PLAYLIST, response);
                    // The playlist answer is stored raw and then read back through getPlaylistList
                    // inside showCached.
                    showCached.run();
                }
            });
        }
        return list;
    }

    /**
     * Refills the list in place so the adapter's reference stays valid. items must not be null, or
     * addAll throws.
     */
    private static <T> void replace(List<T> target, List<T> items) {
        target.clear();
        target.addAll(items);
    }
}
