/*
 * Binds YouTubeVideo items into rows with title, channel, duration, definition and thumbnail. On
 * pages tagged MainActivity.TAG_TOP or TAG_PLAYLIST, each row also shows a 1-based item number.
 * Each row view carries its position as a tag. A zero-sized spinner in the row's option layout is
 * made visible while open and offers adding the video to favourites or sharing its watch URL. Both
 * actions find the video through that tag. Tapping a row passes its video to the fragment
 * interaction listener.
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

import com.telbevan.movie.MainActivity;
import com.telbevan.movie.R;
import com.telbevan.movie.data.QSpinner;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.fragment.VideoListFragment;
import com.telbevan.movie.util.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YouTubeVideoAdapter extends RecyclerView.Adapter<YouTubeVideoAdapter.VideoRowViewHolder> {

    private List<YouTubeVideo> mVideos;
    /**
     * Both this and mContext hold the same activity; this one is used for sharing, mContext for
     * the spinner and toasts.
     */
    private Activity   mActivity;
    private Context    mContext;
    private final VideoListFragment.OnFragmentInteractionListener mListener;
    /**
     * Compared against MainActivity page tags on every bind; it must not be null, since a switch
     * on a null String throws NullPointerException.
     */
    private             String mPageTag;

    public YouTubeVideoAdapter(final Activity activity, final List<YouTubeVideo> list, final String pageTag, final VideoListFragment.OnFragmentInteractionListener listener) {
        mActivity = activity;
        mContext = activity;
        mVideos = list;
        mListener = listener;
        mPageTag = pageTag;
    }

    @Override
    public VideoRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_videos, parent, false);
        return new VideoRowViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoRowViewHolder holder, final int position) {
        loadVideoRow(holder, position);
    }

    private void loadVideoRow(final VideoRowViewHolder holder, final int position) {
        if (position < 0) {
            return;
        }

        if (mVideos.size() < position) {
            return;
        }

        // Stores the bound position for getItemPosition, which the spinner actions call later.
        holder.mView.setTag(position);

        final YouTubeVideo vdo = mVideos.get(position);
        holder.tvVideoTitle.setText(vdo.getTitle());
        holder.tvChannelName.setText(vdo.getChannelName());

        // A value such as "PT1H25M30S" loses "PT" to give "1H25M30S", is split on M to "1H25", has
        // H replaced to give "1 hr 25", and is shown as "1 hr 25 min"; seconds are dropped.
        if (vdo.getVideoDuration() != null) {
            String duration = vdo.getVideoDuration().toUpperCase().replace("PT", "");
            duration = duration.split("M")[0].replace("H", " hr ");
            duration += " min";
            holder.tvDuration.setText(duration);
            holder.tvDuration.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvDuration.setVisibility(View.GONE);
        }

        // Only null hides the badge; any other value, even an empty one, is shown upper-cased.
        if (vdo.getDefinition() != null) {
            String def = vdo.getDefinition().toUpperCase();
            holder.tvDefinition.setText(def);
            holder.tvDefinition.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvDefinition.setVisibility(View.GONE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onFragmentInteraction(vdo);
                }
            }
        });

        // A fresh option adapter and listener are attached on every bind, so the callbacks act on
        // this holder.
        holder.spinnerMoreOption.setAdapter(new SpinnerOptionAdapter(mContext));
        holder.spinnerMoreOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 adds to favourites, 2 shares, and anything else does nothing; in
                // every case the spinner is hidden again afterwards.
                switch (position) {
                    case 1:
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
                holder.spinnerMoreOption.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                holder.spinnerMoreOption.setVisibility(View.INVISIBLE);
            }
        });

        // The whole option area, not just the icon, opens the spinner and makes it visible until a
        // choice or a cancel hides it.
        holder.layoutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean perform = holder.spinnerMoreOption.performClick();
                holder.spinnerMoreOption.setVisibility(View.VISIBLE);
                Log.d("Adapter", "ivMoreOption setOnClickListener " + perform);
            }
        });

        String url = "https://www.youtube.com/watch?v=" + vdo.getVideoId();
        Log.d("Video", "url " + url);
        Picasso.get().load(vdo.getThumbUrl()).placeholder(R.drawable.ic_launcher_foreground).into(holder.ivThumb);

        // Ranked pages show the item number
        switch (mPageTag) {
            case MainActivity.TAG_TOP:
            case MainActivity.TAG_PLAYLIST:
                showListItemCounter(holder, position);
                break;

            default:
                holder.tvCounter.setVisibility(View.GONE);
        }
    }

    private void showListItemCounter(VideoRowViewHolder holder, int position) {
        holder.tvCounter.setVisibility(View.VISIBLE);
        // position + 1 is evaluated before the string concatenation, so position 0 shows "1" and
        // position 9 shows "10".
        holder.tvCounter.setText(position + 1 + "");
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }

    public class VideoRowViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        TextView    tvVideoTitle;
        TextView    tvChannelName;
        ImageView   ivThumb;
        TextView    tvCounter;
        TextView    tvDefinition;
        TextView    tvDuration;
        ImageView   ivMoreOption;
        QSpinner    spinnerMoreOption;
        RelativeLayout layoutOption;

        public VideoRowViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvVideoTitle = itemView.findViewById(R.id.tvVideoTitle);
            tvChannelName = itemView.findViewById(R.id.tvVideoTag);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvCounter = itemView.findViewById(R.id.tvCounter);
            tvDefinition = itemView.findViewById(R.id.tvDefinition);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            ivMoreOption = itemView.findViewById(R.id.ivMoreOption);
            layoutOption = itemView.findViewById(R.id.layoutOption);

            // Created zero-sized and invisible; it becomes visible only while its choices are
            // open.
            spinnerMoreOption = new QSpinner(mContext, Spinner.MODE_DIALOG);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
            spinnerMoreOption.setLayoutParams(layoutParams);
            spinnerMoreOption.setVisibility(View.INVISIBLE);
            layoutOption.addView(spinnerMoreOption);
        }

    }

    private void showToast() {
        Toast.makeText(mContext, mContext.getString(R.string.action_add_favourite), Toast.LENGTH_SHORT).show();
    }

    private void shareVideo(VideoRowViewHolder holder) {
        // -1 means the row was never tagged; such a row is not shared.
        int position = getItemPosition(holder);
        if (position < 0) {
            return;
        }
        if (position > mVideos.size()) {
            return;
        }

        YouTubeVideo vdo = mVideos.get(position);
        String url = "https://www.youtube.com/watch?v=" + vdo.getVideoId();
        ShareCompat.IntentBuilder.from(mActivity).setType("text/plain").setChooserTitle("Share URL").setText(url)
                .startChooser();

    }

    /**
     * Returns AppUtils.setFev's result for the tagged video, or false when there is no tag or the
     * position is at or past the end of the list.
     */
    private boolean setFev(VideoRowViewHolder holder) {
        int position = getItemPosition(holder);
        if (position < 0) {
            return false;
        }

        if (position < mVideos.size()) {
            YouTubeVideo vdo = mVideos.get(position);
            return AppUtils.setFev(mContext, vdo);
        }
        return false;
    }

    /**
     * Reads back the position that loadVideoRow stored as the row tag, or -1 when the view has no
     * tag yet.
     */
    private int getItemPosition(VideoRowViewHolder holder) {
        if (holder.mView.getTag() == null) {
            return -1;
        }

        return Integer.parseInt(holder.mView.getTag().toString());
    }
}
