// Stand-in for Facebook Audience Network's AdError (com.facebook.ads), which no registry serves.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
