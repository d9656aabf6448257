/*
 * Builds the discover page as a vertical list of fixed rows, one for each RowType constant, and
 * gives each row its own horizontal RecyclerView. onBindViewHolder maps an adapter position to a
 * RowType by ordinal, so the enum order is the row order and the row count is the constant count.
 * The video rows and the playlist row hand the shared lists to VideoListAdapter and
 * YoutubePlaylistAdapter, and the genre row uses the inner GenreAdapter over mGenres. Taps on
 * titles and genre tiles go to the DiscoverFragmentListener when one is set.
 */
package com.telbevan.movie.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevan.movie.R;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.fragment.DiscoverFragment;

import java.util.List;

/**
 * The rows of the discover page, one per RowType: each has a title and a horizontal list. A tap on
 * the title of a video row opens its whole list.
 */
public class DiscoverItemsAdapter extends RecyclerView.Adapter<DiscoverItemsAdapter.RowViewHolder> {

    /**
     * Declaration order is row order: position n binds values()[n]. Playlists has no case of its
     * own and is handled by the default branch of onBindViewHolder.
     */
    public enum RowType {
        TopCharts,
        LatestReleases,
        Genres,
        Playlists
    }

    private final Context mContext;
    private final DiscoverFragment.DiscoverFragmentListener mListener;
    private final List<YouTubeVideo> mTopVideos;
    private final List<YouTubeVideo> mRecentVideos;
    private final List<Genre> mGenres;
    private final List<Playlist> mPlaylists;

    /**
     * The lists are held by reference, so the caller's changes show after a notify call.
     */
    public DiscoverItemsAdapter(Context context, List<YouTubeVideo> topVideos, List<YouTubeVideo> recentVideos,
                                List<Genre> genres, List<Playlist> playlists,
                                DiscoverFragment.DiscoverFragmentListener listener) {
        mContext = context;
        mTopVideos = topVideos;
        mRecentVideos = recentVideos;
        mGenres = genres;
        mPlaylists = playlists;
        mListener = listener;
    }

    /**
     * The layout manager is set once per holder, while a new inner adapter is set on every bind,
     * so a recycled row always shows its current list.
     */
    class RowViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRowTitle;
        final RecyclerView list;

        RowViewHolder(View view) {
            super(view);
            tvRowTitle = view.findViewById(R.id.tvRowTitle);
            list = view.findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_discover, parent, false);
        return new RowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        // Example: position 0 gives TopCharts and position 3 gives Playlists. getItemCount keeps
        // positions within values().length.
        final RowType rowType = RowType.values()[position];
        // Holders are recycled, so the listener left by an earlier video row is cleared first.
        // Without this, a genre or playlist title bound into that holder would still open the
        // video list.
        holder.tvRowTitle.setOnClickListener(null);
        switch (rowType) {
            case TopCharts:
            case LatestReleases:
                // TopCharts and LatestReleases share one branch and differ only in the title and
                // the list they pass on.
                holder.tvRowTitle.setText(rowType == RowType.TopCharts ? R.string.top_charts : R.string.latest_releases);
                holder.tvRowTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mListener is null when the host does not implement the listener
                        // interface, and the tap then does nothing.
                        if (null != mListener) {
                            mListener.onFragmentInteraction(rowType);
                        }
                    }
                });
                // The adapter wraps the live list held by reference, so refills followed by a
                // notify on this outer adapter rebind it with the new contents.
                holder.list.setAdapter(new VideoListAdapter(mContext,
                        rowType == RowType.TopCharts ? mTopVideos : mRecentVideos, mListener));
                break;
            case Genres:
                holder.tvRowTitle.setText(R.string.genres);
                holder.list.setAdapter(new GenreAdapter());
                break;
            // Playlists arrives here, and so would any constant added later without its own case.
            default:
                holder.tvRowTitle.setText(R.string.playlists);
                holder.list.setAdapter(new YoutubePlaylistAdapter(mContext, mPlaylists, mListener));
        }
    }

    @Override
    public int getItemCount() {
        return RowType.values().length;
    }

    /** The genre tiles, each in its own colours. */
    private class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_genre, parent, false);
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position indexes mGenres directly, matching getItemCount below.
            final Genre genre = mGenres.get(position);
            // getColors builds a new array on each call, so resolving the resource ids to colour
            // values in place leaves the Genre unchanged.
            int[] colors = genre.getColors();
            for (int i = 0; i < colors.length; i++) {
                colors[i] = ContextCompat.getColor(mContext, colors[i]);
            }
            // The root view of row_genre is itself the TextView, so itemView is cast directly.
            TextView tvGenreTitle = (TextView) holder.itemView;
            tvGenreTitle.setText(genre.getTitle());
            // The three colours form a left-to-right gradient in the order start, centre, end.
            tvGenreTitle.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
            tvGenreTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onFragmentInteraction(genre);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGenres.size();
        }
    }
}
