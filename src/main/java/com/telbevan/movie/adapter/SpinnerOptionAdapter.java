package com.telbevan.movie.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.telbevan.movie.R;

/**
 * The options of a video row: index 0 is the title and does nothing, 1 toggles the favourite and 2
 * shares the video.
 */
public class SpinnerOptionAdapter extends ArrayAdapter<String> {

    public SpinnerOptionAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item,
                context.getResources().getStringArray(R.array.video_options));
    }
}
