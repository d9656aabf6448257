/*
 * Shows a list of Playlist items as rows with a title and an image loaded by Picasso. Tapping a
 * row passes that row's Playlist to the fragment interaction listener.
 */
package com.telbevan.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbevan.movie.R;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.fragment.VideoListFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YoutubePlaylistAdapter extends RecyclerView.Adapter<YoutubePlaylistAdapter.VideoItemViewHolder> {

    /**
     * Held by reference from the caller; getItemCount calls size on it directly, so it must not be
     * null.
     */
    private List<Playlist> playlists;
    private final VideoListFragment.OnFragmentInteractionListener mListener;

    private Context mContext;

    public YoutubePlaylistAdapter(Context context, List<Playlist> playlists, VideoListFragment.OnFragmentInteractionListener listener) {
        mContext = context;
        this.playlists = playlists;
        mListener = listener;
    }

    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView tvPlaylistTitle;
        ImageView ivPlaylistImage;

        VideoItemViewHolder(View view) {
            super(view);
            mView = view;
            tvPlaylistTitle = view.findViewById(R.id.tvPlaylistTitle);
            ivPlaylistImage = view.findViewById(R.id.ivPlaylistImage);
        }

    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playlist, parent, false);
        return new VideoItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoItemViewHolder holder, final int position) {
        loadVideoRow(holder, position);
    }

    /**
     * Negative positions and positions greater than the list size return without binding anything.
     */
    private void loadVideoRow(final VideoItemViewHolder holder, final int position) {
        if (position < 0) {
            return;
        }

        if (playlists.size() < position) {
            return;
        }

        final Playlist playlist = playlists.get(position);
        holder.tvPlaylistTitle.setText(playlist.getTitle());
        // Unlike the video adapters, no placeholder is set for the image load.
        Picasso.get().load(playlist.getPlaylistImage()).into(holder.ivPlaylistImage);

        // The listener captures this row's Playlist, so a tap reports the item most recently bound
        // to this holder.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes row taps do nothing.
                if (null != mListener) {
                    mListener.onFragmentInteraction(playlist);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }
}
