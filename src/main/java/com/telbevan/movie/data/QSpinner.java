package com.telbevan.movie.data;

import android.content.Context;
import android.widget.Spinner;

/**
 * A Spinner that reports a selection again when the same option is picked twice in a row, so an
 * option such as "favourite" works each time it is chosen.
 */
public class QSpinner extends Spinner {

    public QSpinner(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public void setSelection(int position) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
