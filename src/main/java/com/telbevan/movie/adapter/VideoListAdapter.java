/*
 * Binds a list of YouTubeVideo items into rows showing title, channel, an optional definition
 * badge and a thumbnail loaded by Picasso. Each row's view is tagged with its adapter position. A
 * zero-sized spinner, opened from the more-option icon, offers actions that read that tag back to
 * add the video to favourites or share its watch URL. Tapping a row passes its video to the
 * fragment interaction listener.
 */
package com.telbevan.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevan.movie.R;
import com.telbevan.movie.data.QSpinner;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.fragment.VideoListFragment;
import com.telbevan.movie.util.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoItemViewHolder> {

    /**
     * Held by reference from the caller; a null list counts as zero items.
     */
    private List<YouTubeVideo> mVideoList;
    private final VideoListFragment.OnFragmentInteractionListener mListener;

    /**
     * Read by the inner view holder to build its spinner, and used for toasts and sharing.
     */
    private Context mContext;

    VideoListAdapter(Context context, List<YouTubeVideo> videoList, VideoListFragment.OnFragmentInteractionListener listener) {
        mContext = context;
        mVideoList = videoList;
        mListener = listener;
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's mContext when building
     * the spinner.
     */
    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        TextView tvVideoTitle;
        TextView tvChannelName;
        ImageView ivThumb;
        TextView tvDefinition;
        ImageView ivMoreOption;
        QSpinner spinnerMoreOption;
        RelativeLayout layoutOption;

        VideoItemViewHolder(View view) {
            super(view);
            mView = view;
            tvVideoTitle = view.findViewById(R.id.tvVideoTitle);
            tvChannelName = view.findViewById(R.id.tvChannelName);
            ivThumb = view.findViewById(R.id.ivThumb);
            tvDefinition = view.findViewById(R.id.tvDefinition);
            ivMoreOption = view.findViewById(R.id.ivMoreOption);
            layoutOption = view.findViewById(R.id.layoutOption);
            spinnerMoreOption = new QSpinner(mContext, Spinner.MODE_DIALOG);

            // Zero-sized spinner, opened from the more-option icon
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
            spinnerMoreOption.setLayoutParams(layoutParams);
            // Added once per holder; a recycled row keeps this spinner and only gets a new adapter
            // and listener on bind.
            layoutOption.addView(spinnerMoreOption);
        }

    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_item, parent, false);
        return new VideoItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoItemViewHolder holder, final int position) {
        loadVideoRow(holder, position);
    }

    private void loadVideoRow(final VideoItemViewHolder holder, final int position) {
        // Negative positions are ignored, and the size check below rejects positions greater than
        // the list size.
        if (position < 0) {
            return;
        }

        if (mVideoList.size() < position) {
            return;
        }

        // The tag records the bound position so the spinner actions, which run later, can find
        // this row's video; rebinding a recycled row overwrites it.
        holder.mView.setTag(position);
        final YouTubeVideo vdo = mVideoList.get(position);
        AppUtils.Log("YouTubeVideo #" + position + ": " + vdo.toString());

        holder.tvVideoTitle.setText(vdo.getTitle());
        holder.tvChannelName.setText(vdo.getChannelName());

        // When AppUtils.isNotEmpty accepts the definition it is shown upper-cased, for example
        // "hd" becomes "HD"; otherwise the badge is hidden so a recycled row drops its old value.
        if (AppUtils.isNotEmpty(vdo.getDefinition())) {
            String def = vdo.getDefinition().toUpperCase();
            holder.tvDefinition.setText(def);
            holder.tvDefinition.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvDefinition.setVisibility(View.GONE);
        }

        // A fresh option adapter and listener are attached on every bind, so the callbacks act on
        // this holder.
        holder.spinnerMoreOption.setAdapter(new SpinnerOptionAdapter(mContext));
        holder.spinnerMoreOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 adds to favourites and 2 shares; any other position, including 0,
                // does nothing.
                switch (position) {
                    case 1:
                        AppUtils.Log("setFev");
                        boolean success = setFev(holder);
                        AppUtils.Log("success " + success);
                        if (success) {
                            showToast();
                        }
                        break;

                    case 2:
                        AppUtils.Log("shareVideo");
                        shareVideo(holder);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.ivMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick opens the spinner's choices; its result is only logged.
                boolean perform = holder.spinnerMoreOption.performClick();
                Log.d("Adapter", "ivMoreOption setOnClickListener " + perform);
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onFragmentInteraction(vdo);
                }
            }
        });

        // The watch URL is built here only for logging; the thumbnail comes from the video's thumb
        // URL, with the launcher icon as placeholder.
        String url = "https://www.youtube.com/watch?v=" + vdo.getVideoId();
        AppUtils.Log("Videourl " + url);
        Picasso.get().load(vdo.getThumbUrl()).placeholder(R.drawable.ic_launcher_foreground).into(holder.ivThumb);
    }

    private void showToast() {
        Toast.makeText(mContext, mContext.getString(R.string.action_add_favourite), Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds the video at the row's tagged position to favourites through AppUtils.setFev and
     * returns that result; it returns false when no tag is set or the position is at or past the
     * end of the list.
     */
    private boolean setFev(VideoItemViewHolder holder) {
        if (holder.mView.getTag() == null) {
            return false;
        }

        // The tag is the boxed int set in loadVideoRow, so its string form parses back to the
        // position.
        int position = Integer.parseInt(holder.mView.getTag().toString());
        if (position < mVideoList.size()) {
            YouTubeVideo vdo = mVideoList.get(position);
            return AppUtils.setFev(mContext, vdo);
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    /**
     * Shares the row's watch URL as YouTubeVideoAdapter does. The context is the hosting activity.
     */
    private void shareVideo(VideoItemViewHolder holder) {
        if (holder.mView.getTag() == null) {
            return;
        }

        // Same tag lookup as setFev; nothing is shared when the position is out of range.
        int position = Integer.parseInt(holder.mView.getTag().toString());
        if (position < mVideoList.size()) {
            String url = "https://www.youtube.com/watch?v=" + mVideoList.get(position).getVideoId();
            ShareCompat.IntentBuilder.from((Activity) mContext).setType("text/plain").setChooserTitle("Share URL")
                    .setText(url).startChooser();
        }
    }
}
