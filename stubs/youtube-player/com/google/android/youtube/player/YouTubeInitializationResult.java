// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (com.google.android.youtube.player),
// which no registry serves. The missing or outdated player service is the reason a user can mend.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, NETWORK_ERROR, SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING || this == SERVICE_VERSION_UPDATE_REQUIRED;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("The YouTube player service: " + name()).create();
    }
}
